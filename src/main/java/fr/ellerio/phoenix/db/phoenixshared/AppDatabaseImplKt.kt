/*
 * Extension members on the AppDatabase class object give callers its schema and a factory without
 * naming the internal implementation class.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.db.SqlDriver

import fr.ellerio.phoenix.db.AppDatabase

import bravador.Exchange_rates
import bravador.Notifications

import kotlin.reflect.KClass

public val KClass<AppDatabase>.schema: SqlDriver.Schema
  get() = AppDatabaseImpl.Schema

/**
 * Passes the driver and both adapters straight to the constructor.
 */
public fun KClass<AppDatabase>.newInstance(
  driver: SqlDriver,
  exchange_ratesAdapter: Exchange_rates.Adapter,
  notificationsAdapter: Notifications.Adapter
): AppDatabase = AppDatabaseImpl(driver, exchange_ratesAdapter, notificationsAdapter)
