/*
 * Carries one result row for a payment hash. The payment's own columns are non-null, while the
 * completion, status, lightning-part and closing-transaction columns are nullable, so a row can
 * stand without those parts. Each type-version column is paired with a raw blob, and the row holds
 * both without decoding them. Its only behaviour is a multi-line toString.
 */
package bravador

import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

/**
 * Amounts use two units. recipient_amount_msat and lightning_part_amount_msat are in
 * millisatoshis, while closingtx_amount_sat is in satoshis, so a closingtx_amount_sat of 5 equals
 * 5000 in the msat fields. Convert before comparing or summing them.
 */
public data class ListPaymentsForPaymentHash(
  public val id: String,
  public val recipient_amount_msat: Long,
  public val recipient_node_id: String,
  public val payment_hash: ByteArray,
  public val details_type: OutgoingDetailsTypeVersion,
  public val details_blob: ByteArray,
  public val created_at: Long,
  public val completed_at: Long?,
  public val status_type: OutgoingStatusTypeVersion?,
  public val status_blob: ByteArray?,
  public val lightning_part_id: String?,
  public val lightning_part_amount_msat: Long?,
  public val lightning_part_route: List<HopDesc>?,
  public val lightning_part_created_at: Long?,
  public val lightning_part_completed_at: Long?,
  public val lightning_part_status_type: OutgoingPartStatusTypeVersion?,
  public val lightning_part_status_blob: ByteArray?,
  public val closingtx_part_id: String?,
  public val closingtx_tx_id: ByteArray?,
  public val closingtx_amount_sat: Long?,
  public val closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
  public val closingtx_info_blob: ByteArray?,
  public val closingtx_created_at: Long?
) {
  /**
   * trimMargin strips each line up to and including its leading '|', so the output starts at
   * "ListPaymentsForPaymentHash [" with two-space field indents. payment_hash and details_blob
   * print their bytes through contentToString, for example [1, 2]. Every other field prints
   * through its own toString.
   */
  override fun toString(): String = """
      |ListPaymentsForPaymentHash [
      |  id: $id
      |  recipient_amount_msat: $recipient_amount_msat
      |  recipient_node_id: $recipient_node_id
      |  payment_hash: ${payment_hash.contentToString()}
      |  details_type: $details_type
      |  details_blob: ${details_blob.contentToString()}
      |  created_at: $created_at
      |  completed_at: $completed_at
      |  status_type: $status_type
      |  status_blob: $status_blob
      |  lightning_part_id: $lightning_part_id
      |  lightning_part_amount_msat: $lightning_part_amount_msat
      |  lightning_part_route: $lightning_part_route
      |  lightning_part_created_at: $lightning_part_created_at
      |  lightning_part_completed_at: $lightning_part_completed_at
      |  lightning_part_status_type: $lightning_part_status_type
      |  lightning_part_status_blob: $lightning_part_status_blob
      |  closingtx_part_id: $closingtx_part_id
      |  closingtx_tx_id: $closingtx_tx_id
      |  closingtx_amount_sat: $closingtx_amount_sat
      |  closingtx_info_type: $closingtx_info_type
      |  closingtx_info_blob: $closingtx_info_blob
      |  closingtx_created_at: $closingtx_created_at
      |]
      """.trimMargin()
}
