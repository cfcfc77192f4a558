/*
 * Holds one stored row for a closing-transaction part of an outgoing payment, with its parent id,
 * transaction id, amount in satoshis, creation time, and closing info split into a type tag and a
 * raw blob.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion

data class Outgoing_payment_closing_tx_parts(
    val part_id: String,
    val part_parent_id: String,
    val part_tx_id: ByteArray,
    val part_amount_sat: Long,
    val part_closing_info_type: OutgoingPartClosingInfoTypeVersion,
    val part_closing_info_blob: ByteArray,
    val part_created_at: Long
) {
    /**
     * Supplies the converter between the closing-info type tag and its String column.
     */
    class Adapter(
        val part_closing_info_typeAdapter: ColumnAdapter<OutgoingPartClosingInfoTypeVersion, String>
    )

    /**
     * contentToString prints the bytes of each array rather than the array's identity.
     */
    override fun toString(): String = """
  |Outgoing_payment_closing_tx_parts [
  |  part_id: $part_id
  |  part_parent_id: $part_parent_id
  |  part_tx_id: ${part_tx_id.contentToString()}
  |  part_amount_sat: $part_amount_sat
  |  part_closing_info_type: $part_closing_info_type
  |  part_closing_info_blob: ${part_closing_info_blob.contentToString()}
  |  part_created_at: $part_created_at
  |]
  """.trimMargin()
}
