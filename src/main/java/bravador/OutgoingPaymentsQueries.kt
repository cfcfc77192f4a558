/*
 * Declares the queries on outgoing payments and their two kinds of parts: lightning parts, each
 * carrying a route, and closing-transaction parts. A payment is inserted with its details only;
 * its completion and status arrive later through updatePayment, and each lightning part gets its
 * status through updateLightningPart. The reads return either a bare row, one wide row per part
 * combination, or a scalar such as a count. Each typed read has a generic form that takes a mapper
 * and a shorthand that yields the row class.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

import bravador.outgoingPayments.ScanCompleted

public interface OutgoingPaymentsQueries : Transacter {
  public fun hasPayment(id: String): Query<Long>

  /**
   * Yields each payment's id with its completion time, as outgoingPayments.ScanCompleted holds
   * them.
   */
  public fun <T : Any> scanCompleted(mapper: (id: String, completed_at: Long) -> T): Query<T>

  public fun scanCompleted(): Query<ScanCompleted>

  public fun countLightningPart(part_id: String): Query<Long>

  /**
   * The part's status type and blob are nullable in the mapper, so callers must handle a part that
   * has no status yet.
   */
  public fun <T : Any> getLightningPart(part_id: String, mapper: (
    part_id: String,
    part_parent_id: String,
    part_amount_msat: Long,
    part_route: List<HopDesc>,
    part_created_at: Long,
    part_completed_at: Long?,
    part_status_type: OutgoingPartStatusTypeVersion?,
    part_status_blob: ByteArray?
  ) -> T): Query<T>

  public fun getLightningPart(part_id: String): Query<Outgoing_payment_parts>

  public fun countClosingTxPart(part_id: String): Query<Long>

  /**
   * Reads only the payment's own columns, without the part columns that getPayment adds.
   */
  public fun <T : Any> getPaymentWithoutParts(id: String, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?
  ) -> T): Query<T>

  public fun getPaymentWithoutParts(id: String): Query<GetPaymentWithoutParts>

  public fun getOldestCompletedDate(): Query<Long>

  /**
   * One row per pair of lightning part and closing-tx part of the payment.
   */
  public fun <T : Any> getPayment(id: String, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    lightning_part_id: String?,
    lightning_part_amount_msat: Long?,
    lightning_part_route: List<HopDesc>?,
    lightning_part_created_at: Long?,
    lightning_part_completed_at: Long?,
    lightning_part_status_type: OutgoingPartStatusTypeVersion?,
    lightning_part_status_blob: ByteArray?,
    closingtx_part_id: String?,
    closingtx_tx_id: ByteArray?,
    closingtx_amount_sat: Long?,
    closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
    closingtx_info_blob: ByteArray?,
    closingtx_created_at: Long?
  ) -> T): Query<T>

  public fun getPayment(id: String): Query<GetPayment>

  /**
   * Returns the same wide row shape as getPayment, but for every payment with this hash. A single
   * payment can therefore span several rows, and callers must group them by id.
   */
  public fun <T : Any> listPaymentsForPaymentHash(payment_hash: ByteArray, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    lightning_part_id: String?,
    lightning_part_amount_msat: Long?,
    lightning_part_route: List<HopDesc>?,
    lightning_part_created_at: Long?,
    lightning_part_completed_at: Long?,
    lightning_part_status_type: OutgoingPartStatusTypeVersion?,
    lightning_part_status_blob: ByteArray?,
    closingtx_part_id: String?,
    closingtx_tx_id: ByteArray?,
    closingtx_amount_sat: Long?,
    closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
    closingtx_info_blob: ByteArray?,
    closingtx_created_at: Long?
  ) -> T): Query<T>

  public fun listPaymentsForPaymentHash(payment_hash: ByteArray): Query<ListPaymentsForPaymentHash>

  public fun changes(): Query<Long>

  /**
   * Takes no completed_at or status; those values are given only through updatePayment.
   */
  public fun insertPayment(
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    created_at: Long,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray
  )

  /**
   * The new values come first and the id last; a null completed_at or status is written as given.
   */
  public fun updatePayment(
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    id: String
  )

  public fun deletePayment(id: String)

  /**
   * part_route is written through HopDescAdapter as a single ';'-separated text value.
   */
  public fun insertLightningPart(
    part_id: String,
    part_parent_id: String,
    part_amount_msat: Long,
    part_route: List<HopDesc>,
    part_created_at: Long
  )

  /**
   * Status and completion time are set together with one call, keyed by part_id.
   */
  public fun updateLightningPart(
    part_status_type: OutgoingPartStatusTypeVersion?,
    part_status_blob: ByteArray?,
    part_completed_at: Long?,
    part_id: String
  )

  /**
   * Removes every lightning part whose part_parent_id matches, not a single part.
   */
  public fun deleteLightningPartsForParentId(part_parent_id: String)

  /**
   * tx_id is the raw transaction id bytes, and the amount is in satoshis, unlike the millisatoshi
   * amounts of lightning parts.
   */
  public fun insertClosingTxPart(
    id: String,
    parent_id: String,
    tx_id: ByteArray,
    amount_sat: Long,
    closing_info_type: OutgoingPartClosingInfoTypeVersion,
    closing_info_blob: ByteArray,
    created_at: Long
  )
}
