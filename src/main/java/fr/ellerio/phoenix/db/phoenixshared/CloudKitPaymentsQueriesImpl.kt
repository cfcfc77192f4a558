/*
 * Reads and writes two SQLite tables through a SqlDriver: cloudkit_payments_metadata, whose rows
 * are found by type and id and hold a size, a creation time and a blob, and
 * cloudkit_payments_queue, whose rows carry type, id and date_added. Each read builds a Query that
 * runs its SQL only when executed and turns each cursor row into a value with a mapper; the
 * overloads without a mapper build the plain row types. Each Query keeps its listeners in one of
 * the copy-on-write lists below. Each write runs its statement and then calls notifyQueries with
 * the lists whose results it may change, so those listeners re-run.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import bravador.CloudKitPaymentsQueries
import bravador.Cloudkit_payments_metadata
import bravador.Cloudkit_payments_queue
import bravador.FetchOldestCreation
import bravador.ScanMetadata
import bravador.ScanSizes

/**
 * The database reference is used only inside the notifyQueries lambdas, to reach the listener
 * lists. TransacterImpl supplies notifyQueries and transactions. Inside a transaction, it holds
 * notifications until commit.
 */
internal class CloudKitPaymentsQueriesImpl(
    private val database: PaymentsDatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), CloudKitPaymentsQueries {
    /**
     * Each list holds the live listeners of one read method. Writes name these lists to choose
     * which listeners are told.
     */
    internal val existsMetadata: MutableList<Query<*>> = copyOnWriteList()

    internal val fetchMetadata: MutableList<Query<*>> = copyOnWriteList()

    internal val scanMetadata: MutableList<Query<*>> = copyOnWriteList()

    internal val scanSizes: MutableList<Query<*>> = copyOnWriteList()

    internal val fetchOldestCreation: MutableList<Query<*>> = copyOnWriteList()

    internal val fetchQueueBatch: MutableList<Query<*>> = copyOnWriteList()

    internal val fetchQueueCount: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Yields COUNT(*) for the pair, so the result is always one row, with 0 when nothing matches.
     */
    override fun existsMetadata(type: Long, id: String): Query<Long> = ExistsMetadataQuery(type, id) { cursor ->
      cursor.getLong(0)!!
    }

    /**
     * The query is SELECT *, so the cursor indexes 0 to 4 depend on the table's column order
     * matching the mapper's parameters. Any NULL column makes the !! throw during mapping.
     */
    override fun <T : Any> fetchMetadata(
      type: Long,
      id: String,
      mapper: (
        type: Long,
        id: String,
        unpadded_size: Long,
        record_creation: Long,
        record_blob: ByteArray
      ) -> T
    ): Query<T> = FetchMetadataQuery(type, id) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!,
        cursor.getBytes(4)!!
      )
    }

    override fun fetchMetadata(type: Long, id: String): Query<Cloudkit_payments_metadata> = fetchMetadata(type, id) { type_: Long, id_: String, unpadded_size: Long, record_creation: Long, record_blob: ByteArray ->
      Cloudkit_payments_metadata(
        type_,
        id_,
        unpadded_size,
        record_creation,
        record_blob
      )
    }

    /**
     * The SQL has no ORDER BY, so callers must not rely on row order.
     */
    override fun <T : Any> scanMetadata(mapper: (type: Long, id: String) -> T): Query<T> = Query(-269198701, scanMetadata, driver, "CloudKitPayments.sq", "scanMetadata", "SELECT type, id FROM cloudkit_payments_metadata") { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!
      )
    }

    override fun scanMetadata(): Query<ScanMetadata> = scanMetadata { type, id ->
      ScanMetadata(
        type,
        id
      )
    }

    override fun <T : Any> scanSizes(mapper: (type: Long, id: String, unpadded_size: Long) -> T): Query<T> =
        Query(428219310, scanSizes, driver, "CloudKitPayments.sq", "scanSizes", "SELECT type, id, unpadded_size FROM cloudkit_payments_metadata") { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!
      )
    }

    override fun scanSizes(): Query<ScanSizes> = scanSizes { type, id, unpadded_size ->
      ScanSizes(
        type,
        id,
        unpadded_size
      )
    }

    /**
     * ORDER BY with LIMIT 1 gives at most one row: the smallest record_creation. An empty table
     * gives no row, not an error. Rows with equal creation times are returned in no fixed order.
     */
    override fun <T : Any> fetchOldestCreation(mapper: (type: Long, id: String, record_creation: Long) -> T): Query<T> =
        Query(-1298333775, fetchOldestCreation, driver, "CloudKitPayments.sq", "fetchOldestCreation", """
    |SELECT type, id, record_creation FROM cloudkit_payments_metadata
    |ORDER BY record_creation ASC
    |LIMIT 1""".trimMargin()) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!
      )
    }

    override fun fetchOldestCreation(): Query<FetchOldestCreation> = fetchOldestCreation { type, id, record_creation ->
      FetchOldestCreation(
        type,
        id,
        record_creation
      )
    }

    /**
     * Reads column 0 as rowid from a SELECT *. This relies on the queue table declaring that
     * column first, and rowid is the key that deleteFromQueue expects.
     */
    override fun <T : Any> fetchQueueBatch(limit: Long, mapper: (
      rowid: Long,
      type: Long,
      id: String,
      date_added: Long
    ) -> T): Query<T> = FetchQueueBatchQuery(limit) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!
      )
    }

    override fun fetchQueueBatch(limit: Long): Query<Cloudkit_payments_queue> = fetchQueueBatch(limit) { rowid: Long, type: Long, id: String, date_added: Long ->
      Cloudkit_payments_queue(
        rowid,
        type,
        id,
        date_added
      )
    }

    /**
     * Like existsMetadata, this always returns exactly one row, which is 0 for an empty queue.
     */
    override fun fetchQueueCount(): Query<Long> = Query(-1325080143, fetchQueueCount, driver, "CloudKitPayments.sq", "fetchQueueCount", "SELECT COUNT(*) FROM cloudkit_payments_queue") { cursor ->
      cursor.getLong(0)!!
    }

    /**
     * No conflict clause is given, so a failing insert throws from execute and the notify step
     * after it is not reached.
     */
    override fun addMetadata(
      type: Long,
      id: String,
      unpadded_size: Long,
      record_creation: Long,
      record_blob: ByteArray
    ) {
      driver.execute(1862127689, """
      |INSERT INTO cloudkit_payments_metadata (
      |            type,
      |            id,
      |            unpadded_size,
      |            record_creation,
      |            record_blob)
      |VALUES (?, ?, ?, ?, ?)""".trimMargin(), 5) {
          bindLong(1, type)
          bindString(2, id)
          bindLong(3, unpadded_size)
          bindLong(4, record_creation)
          bindBytes(5, record_blob)
        }
      // The five metadata lists are notified. This includes fetchOldestCreation, since a new row
      // may now be the oldest. The queue lists are left alone because this table is not theirs.
      notifyQueries(1862127689, {database.cloudKitPaymentsQueries.existsMetadata + database.cloudKitPaymentsQueries.fetchOldestCreation + database.cloudKitPaymentsQueries.scanMetadata + database.cloudKitPaymentsQueries.scanSizes + database.cloudKitPaymentsQueries.fetchMetadata})
    }

    /**
     * The parameters follow the SQL placeholders: the two SET values first, then the WHERE pair.
     * record_creation is never changed here. When no row matches, nothing changes and no error is
     * raised, yet listeners are still notified.
     */
    override fun updateMetadata(
      unpadded_size: Long,
      record_blob: ByteArray,
      type: Long,
      id: String
    ) {
      driver.execute(2128898847, """
      |UPDATE cloudkit_payments_metadata
      |SET    unpadded_size = ?,
      |       record_blob = ?
      |WHERE  type = ? AND id = ?""".trimMargin(), 4) {
          bindLong(1, unpadded_size)
          bindBytes(2, record_blob)
          bindLong(3, type)
          bindString(4, id)
        }
      notifyQueries(2128898847, {database.cloudKitPaymentsQueries.existsMetadata + database.cloudKitPaymentsQueries.fetchOldestCreation + database.cloudKitPaymentsQueries.scanMetadata + database.cloudKitPaymentsQueries.scanSizes + database.cloudKitPaymentsQueries.fetchMetadata})
    }

    /**
     * Removes the row for the pair if there is one. A missing pair is not an error.
     */
    override fun deleteMetadata(type: Long, id: String) {
      driver.execute(-794249727, """
      |DELETE FROM cloudkit_payments_metadata
      |WHERE type = ? AND id = ?""".trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }
      notifyQueries(-794249727, {database.cloudKitPaymentsQueries.existsMetadata + database.cloudKitPaymentsQueries.fetchOldestCreation + database.cloudKitPaymentsQueries.scanMetadata + database.cloudKitPaymentsQueries.scanSizes + database.cloudKitPaymentsQueries.fetchMetadata})
    }

    /**
     * Takes zero bound arguments and deletes every metadata row. It leaves the queue table alone,
     * so queued type and id pairs can outlive their metadata.
     */
    override fun deleteAllFromMetadata() {
      driver.execute(-764451288, """DELETE FROM cloudkit_payments_metadata""", 0)
      notifyQueries(-764451288, {database.cloudKitPaymentsQueries.existsMetadata + database.cloudKitPaymentsQueries.fetchOldestCreation + database.cloudKitPaymentsQueries.scanMetadata + database.cloudKitPaymentsQueries.scanSizes + database.cloudKitPaymentsQueries.fetchMetadata})
    }

    /**
     * No rowid is bound, so SQLite assigns it. Callers learn the rowid only by reading the queue
     * back through fetchQueueBatch.
     */
    override fun addToQueue(type: Long, id: String, date_added: Long) {
      driver.execute(-2062774532, """
      |INSERT INTO cloudkit_payments_queue (
      |            type,
      |            id,
      |            date_added)
      |VALUES (?, ?, ?)""".trimMargin(), 3) {
          bindLong(1, type)
          bindString(2, id)
          bindLong(3, date_added)
        }
      // Only the queue's two lists are notified, because metadata queries do not read this table.
      notifyQueries(-2062774532, {database.cloudKitPaymentsQueries.fetchQueueBatch + database.cloudKitPaymentsQueries.fetchQueueCount})
    }

    /**
     * Expects a rowid taken from fetchQueueBatch. An unknown rowid deletes nothing.
     */
    override fun deleteFromQueue(rowid: Long) {
      driver.execute(-2013893899, """
      |DELETE FROM cloudkit_payments_queue
      |WHERE rowid = ?""".trimMargin(), 1) {
          bindLong(1, rowid)
        }
      notifyQueries(-2013893899, {database.cloudKitPaymentsQueries.fetchQueueBatch + database.cloudKitPaymentsQueries.fetchQueueCount})
    }

    override fun deleteAllFromQueue() {
      driver.execute(941668536, """DELETE FROM cloudkit_payments_queue""", 0)
      notifyQueries(941668536, {database.cloudKitPaymentsQueries.fetchQueueBatch + database.cloudKitPaymentsQueries.fetchQueueCount})
    }

    /**
     * Keeps type and id as fields so that each re-execution after a notification binds the same
     * values again.
     */
    private inner class ExistsMetadataQuery<out T : Any>(
      val type: Long,
      val id: String,
      mapper: (SqlCursor) -> T
    ) : Query<T>(existsMetadata, mapper) {
      /**
       * Placeholders are 1-based, and index 1 binds type and index 2 binds id, matching the WHERE
       * clause order.
       */
      override fun execute(): SqlCursor = driver.executeQuery(-1888820302, """
          |SELECT COUNT(*) FROM cloudkit_payments_metadata
          |WHERE type = ? AND id = ?""".trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }

      override fun toString(): String = "CloudKitPayments.sq:existsMetadata"
    }

    private inner class FetchMetadataQuery<out T : Any>(
      val type: Long,
      val id: String,
      mapper: (SqlCursor) -> T
    ) : Query<T>(fetchMetadata, mapper) {
      override fun execute(): SqlCursor = driver.executeQuery(2080719650, """
          |SELECT * FROM cloudkit_payments_metadata
          |WHERE type = ? AND id = ?""".trimMargin(), 2) {
          bindLong(1, type)
          bindString(2, id)
        }

      override fun toString(): String = "CloudKitPayments.sq:fetchMetadata"
    }

    /**
     * Keeps the limit so re-runs after a notification return a batch of the same maximum size.
     */
    private inner class FetchQueueBatchQuery<out T : Any>(
      val limit: Long,
      mapper: (SqlCursor) -> T
    ) : Query<T>(fetchQueueBatch, mapper) {
      /**
       * Returns the oldest entries first. For example, a limit of 10 with 3 queued rows returns
       * those 3. SQLite treats a negative LIMIT as no limit, so every row is returned then.
       */
      override fun execute(): SqlCursor = driver.executeQuery(-1326422052, """
          |SELECT * FROM cloudkit_payments_queue
          |ORDER BY date_added ASC
          |LIMIT ?""".trimMargin(), 1) {
          bindLong(1, limit)
        }

      override fun toString(): String = "CloudKitPayments.sq:fetchQueueBatch"
    }
}
