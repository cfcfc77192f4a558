/*
 * Describes the database for exchange rates, a key-value store and notifications as a Transacter
 * that exposes one query object per table group. Callers get an instance through the companion's
 * invoke and the table definitions through its schema getter.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.db.phoenixshared.newInstance
import fr.ellerio.phoenix.db.phoenixshared.schema
import bravador.ExchangeRatesQueries
import bravador.Exchange_rates
import bravador.KeyValueStoreQueries
import bravador.Notifications
import bravador.NotificationsQueries

interface AppDatabase : Transacter {
    val exchangeRatesQueries: ExchangeRatesQueries
    val keyValueStoreQueries: KeyValueStoreQueries
    val notificationsQueries: NotificationsQueries

    companion object {
        /**
         * Lets callers write AppDatabase(driver, ratesAdapter, notificationsAdapter) like a
         * constructor call. The two adapters convert custom column values of those tables to and
         * from their Kotlin types.
         */
        operator fun invoke(
            driver: SqlDriver,
            exchange_ratesAdapter: Exchange_rates.Adapter,
            notificationsAdapter: Notifications.Adapter
        ): AppDatabase = AppDatabase::class.newInstance(
            driver = driver,
            exchange_ratesAdapter = exchange_ratesAdapter,
            notificationsAdapter = notificationsAdapter
        )

        val schema: SqlDriver.Schema get() = AppDatabase::class.schema
    }
}
