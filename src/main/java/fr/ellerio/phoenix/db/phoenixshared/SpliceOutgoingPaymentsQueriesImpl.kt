/*
 * Stores, changes and reads rows of the splice_outgoing_payments table through a SqlDriver. Reads
 * go through GetSpliceOutgoingQuery, which registers in the getSpliceOutgoing list so that its
 * listeners can be told when the data changes. Each write runs one SQL statement and then calls
 * notifyQueries with getSpliceOutgoing plus five query lists of the aggregated queries, so
 * listeners of payment lists and counts can re-run. The list of live queries is the only state the
 * reads and writes share.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import bravador.SpliceOutgoingPaymentsQueries
import bravador.Splice_outgoing_payments

internal class SpliceOutgoingPaymentsQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), SpliceOutgoingPaymentsQueries {
  /**
   * Holds the live getSpliceOutgoing queries; being copy-on-write, it lets listeners be added or
   * removed while a notification walks it.
   */
  internal val getSpliceOutgoing: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor indexes 0 to 8 follow the SELECT column order; the !! calls throw if a non-null column
   * comes back NULL, while confirmed_at and locked_at may be null.
   */
  override fun <T : Any> getSpliceOutgoing(id: String, mapper: (
    id: String,
    recipient_amount_sat: Long,
    address: String,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    channel_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) -> T): Query<T> = GetSpliceOutgoingQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getBytes(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  /**
   * Maps each row straight into Splice_outgoing_payments, keeping the column order of the generic
   * overload.
   */
  override fun getSpliceOutgoing(id: String): Query<Splice_outgoing_payments> = getSpliceOutgoing(id) { id_, recipient_amount_sat, address, mining_fees_sat, tx_id, channel_id, created_at, confirmed_at, locked_at ->
    Splice_outgoing_payments(id_, recipient_amount_sat, address, mining_fees_sat, tx_id, channel_id, created_at, confirmed_at, locked_at)
  }

  override fun insertSpliceOutgoing(
    id: String,
    recipient_amount_sat: Long,
    address: String,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    channel_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) {
    // Bind indexes start at 1 and match the nine placeholders in column order, so id goes to 1 and
    // locked_at to 9.
    driver.execute(-385602225, """
        |INSERT INTO splice_outgoing_payments (
        |    id, recipient_amount_sat, address, mining_fees_sat, tx_id, channel_id, created_at, confirmed_at, locked_at
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      bindString(1, id)
      bindLong(2, recipient_amount_sat)
      bindString(3, address)
      bindLong(4, mining_fees_sat)
      bindBytes(5, tx_id)
      bindBytes(6, channel_id)
      bindLong(7, created_at)
      // A null confirmed_at or locked_at is bound as SQL NULL, which the row stores for a payment
      // that is not yet confirmed or locked.
      bindLong(8, confirmed_at)
      bindLong(9, locked_at)
    }
    // Notifies after the insert has run, so a listener that re-queries sees the new row in both
    // the aggregated lists and getSpliceOutgoing.
    notifyQueries(-385602225, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.spliceOutgoingPaymentsQueries.getSpliceOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  override fun setConfirmed(confirmed_at: Long?, id: String) {
    // An id that matches no row updates nothing, yet the notification below is still sent.
    driver.execute(-251644085, """UPDATE splice_outgoing_payments SET confirmed_at=? WHERE id=?""", 2) {
      bindLong(1, confirmed_at)
      bindString(2, id)
    }
    notifyQueries(-251644085, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.spliceOutgoingPaymentsQueries.getSpliceOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  override fun setLocked(locked_at: Long?, id: String) {
    // Passing null clears locked_at for that row.
    driver.execute(-860707170, """UPDATE splice_outgoing_payments SET locked_at=? WHERE id=?""", 2) {
      bindLong(1, locked_at)
      bindString(2, id)
    }
    notifyQueries(-860707170, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.spliceOutgoingPaymentsQueries.getSpliceOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  override fun deleteSpliceOutgoing(id: String) {
    // Deleting a missing id changes nothing but still notifies the same six query lists.
    driver.execute(1193861313, """DELETE FROM splice_outgoing_payments WHERE id=?""", 1) {
      bindString(1, id)
    }
    notifyQueries(1193861313, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.spliceOutgoingPaymentsQueries.getSpliceOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * An inner class, so execute reaches the outer driver; passing getSpliceOutgoing to Query
   * registers it for the notifications the writes send.
   */
  private inner class GetSpliceOutgoingQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getSpliceOutgoing, mapper) {
    /**
     * Filters on id, so the cursor holds at most the rows with that id, none if it is absent.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-13313648, """
    |SELECT id, recipient_amount_sat, address, mining_fees_sat, tx_id, channel_id, created_at, confirmed_at, locked_at
    |FROM splice_outgoing_payments
    |WHERE id=?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Names the query by its .sq file and label; it only identifies the query and plays no part in
     * running it.
     */
    override fun toString(): String = "SpliceOutgoingPayments.sq:getSpliceOutgoing"
  }
}
