/*
 * Reads, inserts, updates and deletes rows of the splice_cpfp_outgoing_payments table by id
 * through a SQLDelight driver. Each write method runs its SQL statement and then calls
 * notifyQueries with the aggregated payment-list queries and this class's own getCpfp listeners,
 * so observers of either re-run. Reads go through GetCpfpQuery, which re-executes its SELECT
 * whenever a result is requested.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import bravador.SpliceCpfpOutgoingPaymentsQueries
import bravador.Splice_cpfp_outgoing_payments

internal class SpliceCpfpOutgoingPaymentsQueriesImpl(
    private val database: PaymentsDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), SpliceCpfpOutgoingPaymentsQueries {
  /**
   * Holds the live queries built by GetCpfpQuery; every write method passes this list to
   * notifyQueries so observed getCpfp results refresh after a change.
   */
  internal val getCpfp: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index in SELECT order, from 0 for id to 6 for locked_at. The first five
   * use !!, so a NULL there throws, while confirmed_at and locked_at may come back null.
   */
  public override fun <T : Any> getCpfp(id: String, mapper: (
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) -> T): Query<T> = GetCpfpQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getBytes(2)!!,
      cursor.getBytes(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)
    )
  }

  /**
   * Default overload that packs the seven mapped columns into the table's row class in the same
   * order.
   */
  public override fun getCpfp(id: String): Query<Splice_cpfp_outgoing_payments> = getCpfp(id) { id_, mining_fees_sat, channel_id, tx_id, created_at, confirmed_at, locked_at ->
    Splice_cpfp_outgoing_payments(
      id_,
      mining_fees_sat,
      channel_id,
      tx_id,
      created_at,
      confirmed_at,
      locked_at
    )
  }

  public override fun insertCpfp(
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) {
    // The integer identifies this statement to the driver, and the same value is passed to
    // notifyQueries below.
    driver.execute(-670502315,
        """
    |INSERT INTO splice_cpfp_outgoing_payments (
    |    id, mining_fees_sat, channel_id, tx_id, created_at, confirmed_at, locked_at
    |) VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
          // Bind indexes are 1-based and must follow the column list, so id binds at 1 and
          // locked_at at 7; a null timestamp binds as SQL NULL.
          bindString(1, id)
          bindLong(2, mining_fees_sat)
          bindBytes(3, channel_id)
          bindBytes(4, tx_id)
          bindLong(5, created_at)
          bindLong(6, confirmed_at)
          bindLong(7, locked_at)
        }
    // The lambda lists every query whose results can change when a row is added: the five
    // aggregated payment counts and orderings, plus getCpfp.
    notifyQueries(-670502315, {
      database.aggregatedQueriesQueries.listAllPaymentsCount +
      database.aggregatedQueriesQueries.listAllPaymentsOrder +
      database.aggregatedQueriesQueries.listRecentPaymentsOrder +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
      database.spliceCpfpOutgoingPaymentsQueries.getCpfp
    })
  }

  /**
   * Passing null clears confirmed_at. If no row has this id, nothing changes, but listeners are
   * still notified.
   */
  public override fun setConfirmed(confirmed_at: Long?, id: String) {
    driver.execute(335680994,
        """UPDATE splice_cpfp_outgoing_payments SET confirmed_at=? WHERE id=?""", 2) {
          bindLong(1, confirmed_at)
          bindString(2, id)
        }
    notifyQueries(335680994, {
      database.aggregatedQueriesQueries.listAllPaymentsCount +
      database.aggregatedQueriesQueries.listAllPaymentsOrder +
      database.aggregatedQueriesQueries.listRecentPaymentsOrder +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
      database.spliceCpfpOutgoingPaymentsQueries.getCpfp
    })
  }

  /**
   * Same pattern as setConfirmed, applied to locked_at, with its own statement identifier.
   */
  public override fun setLocked(locked_at: Long?, id: String) {
    driver.execute(-1885591705,
        """UPDATE splice_cpfp_outgoing_payments SET locked_at=? WHERE id=?""", 2) {
          bindLong(1, locked_at)
          bindString(2, id)
        }
    notifyQueries(-1885591705, {
      database.aggregatedQueriesQueries.listAllPaymentsCount +
      database.aggregatedQueriesQueries.listAllPaymentsOrder +
      database.aggregatedQueriesQueries.listRecentPaymentsOrder +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
      database.spliceCpfpOutgoingPaymentsQueries.getCpfp
    })
  }

  /**
   * Deleting an id that is not present changes no rows, yet the same query groups are still
   * notified.
   */
  public override fun deleteCpfp(id: String) {
    driver.execute(127921223,
        """DELETE FROM splice_cpfp_outgoing_payments WHERE id=?""", 1) {
          bindString(1, id)
        }
    notifyQueries(127921223, {
      database.aggregatedQueriesQueries.listAllPaymentsCount +
      database.aggregatedQueriesQueries.listAllPaymentsOrder +
      database.aggregatedQueriesQueries.listRecentPaymentsOrder +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
      database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
      database.spliceCpfpOutgoingPaymentsQueries.getCpfp
    })
  }

  /**
   * Passes the shared getCpfp list to Query, so this query listens for the notifications that the
   * write methods send.
   */
  private inner class GetCpfpQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCpfp, mapper) {
    /**
     * The SELECT is not cached: each call runs it again with the stored id bound to its single
     * placeholder.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1092965000,
        """
    |SELECT id, mining_fees_sat, channel_id, tx_id, created_at, confirmed_at, locked_at
    |FROM splice_cpfp_outgoing_payments
    |WHERE id=?
    """.trimMargin(), 1) {
          bindString(1, id)
        }

    /**
     * The label names the .sq source and the query, which helps when debugging listeners.
     */
    public override fun toString(): String = "SpliceCpfpOutgoingPayments.sq:getCpfp"
  }
}
