/*
 * Row of type, id and unpadded size, printed as a margin-trimmed block.
 */
package bravador

public data class ScanSizes(
  public val type: Long,
  public val id: String,
  public val unpadded_size: Long,
) {
  override fun toString(): String = """
  |ScanSizes [
  |  type: $type
  |  id: $id
  |  unpadded_size: $unpadded_size
  |]
  """.trimMargin()
}
