/*
 * Serves here only as a namespace for Type, its sole member.
 */
package fr.ellerio.phoenix.data

sealed class ExchangeRate {
  /**
   * Stored in exchange_rates.type: PRICE is the price of one bitcoin in the row's fiat, RATE the
   * row's fiat against another currency.
   */
  enum class Type {
    PRICE,
    RATE
  }
}
