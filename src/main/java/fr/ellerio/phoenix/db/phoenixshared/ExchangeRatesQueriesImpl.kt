/*
 * Reads and writes exchange rates in the exchange_rates table through a SqlDriver. The get and
 * list methods return Query objects whose listeners are held in the get and list lists. Insert,
 * update and delete each run their SQL and then notify both lists, so open queries run again.
 * Reads decode the type column with the database's exchange_ratesAdapter and writes encode it, so
 * encode and decode must match.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.phoenix.data.ExchangeRate

import bravador.ExchangeRatesQueries
import bravador.Exchange_rates

internal class ExchangeRatesQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ExchangeRatesQueries {
  /**
   * Listeners for every query made by get, whatever its fiat; writes notify this whole list.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  internal val list: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 4 in SELECT * order, so reordering the table's columns would
   * silently misassign values. The !! calls fail on any NULL column.
   */
  override fun <T : Any> get(fiat: String, mapper: (
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  ) -> T): Query<T> = GetQuery(fiat) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      database.exchange_ratesAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  override fun get(fiat: String): Query<Exchange_rates> = get(fiat) { fiat_, price, type, source,
      updated_at ->
    Exchange_rates(
      fiat_,
      price,
      type,
      source,
      updated_at
    )
  }

  /**
   * Uses a plain Query with a fixed identifier, and registers its listeners in the list list.
   */
  override fun <T : Any> list(mapper: (
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  ) -> T): Query<T> = Query(-1294361871, list, driver, "ExchangeRates.sq", "list",
      "SELECT * FROM exchange_rates") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      database.exchange_ratesAdapter.typeAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  override fun list(): Query<Exchange_rates> = list { fiat, price, type, source, updated_at ->
    Exchange_rates(
      fiat,
      price,
      type,
      source,
      updated_at
    )
  }

  override fun insert(
    fiat: String,
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long
  ) {
    // The same identifier is passed to notifyQueries below, so the driver can link this statement
    // with the notification.
    driver.execute(1577477196,
        """
        |INSERT INTO exchange_rates(
        |  fiat, price, type, source, updated_at
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(1, fiat)
          bindDouble(2, price)
          bindString(3, database.exchange_ratesAdapter.typeAdapter.encode(type))
          bindString(4, source)
          bindLong(5, updated_at)
        }
    // Both lists are notified because every get query shares one listener list, whatever fiat it
    // is for.
    notifyQueries(1577477196) { database.exchangeRatesQueries.list + database.exchangeRatesQueries.get }
  }

  /**
   * fiat comes last to match the placeholder order, where it fills the WHERE clause. If no row
   * matches, nothing changes, but listeners are still notified.
   */
  override fun update(
    price: Double,
    type: ExchangeRate.Type,
    source: String,
    updated_at: Long,
    fiat: String
  ) {
    driver.execute(1922423388,
        """
        |UPDATE exchange_rates SET price=?, type=?, source=?, updated_at=? WHERE fiat=?
        """.trimMargin(), 5) {
          bindDouble(1, price)
          bindString(2, database.exchange_ratesAdapter.typeAdapter.encode(type))
          bindString(3, source)
          bindLong(4, updated_at)
          bindString(5, fiat)
        }
    notifyQueries(1922423388) { database.exchangeRatesQueries.list + database.exchangeRatesQueries.get }
  }

  override fun delete(fiat: String) {
    driver.execute(1425811262, """DELETE FROM exchange_rates WHERE fiat=?""", 1) {
      bindString(1, fiat)
    }
    notifyQueries(1425811262) { database.exchangeRatesQueries.list + database.exchangeRatesQueries.get }
  }

  /**
   * Keeps fiat so that execute can bind it again each time the query re-runs after a notification.
   */
  private inner class GetQuery<out T : Any>(
    val fiat: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-595947869,
        """SELECT * FROM exchange_rates WHERE fiat=?""", 1) {
          bindString(1, fiat)
        }

    override fun toString(): String = "ExchangeRates.sq:get"
  }
}
