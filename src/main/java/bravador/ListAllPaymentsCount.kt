/*
 * Holds one nullable count, result, printed as an indented block.
 */
package bravador

data class ListAllPaymentsCount(
    val result: Long?
) {

    override fun toString(): String = """
  |ListAllPaymentsCount [
  |  result: $result
  |]
  """.trimMargin()

}
