/*
 * Pairs a payment hash's bytes with a Long cltv_expiry.
 */
package bravador

data class ListHtlcInfos(
    val payment_hash: ByteArray,
    val cltv_expiry: Long
) {

    /**
     * contentToString prints the hash's byte values instead of the array's identity.
     */
    override fun toString(): String = """
  |ListHtlcInfos [
  |  payment_hash: ${payment_hash.contentToString()}
  |  cltv_expiry: $cltv_expiry
  |]
  """.trimMargin()

}
