/*
 * One row of the recent-payments page, filled in column order by paymentMapper.
 * metadata_modified_at is null when the LEFT join finds no payments_metadata row for the payment.
 */
package bravador

/**
 * created_at is always set; completed_at and metadata_modified_at may be null.
 */
data class ListRecentPaymentsOrder(
    val type: Long,
    val id: String,
    val created_at: Long,
    val completed_at: Long?,
    val metadata_modified_at: Long?
) {

    override fun toString(): String = """
  |ListRecentPaymentsOrder [
  |  type: $type
  |  id: $id
  |  created_at: $created_at
  |  completed_at: $completed_at
  |  metadata_modified_at: $metadata_modified_at
  |]
  """.trimMargin()

}
