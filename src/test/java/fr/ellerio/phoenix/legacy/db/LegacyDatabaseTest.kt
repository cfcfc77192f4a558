/*
 * Checks the SQLDelight schema of the legacy payment database in three ways. A fresh file is
 * created at version 3 with 24 PaymentMeta columns. Version-1 and version-2 files are upgraded in
 * place and keep their rows. The NodeMeta and PaymentMeta queries store and read back each kind of
 * row. Opening an older file with Database.Schema is what makes AndroidSqliteDriver run migrate,
 * based on the file's user_version.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegacyDatabaseTest {
  private fun driver(schema: SqlDriver.Schema = Database.Schema, name: String? = null) =
      AndroidSqliteDriver(schema, RuntimeEnvironment.getApplication(), name)

  /**
   * With no name the driver opens an in-memory database, which is new for each test instance and
   * closed after each test.
   */
  private val memory = driver()

  @After
  fun close() = memory.close()

  private fun columns(driver: SqlDriver): List<String> {
    // table_info returns one row per column in declaration order, and result column 1 is the
    // column name.
    val cursor = driver.executeQuery(null, "PRAGMA table_info(PaymentMeta)", 0)
    return buildList { while (cursor.next()) add(cursor.getString(1)!!) }.also { cursor.close() }
  }

  @Test
  fun createdFreshAtVersion3() {
    val driver = driver(name = "legacy-fresh.db")
    val cursor = driver.executeQuery(null, "PRAGMA user_version", 0).apply { next() }
    assertEquals(3L, cursor.getLong(0))
    cursor.close()
    assertEquals(24, columns(driver).size)
    assertEquals("lnurlpay_meta_email", columns(driver).last())
    driver.close()
  }

  @Test
  fun migratedFromVersions1And2() {
    // These are the version-1 tables plus one PaymentMeta row, whose custom_desc must survive the
    // upgrade.
    val v1 = listOf(
      "CREATE TABLE PayToOpenMeta (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, payment_hash TEXT NOT NULL, fee_sat INTEGER NOT NULL, amount_sat INTEGER NOT NULL, capacity_sat INTEGER NOT NULL, timestamp INTEGER NOT NULL)",
      "CREATE TABLE NodeMeta (pub_key TEXT NOT NULL PRIMARY KEY, alias TEXT NOT NULL, update_timestamp INTEGER NOT NULL, custom_alias TEXT)",
      """CREATE TABLE PaymentMeta (id TEXT NOT NULL PRIMARY KEY, swap_in_address TEXT DEFAULT NULL, swap_in_tx TEXT DEFAULT NULL,
        swap_out_address TEXT DEFAULT NULL, swap_out_tx TEXT DEFAULT NULL, swap_out_feerate_per_byte INTEGER DEFAULT NULL,
        swap_out_fee_sat INTEGER DEFAULT NULL, swap_out_conf INTEGER DEFAULT NULL, funding_tx TEXT DEFAULT NULL,
        funding_fee_pct REAL DEFAULT NULL, funding_fee_raw_sat INTEGER DEFAULT NULL, closing_type INTEGER DEFAULT NULL,
        closing_channel_id TEXT UNIQUE DEFAULT NULL, closing_spending_txs TEXT DEFAULT NULL,
        closing_main_output_script TEXT DEFAULT NULL, closing_cause TEXT DEFAULT NULL, custom_desc TEXT DEFAULT NULL)""",
      "INSERT INTO PaymentMeta(id, custom_desc) VALUES ('p', 'old')",
    )
    // Version 2 adds three columns, so PaymentMeta has 17 columns at v1 and 20 at v2. Reaching 24
    // means migration must add the four lnurlpay meta columns.
    val v2 = listOf("lnurlpay_url", "lnurlpay_action_typeversion", "lnurlpay_action_data")
        .map { "ALTER TABLE PaymentMeta ADD COLUMN $it TEXT DEFAULT NULL" }
    for (old in 1..2) {
      val name = "legacy-v$old.db"
      // This schema reports the old version and creates exactly the old tables, so the file is
      // stamped with user_version 1 or 2.
      val oldSchema = object : SqlDriver.Schema {
        override val version = old
        override fun create(driver: SqlDriver) =
            (if (old == 1) v1 else v1 + v2).forEach { driver.execute(null, it, 0) }
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
      }
      // The query makes the driver open the file and run the old create. Closing it then leaves an
      // old-version file for the current schema to upgrade.
      driver(oldSchema, name).apply { columns(this) }.close()

      val driver = driver(name = name)
      assertEquals(24, columns(driver).size)
      val queries = Database(driver, paymentMetaAdapter).paymentMetaQueries
      // Writing both the v2 action columns and the newest meta columns proves that all of them
      // exist after the upgrade.
      queries.setLNUrlPayAction(LNUrlPayActionTypeVersion.URL_V0, "{}", "p")
      queries.setLNUrlPayMeta("d", "long d", "id", "e@x", "p")
      val row = queries.get("p").executeAsOne()
      assertEquals("old", row.custom_desc)
      assertEquals(LNUrlPayActionTypeVersion.URL_V0, row.lnurlpay_action_typeversion)
      assertEquals("e@x", row.lnurlpay_meta_email)
      driver.close()
    }
  }

  @Test
  fun nodeMeta() {
    val queries = Database(memory, paymentMetaAdapter).nodeMetaQueries
    queries.insert("02ab", "alice", 5)
    // insert leaves custom_alias unset, so it reads back as null.
    assertEquals(NodeMeta("02ab", "alice", 5, null), queries.get("02ab").executeAsOne())
    assertNull(queries.get("03cd").executeAsOneOrNull())
  }

  @Test
  fun paymentMeta() {
    val queries = Database(memory, paymentMetaAdapter).paymentMetaQueries
    // Each id gets its row from a different insert, and the set queries then fill columns on rows
    // that already exist.
    queries.insertEmpty("e")
    queries.insertSwapIn("in", "bc1in")
    queries.insertSwapOut("out", "bc1out", 12, 3000)
    queries.insertClosing("close", 1, "chan", "tx1,tx2", "script")
    queries.setDesc("my desc", "e")
    queries.setChannelClosingError("boom", "close")
    queries.setLNUrlPayUrl("https://lnurl.example", "e")
    queries.setLNUrlPayAction(LNUrlPayActionTypeVersion.MESSAGE_V0, "thanks", "e")
    queries.setLNUrlPayMeta("d", "long d", "ident", "mail", "e")

    val e = queries.get("e").executeAsOne()
    assertEquals(listOf("my desc", "https://lnurl.example", "thanks", "d", "long d", "ident", "mail"), listOf(
      e.custom_desc, e.lnurlpay_url, e.lnurlpay_action_data, e.lnurlpay_meta_description,
      e.lnurlpay_meta_long_description, e.lnurlpay_meta_identifier, e.lnurlpay_meta_email))
    assertEquals(LNUrlPayActionTypeVersion.MESSAGE_V0, e.lnurlpay_action_typeversion)
    assertNull(e.swap_in_address)
    assertEquals("bc1in", queries.get("in").executeAsOne().swap_in_address)
    val out = queries.get("out").executeAsOne()
    // insertSwapOut leaves swap_out_conf unset, so it stays null. Integer columns come back as
    // Long.
    assertEquals(listOf<Any?>("bc1out", 12L, 3000L, null), listOf(out.swap_out_address, out.swap_out_feerate_per_byte, out.swap_out_fee_sat, out.swap_out_conf))

    val close = queries.getByChannelId("chan").executeAsOne()
    assertEquals(listOf<Any?>("close", 1L, "tx1,tx2", "script", "boom"), listOf(close.id, close.closing_type,
      close.closing_spending_txs, close.closing_main_output_script, close.closing_cause))
    // An unknown channel id or id gives null through executeAsOneOrNull rather than an exception.
    assertNull(queries.getByChannelId("other").executeAsOneOrNull())
    assertNull(queries.get("none").executeAsOneOrNull())
  }
}
