/*
 * One key-value row: a string key, a byte value and its update time.
 */
package bravador

public data class Key_value_store(
  public val key: String,
  public val value_: ByteArray,
  public val updated_at: Long
) {
  public override fun toString(): String = """
  |Key_value_store [
  |  key: $key
  |  value_: ${value_.contentToString()}
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
