/*
 * Holds one row of the outgoing payments table as an immutable value. Its details and optional
 * completion status are each stored as a version type tag plus an opaque byte blob. The nested
 * Adapter carries the column adapters that convert both tag enums to and from their String column
 * form.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

data class Outgoing_payments(
  val id: String,
  val recipient_amount_msat: Long,
  val recipient_node_id: String,
  val payment_hash: ByteArray,
  val created_at: Long,
  val details_type: OutgoingDetailsTypeVersion,
  val details_blob: ByteArray,
  val completed_at: Long?,
  val status_type: OutgoingStatusTypeVersion?,
  val status_blob: ByteArray?
) {
  /**
   * Builds a multi-line dump in which the pipe on each line marks the margin that trimMargin
   * removes; payment_hash and details_blob are printed element by element through contentToString.
   */
  override fun toString(): String = """
  |Outgoing_payments [
  |  id: $id
  |  recipient_amount_msat: $recipient_amount_msat
  |  recipient_node_id: $recipient_node_id
  |  payment_hash: ${payment_hash.contentToString()}
  |  created_at: $created_at
  |  details_type: $details_type
  |  details_blob: ${details_blob.contentToString()}
  |  completed_at: $completed_at
  |  status_type: $status_type
  |  status_blob: $status_blob
  |]
  """.trimMargin()

  /**
   * Both adapters must be supplied, one for the details type column and one for the status type
   * column.
   */
  class Adapter(
    val details_typeAdapter: ColumnAdapter<OutgoingDetailsTypeVersion, String>,
    val status_typeAdapter: ColumnAdapter<OutgoingStatusTypeVersion, String>
  )
}
