/*
 * Defines the channels database: a version 1 schema with local_channels and htlc_infos. Each
 * htlc_infos row points to a channel by channel_id through a foreign key. An index on channel_id
 * and commitment_number serves lookups on that pair. The class wraps one query object that uses
 * this instance as its transacter and shares the driver.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import fr.ellerio.phoenix.db.ChannelsDatabase

internal class ChannelsDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), ChannelsDatabase {
  public object Schema : SqlDriver.Schema {
    override val version: Int = 1

    override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS local_channels (
          |    channel_id BLOB NOT NULL PRIMARY KEY,
          |    data BLOB NOT NULL,
          |    is_closed INTEGER DEFAULT 0 NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS htlc_infos (
          |    channel_id BLOB NOT NULL,
          |    commitment_number INTEGER NOT NULL,
          |    payment_hash BLOB NOT NULL,
          |    cltv_expiry INTEGER NOT NULL,
          |    FOREIGN KEY(channel_id) REFERENCES local_channels(channel_id)
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE INDEX IF NOT EXISTS htlc_infos_idx ON htlc_infos(channel_id, commitment_number)""".trimMargin(), 0)
      driver.execute(null, "PRAGMA foreign_keys = 1", 0)
    }

    /**
     * Version 1 is the only version, so there is nothing to upgrade and this does nothing.
     */
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }

  override val channelsDatabaseQueries: ChannelsDatabaseQueriesImpl =
      ChannelsDatabaseQueriesImpl(this, driver)
}
