/*
 * Row with a type and id, printed as a margin-trimmed block.
 */
package bravador

public data class ScanMetadata(
  public val type: Long,
  public val id: String,
) {
  override fun toString(): String = """
  |ScanMetadata [
  |  type: $type
  |  id: $id
  |]
  """.trimMargin()
}
