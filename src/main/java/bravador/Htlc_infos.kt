/*
 * Pairs a channel id and commitment number with a payment hash and cltv expiry; toString prints
 * both byte arrays element by element through contentToString.
 */
package bravador

public data class Htlc_infos(
  public val channel_id: ByteArray,
  public val commitment_number: Long,
  public val payment_hash: ByteArray,
  public val cltv_expiry: Long,
) {
  override fun toString(): String = """
  |Htlc_infos [
  |  channel_id: ${channel_id.contentToString()}
  |  commitment_number: $commitment_number
  |  payment_hash: ${payment_hash.contentToString()}
  |  cltv_expiry: $cltv_expiry
  |]
  """.trimMargin()
}
