/*
 * Holds one metadata row; toString prints the bytes of record_blob through contentToString, and
 * equals compares that array by reference.
 */
package bravador

data class Cloudkit_payments_metadata(
    val type: Long,
    val id: String,
    val unpadded_size: Long,
    val record_creation: Long,
    val record_blob: ByteArray
) {
    override fun toString(): String = """
  |Cloudkit_payments_metadata [
  |  type: $type
  |  id: $id
  |  unpadded_size: $unpadded_size
  |  record_creation: $record_creation
  |  record_blob: ${record_blob.contentToString()}
  |]
  """.trimMargin()
}
