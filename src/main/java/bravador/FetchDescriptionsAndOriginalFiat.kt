/*
 * Carries the same nullable description fields and modification time as FetchDescriptions, plus
 * the original fiat type and rate; toString prints null for any absent value.
 */
package bravador

data class FetchDescriptionsAndOriginalFiat(
    val lnurl_description: String?,
    val user_description: String?,
    val modified_at: Long?,
    val original_fiat_type: String?,
    val original_fiat_rate: Double?
) {
    override fun toString(): String = """
  |FetchDescriptionsAndOriginalFiat [
  |  lnurl_description: $lnurl_description
  |  user_description: $user_description
  |  modified_at: $modified_at
  |  original_fiat_type: $original_fiat_type
  |  original_fiat_rate: $original_fiat_rate
  |]
  """.trimMargin()
}
