/*
 * One stored channel: its id and data as raw bytes plus a closed flag. toString prints the bytes'
 * contents.
 */
package bravador

public data class Local_channels(
  public val channel_id: ByteArray,
  public val data_: ByteArray,
  public val is_closed: Boolean
) {
  public override fun toString(): String = """
  |Local_channels [
  |  channel_id: ${channel_id.contentToString()}
  |  data_: ${data_.contentToString()}
  |  is_closed: $is_closed
  |]
  """.trimMargin()
}
