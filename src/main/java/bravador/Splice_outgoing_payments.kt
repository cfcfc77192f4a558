/*
 * Holds one splice outgoing payment: recipient amount, address, mining fee, transaction and
 * channel id bytes, and timestamps, where confirmed_at and locked_at may be null.
 */
package bravador

data class Splice_outgoing_payments (
    val id: String,
    val recipient_amount_sat: Long,
    val address: String,
    val mining_fees_sat: Long,
    val tx_id: ByteArray,
    val channel_id: ByteArray,
    val created_at: Long,
    val confirmed_at: Long?,
    val locked_at: Long?
) {
    /**
     * trimMargin cuts each line up to and including its leading pipe, and the byte arrays print by
     * their contents.
     */
    override fun toString(): String = """
  |Splice_outgoing_payments [
  |  id: $id
  |  recipient_amount_sat: $recipient_amount_sat
  |  address: $address
  |  mining_fees_sat: $mining_fees_sat
  |  tx_id: ${tx_id.contentToString()}
  |  channel_id: ${channel_id.contentToString()}
  |  created_at: $created_at
  |  confirmed_at: $confirmed_at
  |  locked_at: $locked_at
  |]
  """.trimMargin()
}
