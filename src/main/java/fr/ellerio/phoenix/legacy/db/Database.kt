/*
 * Entry point to the legacy database: one Transacter exposing three query groups, built from a
 * driver and the PaymentMeta column adapter.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.legacy.db.phoenixlegacy.newInstance
import fr.ellerio.phoenix.legacy.db.phoenixlegacy.schema

interface Database : Transacter {
  val nodeMetaQueries: NodeMetaQueries

  val payToOpenMetaQueries: PayToOpenMetaQueries

  val paymentMetaQueries: PaymentMetaQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = Database::class.schema

    /**
     * Lets callers write Database(driver, paymentMetaAdapter), passing the adapter from
     * DatabaseAdapters.
     */
    operator fun invoke(driver: SqlDriver, PaymentMetaAdapter: PaymentMeta.Adapter): Database =
        Database::class.newInstance(driver, PaymentMetaAdapter)
  }
}
