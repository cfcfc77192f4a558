/*
 * Declares id-keyed queries over splice-out payment rows, which add a recipient amount and address
 * to the fee, transaction and channel fields; as a Transacter it can group them in one
 * transaction.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface SpliceOutgoingPaymentsQueries : Transacter {
  /**
   * Columns reach the mapper in this order, and only confirmed_at and locked_at may be null.
   */
  public fun <T : Any> getSpliceOutgoing(id: String, mapper: (
    id: String,
    recipient_amount_sat: Long,
    address: String,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    channel_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) -> T): Query<T>

  public fun getSpliceOutgoing(id: String): Query<Splice_outgoing_payments>

  public fun insertSpliceOutgoing(
    id: String,
    recipient_amount_sat: Long,
    address: String,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    channel_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  )

  public fun setConfirmed(confirmed_at: Long?, id: String)

  public fun setLocked(locked_at: Long?, id: String)

  public fun deleteSpliceOutgoing(id: String)
}
