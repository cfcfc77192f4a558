/*
 * Defines the app database on SQLDelight: a schema at version 4 that creates the key_value_store,
 * exchange_rates and notifications tables, and a class that joins a driver and two column adapters
 * into three query objects. The schema can build a new database directly or bring an older one up
 * step by step. The query objects share this instance as their transacter and use the same driver,
 * so they take part in the same transactions.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import fr.ellerio.phoenix.db.AppDatabase

import bravador.Exchange_rates
import bravador.Notifications

internal class AppDatabaseImpl(
    driver: SqlDriver,
    internal val exchange_ratesAdapter: Exchange_rates.Adapter,
    internal val notificationsAdapter: Notifications.Adapter
) : TransacterImpl(driver), AppDatabase {
  public object Schema : SqlDriver.Schema {
    /**
     * Raising this number needs a matching step in migrate and the same table in create.
     */
    override val version: Int = 4

    /**
     * Builds the version 4 layout in one pass, so it must stay equal to what migrate gives from
     * any older version. IF NOT EXISTS lets it run over existing tables without failing.
     */
    override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS key_value_store (
          |    key TEXT NOT NULL PRIMARY KEY,
          |    value BLOB NOT NULL,
          |    updated_at INTEGER NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS exchange_rates (
          |    fiat TEXT NOT NULL PRIMARY KEY,
          |    price REAL NOT NULL,
          |    type TEXT NOT NULL,
          |    source TEXT NOT NULL,
          |    updated_at INTEGER NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS notifications (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    type_version TEXT NOT NULL,
          |    data_json BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    read_at INTEGER DEFAULT NULL
          |)""".trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // Each step runs when the range from oldVersion to newVersion passes over it. For example,
      // old 2 and new 4 skip this step but run the next two steps, in order.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS key_value_store (
            |    key TEXT NOT NULL PRIMARY KEY,
            |    value BLOB NOT NULL,
            |    updated_at INTEGER NOT NULL
            |)""".trimMargin(), 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        // The step from version 2 drops bitcoin_price_rates before it creates exchange_rates, so
        // the old rows are lost and not copied.
        driver.execute(null, """DROP TABLE IF EXISTS bitcoin_price_rates""", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS exchange_rates (
            |    fiat TEXT NOT NULL PRIMARY KEY,
            |    price REAL NOT NULL,
            |    type TEXT NOT NULL,
            |    source TEXT NOT NULL,
            |    updated_at INTEGER NOT NULL
            |)""".trimMargin(), 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS notifications (
            |    id TEXT NOT NULL PRIMARY KEY,
            |    type_version TEXT NOT NULL,
            |    data_json BLOB NOT NULL,
            |    created_at INTEGER NOT NULL,
            |    read_at INTEGER DEFAULT NULL
            |)""".trimMargin(), 0)
      }
    }
  }

  /**
   * Each query object gets this instance as its transacter and the same driver.
   */
  override val exchangeRatesQueries: ExchangeRatesQueriesImpl = ExchangeRatesQueriesImpl(this, driver)

  override val keyValueStoreQueries: KeyValueStoreQueriesImpl = KeyValueStoreQueriesImpl(this,
      driver)

  override val notificationsQueries: NotificationsQueriesImpl = NotificationsQueriesImpl(this,
      driver)
}
