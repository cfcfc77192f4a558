/*
 * Carries a type code, id and record creation time for one row, none nullable.
 */
package bravador

data class FetchOldestCreation(
    val type: Long,
    val id: String,
    val record_creation: Long
) {
    override fun toString(): String = """
  |FetchOldestCreation [
  |  type: $type
  |  id: $id
  |  record_creation: $record_creation
  |]
  """.trimMargin()
}
