/*
 * Wraps one nullable count value taken from a range of successful payments.
 */
package bravador

public data class ListRangeSuccessfulPaymentsCount(
  public val result: Long?
) {
  override fun toString(): String = """
      |ListRangeSuccessfulPaymentsCount [
      |  result: $result
      |]
      """.trimMargin()
}
