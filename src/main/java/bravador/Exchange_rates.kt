/*
 * Holds one exchange-rate row, and its toString prints one field per line.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.data.ExchangeRate

data class Exchange_rates(
  val fiat: String,
  val price: Double,
  val type: ExchangeRate.Type,
  val source: String,
  val updated_at: Long
) {
  override fun toString(): String = """
  |Exchange_rates [
  |  fiat: $fiat
  |  price: $price
  |  type: $type
  |  source: $source
  |  updated_at: $updated_at
  |]
  """.trimMargin()

  /**
   * The typeAdapter converts ExchangeRate.Type to and from the String kept in the type column.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<ExchangeRate.Type, String>
  )
}
