/*
 * Holds one queue entry; rowid is the key that deleteFromQueue takes to remove it.
 */
package bravador

data class Cloudkit_payments_queue(
    val rowid: Long,
    val type: Long,
    val id: String,
    val date_added: Long
) {
    override fun toString(): String = """
  |Cloudkit_payments_queue [
  |  rowid: $rowid
  |  type: $type
  |  id: $id
  |  date_added: $date_added
  |]
  """.trimMargin()
}
