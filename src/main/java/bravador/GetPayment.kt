/*
 * Holds one flat record that describes an outgoing payment together with at most one lightning
 * part and at most one closing-transaction part, all laid out as plain columns. The id, amounts,
 * node id, hash, details and created_at columns are non-null, and every column after created_at is
 * nullable, so a record can carry the payment alone with no part attached. Its only behaviour is a
 * multi-line toString for readable output.
 */
package bravador

import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

data class GetPayment(
  val id: String,
  val recipient_amount_msat: Long,
  val recipient_node_id: String,
  val payment_hash: ByteArray,
  val details_type: OutgoingDetailsTypeVersion,
  val details_blob: ByteArray,
  val created_at: Long,
  val completed_at: Long?,
  val status_type: OutgoingStatusTypeVersion?,
  val status_blob: ByteArray?,
  val lightning_part_id: String?,
  val lightning_part_amount_msat: Long?,
  val lightning_part_route: List<HopDesc>?,
  val lightning_part_created_at: Long?,
  val lightning_part_completed_at: Long?,
  val lightning_part_status_type: OutgoingPartStatusTypeVersion?,
  val lightning_part_status_blob: ByteArray?,
  val closingtx_part_id: String?,
  val closingtx_tx_id: ByteArray?,
  val closingtx_amount_sat: Long?,
  val closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
  val closingtx_info_blob: ByteArray?,
  val closingtx_created_at: Long?
) {
  /**
   * Builds a raw string in which each line starts with spaces and a '|'. trimMargin strips
   * everything up to and including the '|' and drops the blank first and last lines, so "      |
   * id: $id" prints as "  id: " followed by the id. payment_hash and details_blob go through
   * contentToString, which lists their bytes, for example [1, 2, 3].
   */
  override fun toString(): String = """
      |GetPayment [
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
