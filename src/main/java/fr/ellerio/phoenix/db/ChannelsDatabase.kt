/*
 * Describes the channels database as a Transacter with a single query object. Unlike the other
 * databases it takes no column adapters, so invoke needs only a driver.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.db.phoenixshared.newInstance
import fr.ellerio.phoenix.db.phoenixshared.schema
import bravador.ChannelsDatabaseQueries

interface ChannelsDatabase : Transacter {
    val channelsDatabaseQueries: ChannelsDatabaseQueries

    companion object {
        operator fun invoke(driver: SqlDriver): ChannelsDatabase = ChannelsDatabase::class.newInstance(
            driver = driver
        )

        val schema: SqlDriver.Schema get() = ChannelsDatabase::class.schema
    }
}
