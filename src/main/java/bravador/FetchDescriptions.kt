/*
 * Carries one row's two optional descriptions and optional modification time; each may be null.
 */
package bravador

data class FetchDescriptions(
    val lnurl_description: String?,
    val user_description: String?,
    val modified_at: Long?
) {
    override fun toString(): String = """
  |FetchDescriptions [
  |  lnurl_description: $lnurl_description
  |  user_description: $user_description
  |  modified_at: $modified_at
  |]
  """.trimMargin()
}
