/*
 * Holds a received payment's hash and time for a scan. The hash prints as its bytes, not as an
 * identity.
 */
package bravador.incomingPayments

/**
 * Only received payments are scanned, so received_at is always set.
 */
public data class ScanCompleted(
  public val payment_hash: ByteArray,
  public val received_at: Long
) {
  public override fun toString(): String = """
  |ScanCompleted [
  |  payment_hash: ${payment_hash.contentToString()}
  |  received_at: $received_at
  |]
  """.trimMargin()
}
