/*
 * Sets up the legacy SQLite database as one object that implements Database, runs transactions
 * through the shared driver and exposes three query groups built over that same driver.
 * Schema.create builds the full version-3 layout for a new file: three tables and two indexes.
 * Schema.migrate brings older files forward by adding columns to PaymentMeta. Each query group
 * receives this instance as a back-reference, which NodeMetaQueriesImpl uses to find the listener
 * list it notifies after writing.
 */
package fr.ellerio.phoenix.legacy.db.phoenixlegacy

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.legacy.db.Database
import fr.ellerio.phoenix.legacy.db.PaymentMeta

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val PaymentMetaAdapter: PaymentMeta.Adapter
) : TransacterImpl(driver), Database {
  /**
   * NodeMetaQueriesImpl reads database.nodeMetaQueries.get back through this reference when it
   * notifies listeners after an insert.
   */
  override val nodeMetaQueries: NodeMetaQueriesImpl = NodeMetaQueriesImpl(this, driver)

  override val payToOpenMetaQueries: PayToOpenMetaQueriesImpl = PayToOpenMetaQueriesImpl(this,
      driver)

  override val paymentMetaQueries: PaymentMetaQueriesImpl = PaymentMetaQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    // create already includes every column that migrate adds, so a file made by create matches one
    // migrated up to this number.
    override val version: Int
      get() = 3

    override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE PayToOpenMeta (
          |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |  payment_hash TEXT NOT NULL,
          |  fee_sat INTEGER NOT NULL,
          |  amount_sat INTEGER NOT NULL,
          |  capacity_sat INTEGER NOT NULL,
          |  timestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE NodeMeta (
          |  pub_key TEXT NOT NULL PRIMARY KEY,
          |  alias TEXT NOT NULL,
          |  update_timestamp INTEGER NOT NULL,
          |  custom_alias TEXT
          |)
          """.trimMargin(), 0)
      // In SQLite, UNIQUE on closing_channel_id still lets many rows hold NULL. Only two rows with
      // the same non-null channel id conflict, and the second insert fails.
      driver.execute(null, """
          |CREATE TABLE PaymentMeta (
          |  id TEXT NOT NULL PRIMARY KEY,
          |
          |  swap_in_address TEXT DEFAULT NULL,
          |  swap_in_tx TEXT DEFAULT NULL,
          |
          |  swap_out_address TEXT DEFAULT NULL,
          |  swap_out_tx TEXT DEFAULT NULL,
          |  swap_out_feerate_per_byte INTEGER DEFAULT NULL,
          |  swap_out_fee_sat INTEGER DEFAULT NULL,
          |  swap_out_conf INTEGER DEFAULT NULL,
          |
          |  funding_tx TEXT DEFAULT NULL,
          |  funding_fee_pct REAL DEFAULT NULL,
          |  funding_fee_raw_sat INTEGER DEFAULT NULL,
          |
          |  closing_type INTEGER DEFAULT NULL,
          |  closing_channel_id TEXT UNIQUE DEFAULT NULL,
          |  closing_spending_txs TEXT DEFAULT NULL,
          |  closing_main_output_script TEXT DEFAULT NULL,
          |  closing_cause TEXT DEFAULT NULL,
          |
          |  custom_desc TEXT DEFAULT NULL,
          |
          |  lnurlpay_url TEXT DEFAULT NULL,
          |  lnurlpay_action_typeversion TEXT DEFAULT NULL,
          |  lnurlpay_action_data TEXT DEFAULT NULL,
          |  lnurlpay_meta_description TEXT DEFAULT NULL,
          |  lnurlpay_meta_long_description TEXT DEFAULT NULL,
          |  lnurlpay_meta_identifier TEXT DEFAULT NULL,
          |  lnurlpay_meta_email TEXT DEFAULT NULL
          |)
          """.trimMargin(), 0)
      // IF NOT EXISTS keeps these statements from failing when the index is already there.
      driver.execute(null, """CREATE INDEX IF NOT EXISTS paytoopen_payment_hash_index ON PayToOpenMeta(payment_hash)""",
          0)
      driver.execute(null, """CREATE INDEX IF NOT EXISTS payment_closing_channel_id_index ON PaymentMeta(closing_channel_id)""",
          0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // Each block is guarded by a version range, so steps run in order and only once. Going from
      // 1 to 3 runs both blocks. Going from 2 to 3 skips this one, because 2 <= 1 is false, and
      // runs the next, because 2 <= 2 and 3 > 2.
      if (oldVersion <= 1 && newVersion > 1) {
        // ADD COLUMN with DEFAULT NULL leaves existing rows holding NULL in the new column.
        // Running this again on the same file would fail because the column already exists.
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_url TEXT DEFAULT NULL""", 0)
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_action_typeversion TEXT DEFAULT NULL""",
            0)
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_action_data TEXT DEFAULT NULL""",
            0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_meta_description TEXT DEFAULT NULL""",
            0)
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_meta_long_description TEXT DEFAULT NULL""",
            0)
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_meta_identifier TEXT DEFAULT NULL""",
            0)
        driver.execute(null, """ALTER TABLE PaymentMeta ADD COLUMN lnurlpay_meta_email TEXT DEFAULT NULL""",
            0)
      }
    }
  }
}
