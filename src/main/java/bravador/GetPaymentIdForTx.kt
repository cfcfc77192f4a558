/*
 * Pairs a transaction id with a numeric type and a payment id, and prints tx_id's bytes readably.
 */
package bravador

data class GetPaymentIdForTx(
  val tx_id: ByteArray,
  val type: Long,
  val id: String
) {
  override fun toString(): String = """
      |GetPaymentIdForTx [
      |  tx_id: ${tx_id.contentToString()}
      |  type: $type
      |  id: $id
      |]
      """.trimMargin()
}
