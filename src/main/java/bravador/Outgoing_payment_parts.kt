/*
 * Holds one stored row for a part of an outgoing payment, with its amount in millisatoshis, its
 * route of hops and its creation time, while completion time, status type and status blob may be
 * null.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion

data class Outgoing_payment_parts(
    val part_id: String,
    val part_parent_id: String,
    val part_amount_msat: Long,
    val part_route: List<HopDesc>,
    val part_created_at: Long,
    val part_completed_at: Long?,
    val part_status_type: OutgoingPartStatusTypeVersion?,
    val part_status_blob: ByteArray?
) {
    /**
     * Supplies converters that store the hop list and the status type tag as String columns.
     */
    class Adapter(
        val part_routeAdapter: ColumnAdapter<List<HopDesc>, String>,
        val part_status_typeAdapter: ColumnAdapter<OutgoingPartStatusTypeVersion, String>
    )

    /**
     * Renders each field on its own line, and trimMargin strips the indentation up to each leading
     * pipe.
     */
    override fun toString(): String = """
  |Outgoing_payment_parts [
  |  part_id: $part_id
  |  part_parent_id: $part_parent_id
  |  part_amount_msat: $part_amount_msat
  |  part_route: $part_route
  |  part_created_at: $part_created_at
  |  part_completed_at: $part_completed_at
  |  part_status_type: $part_status_type
  |  part_status_blob: $part_status_blob
  |]
  """.trimMargin()
}
