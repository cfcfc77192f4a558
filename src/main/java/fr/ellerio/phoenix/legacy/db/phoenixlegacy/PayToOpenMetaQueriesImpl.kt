/*
 * Takes all its transaction support from TransacterImpl over the given SqlDriver and adds no
 * statements.
 */
package fr.ellerio.phoenix.legacy.db.phoenixlegacy

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.legacy.db.PayToOpenMetaQueries

internal class PayToOpenMetaQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PayToOpenMetaQueries
