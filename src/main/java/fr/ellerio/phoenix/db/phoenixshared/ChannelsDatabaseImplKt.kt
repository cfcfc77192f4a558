/*
 * Extension members on the ChannelsDatabase class object expose its schema and build an instance
 * from a driver.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.db.SqlDriver

import fr.ellerio.phoenix.db.ChannelsDatabase

import kotlin.reflect.KClass

public val KClass<ChannelsDatabase>.schema: SqlDriver.Schema
  get() = ChannelsDatabaseImpl.Schema

public fun KClass<ChannelsDatabase>.newInstance(driver: SqlDriver): ChannelsDatabase =
    ChannelsDatabaseImpl(driver)
