/*
 * One row linking a transaction id to a payment by type and id, with optional confirmation and
 * lock times.
 */
package bravador

public data class Link_tx_to_payments(
  public val tx_id: ByteArray,
  public val type: Long,
  public val id: String,
  public val confirmed_at: Long?,
  public val locked_at: Long?
) {
  public override fun toString(): String = """
  |Link_tx_to_payments [
  |  tx_id: ${tx_id.contentToString()}
  |  type: $type
  |  id: $id
  |  confirmed_at: $confirmed_at
  |  locked_at: $locked_at
  |]
  """.trimMargin()
}
