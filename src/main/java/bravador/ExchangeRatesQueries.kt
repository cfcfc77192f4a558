/*
 * Declares reads and writes for exchange-rate rows keyed by a fiat string. Because it extends
 * SQLDelight's Transacter, callers can group several of these calls in one transaction. Reads
 * return Query objects, either built by a caller-supplied mapper or as Exchange_rates rows.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import fr.ellerio.phoenix.data.ExchangeRate

interface ExchangeRatesQueries : Transacter {
  /**
   * The mapper takes the same five columns, in the same order, as the Exchange_rates constructor.
   */
  fun <T : Any> get(fiat: String, mapper: (
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  ) -> T): Query<T>

  fun get(fiat: String): Query<Exchange_rates>

  fun <T : Any> list(mapper: (
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  ) -> T): Query<T>

  fun list(): Query<Exchange_rates>

  fun insert(
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  )

  /**
   * Here fiat comes last, unlike in insert, so passing arguments by name avoids swapping fiat and
   * source.
   */
  fun update(
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long,
    fiat: String
  )

  fun delete(fiat: String)
}
