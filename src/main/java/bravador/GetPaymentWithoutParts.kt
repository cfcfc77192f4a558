/*
 * Holds one outgoing-payment row as plain values: recipient node and amount in msat, payment hash,
 * details and status each stored as a type tag plus a blob, and creation and completion times. The
 * completion time and both status fields are nullable. The generated equals and hashCode compare
 * the ByteArray fields by reference, not by content.
 */
package bravador

import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

public data class GetPaymentWithoutParts(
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
) {
  /**
   * Each output line begins at its '|' margin, which trimMargin strips. payment_hash and
   * details_blob go through contentToString, so their bytes are printed instead of an array
   * identity.
   */
  override fun toString(): String = """
  |GetPaymentWithoutParts [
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
  |]
  """.trimMargin()
}
