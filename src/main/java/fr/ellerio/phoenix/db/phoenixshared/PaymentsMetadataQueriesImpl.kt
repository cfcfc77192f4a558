/*
 * Gives typed SQL access to the payments_metadata table, where each row is keyed by a numeric type
 * and a string id. Each read method returns a Query whose result is built by a lambda from
 * numbered cursor columns, and which registers its listeners in one of this class's lists. The two
 * write methods run their SQL through the driver and then call notifyQueries. That call gathers
 * those lists, plus several order lists from aggregatedQueriesQueries, so that live queries on
 * either side re-run after an insert or an update.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.phoenix.db.payments.LnurlBase
import fr.ellerio.phoenix.db.payments.LnurlMetadata
import fr.ellerio.phoenix.db.payments.LnurlSuccessAction

import bravador.FetchDescriptions
import bravador.FetchDescriptionsAndOriginalFiat
import bravador.PaymentsMetadataQueries
import bravador.Payments_metadata

/**
 * The database is used in two ways: for its column adapters, which turn the three TypeVersion
 * values to and from text, and to reach the listener lists of every query that a write must
 * notify.
 */
internal class PaymentsMetadataQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PaymentsMetadataQueries {
  /**
   * Each of these lists holds the live Query objects of one read method. copyOnWriteList lets a
   * listener be added or removed while a notification is walking the list.
   */
  internal val hasMetadata: MutableList<Query<*>> = copyOnWriteList()

  internal val fetchDescriptions: MutableList<Query<*>> = copyOnWriteList()

  internal val fetchDescriptionsAndOriginalFiat: MutableList<Query<*>> = copyOnWriteList()

  internal val fetchMetadata: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only changes() uses this list, and neither addMetadata nor updateUserInfo includes it in its
   * notification.
   */
  internal val changes: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always yields exactly one row, so column 0 is never null and the !! holds. The result
   * is 0 when no row matches, and greater than 0 when one does.
   */
  override fun hasMetadata(
    type: Long,
    id: String
  ): Query<Long> = HasMetadataQuery(type, id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The indices 0, 1 and 2 follow the column order of the SELECT in FetchDescriptionsQuery.
   * Reordering that SELECT without changing these indices would pass the wrong values to the
   * mapper.
   */
  override fun <T : Any> fetchDescriptions(
    type: Long,
    id: String,
    mapper: (
      lnurl_description: String?,
      user_description: String?,
      modified_at: Long?
    ) -> T
  ): Query<T> = FetchDescriptionsQuery(type, id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getLong(2)
    )
  }

  /**
   * This overload uses the FetchDescriptions constructor as the mapper, so its three parameters
   * must stay in the same order as the selected columns.
   */
  override fun fetchDescriptions(type: Long, id: String): Query<FetchDescriptions> =
      fetchDescriptions(type, id, ::FetchDescriptions)

