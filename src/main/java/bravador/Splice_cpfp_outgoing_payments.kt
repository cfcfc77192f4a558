/*
 * Holds one splice CPFP outgoing payment record, where confirmed_at and locked_at may be null.
 */
package bravador

data class Splice_cpfp_outgoing_payments (
    val id: String,
    val mining_fees_sat: Long,
    val channel_id: ByteArray,
    val tx_id: ByteArray,
    val created_at: Long,
    val confirmed_at: Long?,
    val locked_at: Long?
) {
    /**
     * Puts each field on its own line and prints byte arrays by their contents rather than by
     * identity.
     */
    override fun toString(): String = """
  |Splice_cpfp_outgoing_payments [
  |  id: $id
  |  mining_fees_sat: $mining_fees_sat
  |  channel_id: ${channel_id.contentToString()}
  |  tx_id: ${tx_id.contentToString()}
  |  created_at: $created_at
  |  confirmed_at: $confirmed_at
  |  locked_at: $locked_at
  |]
  """.trimMargin()
}
