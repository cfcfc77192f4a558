/*
 * Pairs an outgoing payment's id with its completion time, as scanCompleted returns them.
 */
package bravador.outgoingPayments

public data class ScanCompleted(
  public val id: String,
  public val completed_at: Long
) {
  public override fun toString(): String = """
  |ScanCompleted [
  |  id: $id
  |  completed_at: $completed_at
  |]
  """.trimMargin()
}
