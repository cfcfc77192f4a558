/*
 * Implements the incoming-payment statements on a SqlDriver, turning rows of the incoming_payments
 * table into caller-chosen objects and writing new or updated rows back. Each read returns a Query
 * that holds its SQL and a cursor mapper. The typed overloads decode the stored origin and
 * received-with types through the adapters in database.incoming_paymentsAdapter, and the mapper's
 * column indexes must follow the SELECT column order. Every query registers in one of the listener
 * lists below. Every write runs its statement and then calls notifyQueries with the lists of this
 * class and of aggregatedQueriesQueries, so observers of affected results are told to re-run.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.phoenix.db.payments.IncomingOriginTypeVersion
import fr.ellerio.phoenix.db.payments.IncomingReceivedWithTypeVersion

import bravador.IncomingPaymentsQueries
import bravador.Incoming_payments
import bravador.ListAllNotConfirmed
import bravador.incomingPayments.ScanCompleted

/**
 * The database reference is kept so that writes can reach the adapters and the listener lists of
 * other query classes when notifying.
 */
internal class IncomingPaymentsQueriesImpl(private val database: PaymentsDatabaseImpl, private val driver: SqlDriver) : TransacterImpl(driver), IncomingPaymentsQueries {
  /**
   * Each of these lists collects the live Query objects of one statement; write methods
   * concatenate them to decide which observers to notify after a change.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  internal val getOldestReceivedDate: MutableList<Query<*>> = copyOnWriteList()

  internal val listAllWithin: MutableList<Query<*>> = copyOnWriteList()

  internal val listAllNotConfirmed: MutableList<Query<*>> = copyOnWriteList()

  internal val scanCompleted: MutableList<Query<*>> = copyOnWriteList()

  internal val changes: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns 0 to 4 with non-null assertions and 5 to 8 as nullable, matching the SELECT in
   * GetQuery. The origin type is decoded from its stored string, and the received-with type is
   * decoded only when the column is not NULL. A hash with no row yields a query with no results.
   */
  override fun <T : Any> get(payment_hash: ByteArray, mapper: (
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_amount_msat: Long?,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?
  ) -> T): Query<T> = GetQuery(payment_hash) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      database.incoming_paymentsAdapter.origin_typeAdapter.decode(cursor.getString(3)!!),
      cursor.getBytes(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7)?.let(database.incoming_paymentsAdapter.received_with_typeAdapter::decode),
      cursor.getBytes(8)
    )
  }

  /**
   * Default mapper: passes the nine columns straight into Incoming_payments in the same order.
   */
  override fun get(payment_hash: ByteArray): Query<Incoming_payments> = get(payment_hash) { payment_hash_, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob ->
    Incoming_payments(
      payment_hash_,
      preimage,
      created_at,
      origin_type,
      origin_blob,
      received_amount_msat,
      received_at,
      received_with_type,
      received_with_blob
    )
  }

  /**
   * Rows with a NULL received_at are filtered out and the rest are sorted ascending with LIMIT 1,
   * so the result has at most one row: the earliest receipt time. When nothing has been received,
   * the query has no rows, which is why getLong(0)!! is only reached for a real value.
   */
  override fun getOldestReceivedDate(): Query<Long> = Query(1504050616, getOldestReceivedDate, driver, "IncomingPayments.sq", "getOldestReceivedDate", """
  |SELECT   received_at
  |FROM     incoming_payments AS r
  |WHERE    received_at IS NOT NULL
  |ORDER BY r.received_at ASC
  |LIMIT 1""".trimMargin(), { cursor ->
    cursor.getLong(0)!!
  })

  /**
   * The from and to bounds go to ListAllWithinQuery, which filters on created_at inclusively at
   * both ends; the column mapping is the same as in get.
   */
  override fun <T : Any> listAllWithin(
    from: Long,
    to: Long,
    mapper: (
      payment_hash: ByteArray,
      preimage: ByteArray,
      created_at: Long,
      origin_type: IncomingOriginTypeVersion,
      origin_blob: ByteArray,
      received_amount_msat: Long?,
      received_at: Long?,
      received_with_type: IncomingReceivedWithTypeVersion?,
      received_with_blob: ByteArray?
    ) -> T
  ): Query<T> = ListAllWithinQuery(from, to) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      database.incoming_paymentsAdapter.origin_typeAdapter.decode(cursor.getString(3)!!),
      cursor.getBytes(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7)?.let(database.incoming_paymentsAdapter.received_with_typeAdapter::decode),
      cursor.getBytes(8)
    )
  }

  /**
   * Default mapper for listAllWithin, building Incoming_payments from the same nine columns.
   */
  override fun listAllWithin(from: Long, to: Long): Query<Incoming_payments> = listAllWithin(from, to) { payment_hash, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob ->
    Incoming_payments(
      payment_hash,
      preimage,
      created_at,
      origin_type,
      origin_blob,
      received_amount_msat,
      received_at,
      received_with_type,
      received_with_blob
    )
  }

  /**
   * Keeps received payments that have a link row of type 1 whose confirmed_at is NULL. The link id
   * is compared with the lowercase hex form of the hash, so bytes 0xAB 0x01 match the id "ab01".
   * As in any SQL join, a payment with several matching link rows is returned once per link.
   */
  override fun <T : Any> listAllNotConfirmed(mapper: (
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_amount_msat: Long?,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?
  ) -> T): Query<T> = Query(270713219, listAllNotConfirmed, driver, "IncomingPayments.sq", "listAllNotConfirmed", """
  |SELECT incoming_payments.payment_hash, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob
  |FROM   incoming_payments
  |JOIN   link_tx_to_payments
  |    ON link_tx_to_payments.type = 1
  |    AND link_tx_to_payments.confirmed_at IS NULL
  |    AND link_tx_to_payments.id = lower(hex(incoming_payments.payment_hash))
  |WHERE received_at IS NOT NULL""".trimMargin()) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!,
      database.incoming_paymentsAdapter.origin_typeAdapter.decode(cursor.getString(3)!!),
      cursor.getBytes(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7)?.let(database.incoming_paymentsAdapter.received_with_typeAdapter::decode),
      cursor.getBytes(8)
    )
  }

  /**
   * The WHERE clause excludes rows with a NULL received_at, so the received_at assertion holds for
   * every row this query returns, and ListAllNotConfirmed takes a non-null value.
   */
  override fun listAllNotConfirmed(): Query<ListAllNotConfirmed> = listAllNotConfirmed { payment_hash, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob ->
    ListAllNotConfirmed(
      payment_hash,
      preimage,
      created_at,
      origin_type,
      origin_blob,
      received_amount_msat,
      received_at!!,
      received_with_type,
      received_with_blob
    )
  }

  /**
   * Only received payments are selected, so getLong(1) always has a value here; the result pairs
   * each hash with its receipt time.
   */
  override fun <T : Any> scanCompleted(mapper: (payment_hash: ByteArray, received_at: Long) -> T): Query<T> = Query(-1312193726, scanCompleted, driver, "IncomingPayments.sq", "scanCompleted", """
  |SELECT payment_hash,
  |       received_at
  |FROM   incoming_payments
  |WHERE  received_at IS NOT NULL""".trimMargin()) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun scanCompleted(): Query<ScanCompleted> = scanCompleted { payment_hash, received_at ->
    ScanCompleted(
      payment_hash,
      received_at
    )
  }

  /**
   * SQLite's changes() reports how many rows the most recent INSERT, UPDATE or DELETE on the same
   * connection modified, so it is only meaningful right after such a write.
   */
  override fun changes(): Query<Long> = Query(1750982839, changes, driver, "IncomingPayments.sq", "changes", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Inserts a payment that is not yet received: the received columns are left out of the column
   * list, so they take the table's defaults.
   */
  override fun insert(
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray
  ) {
    // Bind indexes are 1-based and follow the order of the question marks in the VALUES list.
    driver.execute(-1566788027, """
        |INSERT INTO incoming_payments (
        |            payment_hash,
        |            preimage,
        |            created_at,
        |            origin_type,
        |            origin_blob)
        |VALUES (?, ?, ?, ?, ?)""".trimMargin(), 5) {
      bindBytes(1, payment_hash)
      bindBytes(2, preimage)
      bindLong(3, created_at)
      // The origin type is stored as the string produced by its adapter, and get and the list
      // queries decode it with the same adapter.
      bindString(4, database.incoming_paymentsAdapter.origin_typeAdapter.encode(origin_type))
      bindBytes(5, origin_blob)
    }
    // The identifier passed here matches the one used in execute. The lambda builds one combined
    // list from this class's and the aggregated queries' listeners, so lists, counts and
    // single-row reads re-run after the insert.
    notifyQueries(-1566788027, {database.incomingPaymentsQueries.scanCompleted +
        database.incomingPaymentsQueries.listAllWithin +
        database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.incomingPaymentsQueries.getOldestReceivedDate +
        database.incomingPaymentsQueries.get})
  }

  /**
   * Overwrites all three received columns at once; passing nulls clears them again. If no row has
   * the given hash, no row is changed and no error is raised, but listeners are still notified.
   */
  override fun updateReceived(
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?,
    payment_hash: ByteArray
  ) {
    driver.execute(-1667279530, """
        |UPDATE incoming_payments
        |SET    received_at=?,
        |       received_with_type=?,
        |       received_with_blob=?
        |WHERE  payment_hash = ?""".trimMargin(), 4) {
      // A null received_at is bound as SQL NULL, which removes the row from scanCompleted,
      // listAllNotConfirmed and getOldestReceivedDate results.
      bindLong(1, received_at)
      // The type is converted to its stored String only when it is present; a null type is stored as
      // NULL.
      bindString(2, received_with_type?.let(database.incoming_paymentsAdapter.received_with_typeAdapter::encode))
      bindBytes(3, received_with_blob)
      bindBytes(4, payment_hash)
    }
    notifyQueries(-1667279530, {database.incomingPaymentsQueries.scanCompleted +
        database.incomingPaymentsQueries.listAllWithin +
        database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.incomingPaymentsQueries.getOldestReceivedDate +
        database.incomingPaymentsQueries.get})
  }

  /**
   * Writes a payment together with its receipt data in one INSERT, instead of calling insert and
   * then updateReceived.
   */
  override fun insertAndReceive(
    payment_hash: ByteArray,
    preimage: ByteArray,
    created_at: Long,
    origin_type: IncomingOriginTypeVersion,
    origin_blob: ByteArray,
    received_at: Long?,
    received_with_type: IncomingReceivedWithTypeVersion?,
    received_with_blob: ByteArray?
  ) {
    // The column list has eight entries; they must stay aligned with the eight binds below, which
    // use the same adapters as insert and updateReceived.
    driver.execute(-1139580623, """
        |INSERT INTO incoming_payments (
        |            payment_hash,
        |            preimage,
        |            created_at,
        |            origin_type, origin_blob,
        |            received_at,
        |            received_with_type,
        |            received_with_blob)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 8) {
      bindBytes(1, payment_hash)
      bindBytes(2, preimage)
      bindLong(3, created_at)
      bindString(4, database.incoming_paymentsAdapter.origin_typeAdapter.encode(origin_type))
      bindBytes(5, origin_blob)
      bindLong(6, received_at)
      bindString(7, received_with_type?.let(database.incoming_paymentsAdapter.received_with_typeAdapter::encode))
      bindBytes(8, received_with_blob)
    }
    notifyQueries(-1139580623, {database.incomingPaymentsQueries.scanCompleted +
        database.incomingPaymentsQueries.listAllWithin +
        database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.incomingPaymentsQueries.getOldestReceivedDate +
        database.incomingPaymentsQueries.get})
  }

  /**
   * Removes the payment row by hash; a missing hash deletes nothing. The statement touches only
   * incoming_payments, so link_tx_to_payments rows are left as they are.
   */
  override fun delete(payment_hash: ByteArray) {
    driver.execute(-1718453961, """
    |DELETE FROM incoming_payments
    |WHERE payment_hash = ?""".trimMargin(), 1) {
      bindBytes(1, payment_hash)
    }
    // Notifies the same set of listeners as the other writes, since removing a row can change
    // every one of those results.
    notifyQueries(-1718453961, {database.incomingPaymentsQueries.scanCompleted +
        database.incomingPaymentsQueries.listAllWithin +
        database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder +
        database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
        database.incomingPaymentsQueries.getOldestReceivedDate +
        database.incomingPaymentsQueries.get})
  }

  /**
   * Holds the hash so that every execution, including each re-run after a notification, binds the
   * same value. Passing get as the listener list is what ties this query to the notifications from
   * writes.
   */
  private inner class GetQuery<out T : Any>(public val payment_hash: ByteArray,
      mapper: (SqlCursor) -> T) : Query<T>(get, mapper) {
    /**
     * The nine selected columns are in the order the mapper in get reads them by index.
     */
    override fun execute(): SqlCursor = driver.executeQuery(2055808842, """
    |SELECT payment_hash, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob
    |FROM   incoming_payments
    |WHERE  payment_hash=?""".trimMargin(), 1) {
      bindBytes(1, payment_hash)
    }

    override fun toString(): String = "IncomingPayments.sq:get"
  }

  /**
   * Rows are sorted newest first by receipt time, falling back to creation time for unreceived
   * payments, with payment_hash DESC breaking ties. For example, A created at 100 and received at
   * 500 sorts on 500, while unreceived B created at 300 sorts on 300, so A comes first. Range
   * filtering still uses created_at only: with from 0 and to 200, A is returned and B is not.
   */
  private inner class ListAllWithinQuery<out T : Any>(public val from: Long, public val to: Long,
      mapper: (SqlCursor) -> T) : Query<T>(listAllWithin, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-867433118, """
    |SELECT payment_hash, preimage, created_at, origin_type, origin_blob, received_amount_msat, received_at, received_with_type, received_with_blob
    |FROM   incoming_payments
    |WHERE  created_at BETWEEN ? AND ?
    |ORDER BY
    |       coalesce(received_at, created_at) DESC,
    |       payment_hash DESC""".trimMargin(), 2) {
      // from fills the lower bound of BETWEEN and to fills the upper one; if from is greater than
      // to, no rows match.
      bindLong(1, from)
      bindLong(2, to)
    }

    override fun toString(): String = "IncomingPayments.sq:listAllWithin"
  }
}
