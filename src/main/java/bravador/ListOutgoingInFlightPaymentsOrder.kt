/*
 * Has the same fields and printed form as ListAllPaymentsOrder: type, id, creation time and two
 * nullable times.
 */
package bravador

data class ListOutgoingInFlightPaymentsOrder(
    val type: Long,
    val id: String,
    val created_at: Long,
    val completed_at: Long?,
    val metadata_modified_at: Long?
) {

    /**
     * Each field prints on its own indented line.
     */
    override fun toString(): String = """
  |ListOutgoingInFlightPaymentsOrder [
  |  type: $type
  |  id: $id
  |  created_at: $created_at
  |  completed_at: $completed_at
  |  metadata_modified_at: $metadata_modified_at
  |]
  """.trimMargin()

}
