/*
 * Checks the app database under Robolectric. A fresh file gets the current schema, and files
 * written by each older schema are migrated without losing key-value rows. The exchange-rate,
 * key-value and notification queries then read back what was written. Most tests share one
 * in-memory driver that @After closes. The creation and migration tests open named files instead
 * and close those themselves.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.data.ExchangeRate
import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion.PAYMENT_REJECTED_V0
import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion.WATCHTOWER_RESULT_V0
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
  /**
   * A null name gives an in-memory database. A name gives a file that outlives close, so it can be
   * reopened with another schema.
   */
  private fun driver(schema: SqlDriver.Schema = AppDatabase.schema, name: String? = null) =
      AndroidSqliteDriver(schema, RuntimeEnvironment.getApplication(), name)

  private val memory = driver()

  @After
  fun close() = memory.close()

  private fun database(driver: SqlDriver = memory) = AppDatabase(driver, exchange_ratesAdapter, notificationsAdapter)

  /**
   * Reads column 0 of every row as a string, and the !! makes a NULL in that column throw. The
   * cursor is closed only after the whole list is built.
   */
  private fun strings(driver: SqlDriver, sql: String): List<String> {
    val cursor = driver.executeQuery(null, sql, 0)
    return buildList { while (cursor.next()) add(cursor.getString(0)!!) }.also { cursor.close() }
  }

  /**
   * Leaves out any table whose name ends in metadata, such as the android_metadata table Android
   * adds, so the sets compare only the schema's own tables.
   */
  private fun tables(driver: SqlDriver) =
      strings(driver, "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE '%metadata'").toSet()

  @Test
  fun createdFresh() {
    val driver = driver(name = "app-fresh.db")
    assertEquals(setOf("key_value_store", "exchange_rates", "notifications"), tables(driver))
    // SQLite's user_version holds the version the helper wrote on creation. A fresh file reports
    // 4, one above the newest old version migrated below.
    assertEquals(listOf("4"), strings(driver, "PRAGMA user_version"))
    driver.close()
  }

  @Test
  fun migratedFromEachOldVersion() {
    val oldTables = listOf(
      "CREATE TABLE bitcoin_price_rates (fiat TEXT NOT NULL PRIMARY KEY, price REAL NOT NULL)",
      "CREATE TABLE key_value_store (key TEXT NOT NULL PRIMARY KEY, value BLOB NOT NULL, updated_at INTEGER NOT NULL)",
      "CREATE TABLE exchange_rates (fiat TEXT NOT NULL PRIMARY KEY, price REAL NOT NULL, type TEXT NOT NULL, source TEXT NOT NULL, updated_at INTEGER NOT NULL)",
    )
    // Each round builds a file at version old with a throwaway schema, then reopens it with the
    // current schema so the migration from that version runs.
    for (old in 1..3) {
      val name = "app-v$old.db"
      val oldSchema = object : SqlDriver.Schema {
        override val version = old
        // The subList picks from oldTables. Old 1 takes index 0 only, old 2 takes indices 0 and 1,
        // and old 3 takes indices 1 and 2, which drops the price-rate table.
        override fun create(driver: SqlDriver) {
          // v1: price rates; v2: and the key-value store; v3: exchange_rates replaces price rates
          oldTables.subList(if (old == 3) 1 else 0, old).forEach { driver.execute(null, it, 0) }
          // Only versions that have the key-value store get a row, and that row must survive the
          // migration.
          if (old >= 2) driver.execute(null, "INSERT INTO key_value_store VALUES ('kept', x'01', 1)", 0)
        }
        // Left empty because the file is only ever created at version old, never upgraded with
        // this schema.
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
      }
      // Running a query forces the driver to open the file, so create runs and the version is
      // stored before the close.
      driver(oldSchema, name).apply { tables(this) }.close()

      val driver = driver(name = name)
      // The expected set has no bitcoin_price_rates. So migrating from versions 1 and 2 must drop
      // that table, and migrating from version 1 must also add key_value_store.
      assertEquals(setOf("key_value_store", "exchange_rates", "notifications"), tables(driver))
      val db = database(driver)
      // exists yields 1 or 0 as a Long. Version 1 never had the row, so it expects 0.
      assertEquals(if (old >= 2) 1L else 0L, db.keyValueStoreQueries.exists("kept").executeAsOne())
      // Writing to the migrated tables shows that their columns match what the queries bind.
      db.exchangeRatesQueries.insert("EUR", 1.0, ExchangeRate.Type.PRICE, "src", 1)
      db.notificationsQueries.insert("n", PAYMENT_REJECTED_V0, byteArrayOf(1), 1)
      assertEquals(1, db.exchangeRatesQueries.list().executeAsList().size)
      assertEquals("n", db.notificationsQueries.listUnread().executeAsOne().id)
      driver.close()
    }
  }

  @Test
  fun exchangeRates() {
    val queries = database().exchangeRatesQueries
    // Rates are keyed by fiat code, and each row keeps its price, rate type, source and update
    // time.
    queries.insert("EUR", 40000.0, ExchangeRate.Type.PRICE, "market", 1)
    queries.insert("XOF", 600.0, ExchangeRate.Type.RATE, "bank", 1)
    assertEquals(ExchangeRate.Type.RATE, queries.get("XOF").executeAsOne().type)
    assertEquals(setOf("EUR", "XOF"), queries.list().executeAsList().map { it.fiat }.toSet())

    // update rewrites every stored field of the row chosen by fiat.
    queries.update(price = 41000.0, type = ExchangeRate.Type.PRICE, source = "other", updated_at = 2, fiat = "EUR")
    val eur = queries.get("EUR").executeAsOne()
    assertEquals(41000.0, eur.price, 0.0)
    assertEquals("other", eur.source)
    assertEquals(2L, eur.updated_at)

    queries.delete("EUR")
    // executeAsOneOrNull gives null when no row matches, which is how a deleted key shows.
    assertNull(queries.get("EUR").executeAsOneOrNull())
    assertEquals(listOf("XOF"), queries.list().executeAsList().map { it.fiat })
  }

  @Test
  fun keyValueStore() {
    val queries = database().keyValueStoreQueries
    queries.insert("k", byteArrayOf(1, 2), 10)
    assertEquals(1L, queries.exists("k").executeAsOne())
    assertEquals(0L, queries.exists("other").executeAsOne())
    assertArrayEquals(byteArrayOf(1, 2), queries.get("k").executeAsOne().value_)

    // Positional order is value, updated_at, then the key.
    queries.update(byteArrayOf(3), 20, "k")
    val row = queries.get("k").executeAsOne()
    assertArrayEquals(byteArrayOf(3), row.value_)
    assertEquals(20L, row.updated_at)

    queries.delete("k")
    assertNull(queries.get("k").executeAsOneOrNull())
    assertEquals(0L, queries.exists("k").executeAsOne())
  }

  @Test
  fun notifications() {
    val queries = database().notificationsQueries
    queries.insert("a", PAYMENT_REJECTED_V0, "{}".toByteArray(), 1)
    queries.insert("b", WATCHTOWER_RESULT_V0, "{}".toByteArray(), 2)
    val a = queries.get("a").executeAsOne()
    assertEquals(PAYMENT_REJECTED_V0, a.type_version)
    assertArrayEquals("{}".toByteArray(), a.data_json)
    assertNull(a.read_at)
    // Unread notifications come newest first: b, created at 2, before a, created at 1.
    assertEquals(listOf("b", "a"), queries.listUnread().executeAsList().map { it.id })

    // The read time comes first, then the ids it applies to.
    queries.markAsRead(5, listOf("a"))
    assertEquals(5L, queries.get("a").executeAsOne().read_at)
    assertEquals(listOf("b"), queries.listUnread().executeAsList().map { it.id })

    queries.markAllAsRead(7)
    assertEquals(emptyList<Any>(), queries.listUnread().executeAsList())
    assertEquals(7L, queries.get("b").executeAsOne().read_at)
  }

  @Test
  fun listUnreadGroupsEqualTypeAndContent() {
    val queries = database().notificationsQueries
    val x = "x".toByteArray()
    queries.insert("a", PAYMENT_REJECTED_V0, x, 1)
    queries.insert("b", PAYMENT_REJECTED_V0, x, 2)
    queries.insert("c", PAYMENT_REJECTED_V0, "y".toByteArray(), 3)
    queries.insert("d", WATCHTOWER_RESULT_V0, x, 4)
    queries.insert("e", PAYMENT_REJECTED_V0, x, 5)
    queries.markAsRead(6, listOf("e"))

    val rows = queries.listUnread().executeAsList()
    // a and b share type and bytes, so they fold into one row named after the newer b, carrying
    // its created_at 2. c differs in bytes and d in type, so each stands alone. e matches a and b
    // but is read, so it is left out. The rows then run newest first: d at 4, c at 3, b at 2.
    assertEquals(listOf("d", "c", "b"), rows.map { it.id })
    assertEquals(listOf(4L, 3L, 2L), rows.map { it.created_at })
    // grouped_ids joins member ids with semicolons in no asserted order, so it is compared as a
    // set. A lone row lists only itself.
    assertEquals(setOf("a", "b"), rows[2].grouped_ids.split(';').toSet())
    assertEquals("c", rows[1].grouped_ids)
    // d shares the bytes x with the a/b group, yet forms its own row because its type differs.
    assertArrayEquals(x, rows[0].data_json)
  }

  @Test
  fun markAsReadSetsOnlyTheListedIdsAndMarkAllKeepsEarlierReads() {
    val queries = database().notificationsQueries
    listOf("a", "b", "c", "d").forEachIndexed { i, id ->
      queries.insert(id, PAYMENT_REJECTED_V0, byteArrayOf(i.toByte()), i.toLong())
    }
    queries.markAsRead(10, listOf("a", "c", "d"))
    // Only the listed ids get read time 10, and b keeps a null read_at.
    assertEquals(listOf(10L, null, 10L, 10L), listOf("a", "b", "c", "d").map { queries.get(it).executeAsOne().read_at })

    queries.markAllAsRead(20)
    // markAllAsRead fills only rows still unread. So 10 stays on a, c and d, and only b gets 20.
    assertEquals(listOf(10L, 20L, 10L, 10L), listOf("a", "b", "c", "d").map { queries.get(it).executeAsOne().read_at })
  }
}