  override fun <T : Any> fetchDescriptionsAndOriginalFiat(
    type: Long,
    id: String,
    mapper: (
      lnurl_description: String?,
      user_description: String?,
      modified_at: Long?,
      original_fiat_type: String?,
      original_fiat_rate: Double?
    ) -> T
  ): Query<T> = FetchDescriptionsAndOriginalFiatQuery(type, id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getDouble(4)
    )
  }

  override fun fetchDescriptionsAndOriginalFiat(type: Long, id: String):
      Query<FetchDescriptionsAndOriginalFiat> = fetchDescriptionsAndOriginalFiat(type, id,
      ::FetchDescriptionsAndOriginalFiat)

  /**
   * Indices 0 to 13 follow the table's own column order, because the query uses SELECT *. Columns
   * 0 and 1 are asserted non-null with !!, because the WHERE clause matches on them. Each
   * TypeVersion column is read as text and decoded only when it is present, so a NULL stays null.
   */
  override fun <T : Any> fetchMetadata(
    type: Long,
    id: String,
    mapper: (
      type: Long,
      id: String,
      lnurl_base_type: LnurlBase.TypeVersion?,
      lnurl_base_blob: ByteArray?,
      lnurl_description: String?,
      lnurl_metadata_type: LnurlMetadata.TypeVersion?,
      lnurl_metadata_blob: ByteArray?,
      lnurl_successAction_type: LnurlSuccessAction.TypeVersion?,
      lnurl_successAction_blob: ByteArray?,
      user_description: String?,
      user_notes: String?,
      modified_at: Long?,
      original_fiat_type: String?,
      original_fiat_rate: Double?
    ) -> T
  ): Query<T> = FetchMetadataQuery(type, id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.payments_metadataAdapter.lnurl_base_typeAdapter.decode(it) },
      cursor.getBytes(3),
      cursor.getString(4),
      cursor.getString(5)?.let { database.payments_metadataAdapter.lnurl_metadata_typeAdapter.decode(it) },
      cursor.getBytes(6),
      cursor.getString(7)?.let { database.payments_metadataAdapter.lnurl_successAction_typeAdapter.decode(it) },
      cursor.getBytes(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getDouble(13)
    )
  }

  /**
   * Payments_metadata is built positionally from all fourteen columns, so its constructor must
   * match the table layout.
   */
  override fun fetchMetadata(type: Long, id: String): Query<Payments_metadata> = fetchMetadata(type,
      id, ::Payments_metadata)

  /**
   * In SQLite, changes() returns the number of rows that the latest INSERT, UPDATE or DELETE on
   * the connection modified. Run after updateUserInfo, it shows whether any row matched: a result
   * of 0 means none did.
   */
  override fun changes(): Query<Long> = Query(-495999730, changes, driver, "PaymentsMetadata.sq",
      "changes", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Every column is written explicitly, and any null argument is stored as SQL NULL.
   */
  override fun addMetadata(
    type: Long,
    id: String,
    lnurl_base_type: LnurlBase.TypeVersion?,
    lnurl_base_blob: ByteArray?,
    lnurl_description: String?,
    lnurl_metadata_type: LnurlMetadata.TypeVersion?,
    lnurl_metadata_blob: ByteArray?,
    lnurl_successAction_type: LnurlSuccessAction.TypeVersion?,
    lnurl_successAction_blob: ByteArray?,
    user_description: String?,
    user_notes: String?,
    modified_at: Long?,
    original_fiat_type: String?,
    original_fiat_rate: Double?
  ) {
    // The same statement id is passed to execute and to notifyQueries. The 14 tells the driver how
    // many parameters to expect, and it must equal the number of ? placeholders.
    driver.execute(900680635, """
        |INSERT INTO payments_metadata (
        |            type,
        |            id,
        |            lnurl_base_type, lnurl_base_blob,
        |            lnurl_description,
        |            lnurl_metadata_type, lnurl_metadata_blob,
        |            lnurl_successAction_type, lnurl_successAction_blob,
        |            user_description, user_notes,
        |            modified_at,
        |            original_fiat_type, original_fiat_rate)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 14) {
          bindLong(1, type)
          bindString(2, id)
          // The enum is stored through its adapter's text encoding, the reverse of the decode in
          // fetchMetadata. The let keeps a null type from reaching the adapter.
          bindString(3, lnurl_base_type?.let { database.payments_metadataAdapter.lnurl_base_typeAdapter.encode(it) })
          bindBytes(4, lnurl_base_blob)
          bindString(5, lnurl_description)
          bindString(6, lnurl_metadata_type?.let { database.payments_metadataAdapter.lnurl_metadata_typeAdapter.encode(it) })
          bindBytes(7, lnurl_metadata_blob)
          bindString(8, lnurl_successAction_type?.let { database.payments_metadataAdapter.lnurl_successAction_typeAdapter.encode(it) })
          bindBytes(9, lnurl_successAction_blob)
          bindString(10, user_description)
          bindString(11, user_notes)
          bindLong(12, modified_at)
          bindString(13, original_fiat_type)
          bindDouble(14, original_fiat_rate)
        }
    // This lambda concatenates the listener lists of the metadata reads and of the aggregated
    // payment lists, since both can show metadata. Any new query over this table must be added
    // here and in updateUserInfo's lambda.
    notifyQueries(900680635, {
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder +
        database.paymentsMetadataQueries.hasMetadata +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.paymentsMetadataQueries.fetchDescriptions +
        database.paymentsMetadataQueries.fetchDescriptionsAndOriginalFiat +
        database.paymentsMetadataQueries.fetchMetadata
    })
  }

  /**
   * Only the user fields and modified_at change. The LNURL columns and the fiat columns are left
   * untouched.
   */
  override fun updateUserInfo(
    user_description: String?,
    user_notes: String?,
    modified_at: Long?,
    type: Long,
    id: String
  ) {
    // The bind order follows the placeholders in the SQL: the three SET values come first (1 to
    // 3), then the key (4 and 5). If no row has this type and id, nothing is written, but the
    // listed queries are still notified.
    driver.execute(-1315156393, """
        |UPDATE payments_metadata
        |SET    user_description = ?,
        |       user_notes = ?,
        |       modified_at = ?
        |WHERE  type = ? AND id = ?
        """.trimMargin(), 5) {
          bindString(1, user_description)
          bindString(2, user_notes)
          bindLong(3, modified_at)
          bindLong(4, type)
          bindString(5, id)
        }
    notifyQueries(-1315156393, {
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder +
        database.paymentsMetadataQueries.hasMetadata +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.paymentsMetadataQueries.fetchDescriptions +
        database.paymentsMetadataQueries.fetchDescriptionsAndOriginalFiat +
        database.paymentsMetadataQueries.fetchMetadata
    })
  }

  /**
   * Each query object keeps its own type and id, so every re-run after a notification reads the
   * same row.
   */
  private inner class HasMetadataQuery<out T : Any>(
    val type: Long,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(hasMetadata, mapper) {
    /**
     * execute runs on every evaluation of the query, for the first read and after each
     * notification. It returns a new cursor from the driver each time.
     */
    override fun execute(): SqlCursor {
      return driver.executeQuery(454450356, """
          |SELECT COUNT(*) FROM payments_metadata
          |WHERE type = ? AND id = ?
      """.trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }
    }

    override fun toString(): String = "PaymentsMetadata.sq:hasMetadata"
  }

  /**
   * This query selects only the three fields that the mapper in fetchDescriptions reads. Column 2
   * is modified_at, which may be null.
   */
  private inner class FetchDescriptionsQuery<out T : Any>(
    val type: Long,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchDescriptions, mapper) {
    override fun execute(): SqlCursor {
      return driver.executeQuery(1298608220, """
          |SELECT lnurl_description,
          |       user_description,
          |       modified_at
          |FROM   payments_metadata
          |WHERE  type = ? AND id = ?
      """.trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }
    }

    override fun toString(): String = "PaymentsMetadata.sq:fetchDescriptions"
  }

  /**
   * This query adds the two fiat columns after the three description columns, to match indices 3
   * and 4 in its mapper.
   */
  private inner class FetchDescriptionsAndOriginalFiatQuery<out T : Any>(
    val type: Long,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchDescriptionsAndOriginalFiat, mapper) {
    override fun execute(): SqlCursor {
      return driver.executeQuery(1411623202, """
          |SELECT lnurl_description,
          |       user_description,
          |       modified_at,
          |       original_fiat_type,
          |       original_fiat_rate
          |FROM   payments_metadata
          |WHERE  type = ? AND id = ?
      """.trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }
    }

    override fun toString(): String = "PaymentsMetadata.sq:fetchDescriptionsAndOriginalFiat"
  }

  /**
   * Any column added to or reordered in payments_metadata changes what this SELECT * returns, and
   * so changes the indices that the mapper in fetchMetadata reads.
   */
  private inner class FetchMetadataQuery<out T : Any>(
    val type: Long,
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(fetchMetadata, mapper) {
    override fun execute(): SqlCursor {
      // Column positions here are what fetchMetadata's mapper relies on.
      return driver.executeQuery(1548069396, """
          |SELECT * FROM payments_metadata
          |WHERE type = ? AND id = ?
      """.trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }
    }

    /**
     * Each query class labels itself as the .sq file name plus the query name, the same format
     * that changes() passes as its two label arguments.
     */
    override fun toString(): String = "PaymentsMetadata.sq:fetchMetadata"
  }
}
