/*
 * Stores and reads rows of inbound_liquidity_outgoing_payments through a SqlDriver, converting
 * lease_type between InboundLiquidityLeaseTypeVersion and a string with the adapter held by the
 * shared database. Reads go through GetQuery, whose listeners are kept in the get list. Each write
 * runs one SQL statement and then notifies that list along with the aggregated payment queries of
 * the same database, so observers of any of them re-run after an insert, update or delete.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.phoenix.db.payments.InboundLiquidityLeaseTypeVersion

import bravador.InboundLiquidityOutgoingQueries
import bravador.Inbound_liquidity_outgoing_payments

/**
 * The database argument gives access to the lease_type adapter and to the listener lists of the
 * sibling query classes, which the writes below notify.
 */
internal class InboundLiquidityOutgoingQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), InboundLiquidityOutgoingQueries {

  /**
   * Holds the listeners of every live get query; each write passes this list to notifyQueries so
   * those subscribers re-query.
   */
  internal val get = copyOnWriteList()

  /**
   * Columns are read by zero-based cursor position in SELECT order, so lease_type is at position 4
   * here but is bound at position 5 on insert. The non-null assertions throw if a required column
   * comes back NULL, while confirmed_at and locked_at are passed on as nullable.
   */
  public override fun <T : Any> get(id: String, mapper: (
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    lease_type: InboundLiquidityLeaseTypeVersion,
    lease_blob: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?
  ) -> T): Query<T> = GetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getBytes(2)!!,
      cursor.getBytes(3)!!,
      database.inbound_liquidity_outgoing_paymentsAdapter.lease_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  /**
   * Default mapping that copies every column, in SELECT order, into an
   * Inbound_liquidity_outgoing_payments.
   */
  public override fun get(id: String): Query<Inbound_liquidity_outgoing_payments> = get(id) { id_, mining_fees_sat, channel_id, tx_id,
      lease_type, lease_blob, created_at, confirmed_at, locked_at ->
    Inbound_liquidity_outgoing_payments(
      id_,
      mining_fees_sat,
      channel_id,
      tx_id,
      lease_type,
      lease_blob,
      created_at,
      confirmed_at,
      locked_at
    )
  }

  public override fun insert(
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    lease_type: InboundLiquidityLeaseTypeVersion,
    lease_blob: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?
  ) {
    // Bind positions are one-based and must match the nine placeholders; for example, created_at
    // goes to position 7.
    driver.execute(1200203863, """
        |INSERT INTO inbound_liquidity_outgoing_payments (
        |    id, mining_fees_sat, channel_id, tx_id, lease_type, lease_blob, created_at, confirmed_at, locked_at
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindString(1, id)
          bindLong(2, mining_fees_sat)
          bindBytes(3, channel_id)
          bindBytes(4, tx_id)
          // Stored as the string the adapter encodes, which get decodes back with the same
          // adapter.
          bindString(5, database.inbound_liquidity_outgoing_paymentsAdapter.lease_typeAdapter.encode(lease_type))
          bindBytes(6, lease_blob)
          bindLong(7, created_at)
          // A null confirmed_at or locked_at is bound as SQL NULL.
          bindLong(8, confirmed_at)
          bindLong(9, locked_at)
        }
    // Notifying the aggregated payment counts and listings as well as get keeps them current after
    // this row changes; inside a transaction, TransacterImpl holds the notification until the
    // transaction finishes.
    notifyQueries(1200203863, {database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.inboundLiquidityOutgoingQueries.get + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Passing null clears confirmed_at. An id that matches no row updates nothing, but listeners are
   * still notified.
   */
  public override fun setConfirmed(confirmed_at: Long?, id: String) {
    driver.execute(1627728955, """
        |UPDATE inbound_liquidity_outgoing_payments SET confirmed_at=? WHERE id=?
        """.trimMargin(), 2) {
          bindLong(1, confirmed_at)
          bindString(2, id)
        }
    notifyQueries(1627728955, {database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.inboundLiquidityOutgoingQueries.get + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Follows the same pattern as setConfirmed, applied to locked_at; null clears the column.
   */
  public override fun setLocked(locked_at: Long?, id: String) {
    driver.execute(439048110, """
        |UPDATE inbound_liquidity_outgoing_payments SET locked_at=? WHERE id=?
        """.trimMargin(), 2) {
          bindLong(1, locked_at)
          bindString(2, id)
        }
    notifyQueries(439048110, {database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.inboundLiquidityOutgoingQueries.get + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Deleting an id that is absent changes no row, but listeners are still notified.
   */
  public override fun delete(id: String) {
    driver.execute(1048537929, """DELETE FROM inbound_liquidity_outgoing_payments WHERE id=?""", 1) {
          bindString(1, id)
        }
    notifyQueries(1048537929, {database.aggregatedQueriesQueries.listAllPaymentsCount +
        database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder +
        database.inboundLiquidityOutgoingQueries.get + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
        database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * The SQL runs only when a result is requested, so each execution re-reads the current row for
   * id. The Query base class registers listeners in get.
   */
  private inner class GetQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    /**
     * Returns a cursor over the rows whose id matches; the caller's mapper turns each row into T.
     */
    override fun execute(): SqlCursor = driver.executeQuery(651542136, """
    |SELECT id, mining_fees_sat, channel_id, tx_id, lease_type, lease_blob, created_at, confirmed_at, locked_at
    |FROM inbound_liquidity_outgoing_payments
    |WHERE id=?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Fixed label naming the .sq file and query, shown when the query is printed.
     */
    override fun toString(): String = "InboundLiquidityOutgoing.sq:get"
  }
}
