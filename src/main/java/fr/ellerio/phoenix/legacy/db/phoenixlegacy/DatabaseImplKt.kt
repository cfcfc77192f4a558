/*
 * Lets callers reach the schema and build a DatabaseImpl through Database::class, passing the
 * driver and adapter straight to its constructor.
 */
package fr.ellerio.phoenix.legacy.db.phoenixlegacy

import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.legacy.db.Database
import fr.ellerio.phoenix.legacy.db.PaymentMeta
import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver, PaymentMetaAdapter: PaymentMeta.Adapter): Database
    = DatabaseImpl(driver, PaymentMetaAdapter)
