/*
 * Declares the reads and writes on incoming payment rows keyed by payment_hash. insert creates a
 * row without any received values, which updateReceived can set later; insertAndReceive creates a
 * row with them already filled. Most reads come in two forms: one passes the columns to a caller's
 * mapper, the other returns a prebuilt row type. As a Transacter, these calls can run together in
 * one transaction.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import fr.ellerio.phoenix.db.payments.IncomingOriginTypeVersion
import fr.ellerio.phoenix.db.payments.IncomingReceivedWithTypeVersion

import bravador.incomingPayments.ScanCompleted

public interface IncomingPaymentsQueries : Transacter {
  public fun <T : Any> get(payment_hash: ByteArray, mapper: (
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_amount_msat: Long?,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?,
  ) -> T): Query<T>

  public fun get(payment_hash: ByteArray): Query<Incoming_payments>

  /**
   * Takes the same columns and mapper as get, but returns every row that falls between from and to
   * instead of the single row for one hash.
   */
  public fun <T : Any> listAllWithin(
    from: Long,
    to: Long,
    mapper: (
      payment_hash: ByteArray,
      preimage: ByteArray,
      created_at: Long,
      origin_type: IncomingOriginTypeVersion,
      origin_blob: ByteArray,
      received_amount_msat: Long?,
      received_at: Long?,
      received_with_type: IncomingReceivedWithTypeVersion?,
      received_with_blob: ByteArray?,
    ) -> T,
  ): Query<T>

  public fun listAllWithin(from: Long, to: Long): Query<Incoming_payments>

  public fun <T : Any> listAllNotConfirmed(mapper: (
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_amount_msat: Long?,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?,
  ) -> T): Query<T>

  /**
   * Without a mapper, rows come back as ListAllNotConfirmed rather than Incoming_payments, even
   * though the mapper form receives the same nine columns as get.
   */
  public fun listAllNotConfirmed(): Query<ListAllNotConfirmed>

  /**
   * Returns ScanCompleted rows; the mapper overload below instead receives each row's payment_hash
   * and a non-null received_at.
   */
  public fun scanCompleted(): Query<ScanCompleted>

  /**
   * Each result row pairs a payment_hash with its received_at.
   */
  public fun <T : Any> scanCompleted(mapper: (
    payment_hash: ByteArray,
    received_at: Long,
  ) -> T): Query<T>

  public fun getOldestReceivedDate(): Query<Long>

  public fun changes(): Query<Long>

  public fun insert(
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
  )

  /**
   * Unlike insert, this call also fills the three received columns, and each of them may be passed
   * as null.
   */
  public fun insertAndReceive(
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?,
  )

  /**
   * payment_hash comes last and selects the row to update; null received values clear the
   * receipt.
   */
  public fun updateReceived(
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?,
    payment_hash: ByteArray,
  )

  public fun delete(payment_hash: ByteArray)
}
