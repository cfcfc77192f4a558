/*
 * Reads, inserts, updates and deletes rows of the channel_close_outgoing_payments table through a
 * SqlDriver, in the SQLDelight query style. A read wraps a cursor-mapping lambda in a Query that
 * registers itself in the getChannelCloseOutgoing listener list. Each write runs one SQL statement
 * and then notifies that list together with several aggregated payment-list queries, so that their
 * observers re-run. The closing_info_type value is converted to a string when written and back
 * when read, using the adapter held on the database.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion
import bravador.ChannelCloseOutgoingPaymentQueries
import bravador.Channel_close_outgoing_payments

internal class ChannelCloseOutgoingPaymentQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ChannelCloseOutgoingPaymentQueries {
  /**
   * Listener registry for every live getChannelCloseOutgoing Query. Each
   * GetChannelCloseOutgoingQuery passes it to the Query constructor, and each write here names it
   * in notifyQueries so that observers re-run. Being copy-on-write, it can be iterated while
   * queries are added or removed.
   */
  internal val getChannelCloseOutgoing: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index 0 to 11, which must match the SELECT order in
   * GetChannelCloseOutgoingQuery. Every column except confirmed_at (7) and locked_at (8) is
   * force-unwrapped, so a SQL NULL in any other column throws. Column 10 is stored as a string and
   * decoded through the adapter.
   */
  override fun <T : Any> getChannelCloseOutgoing(id: String, mapper: (
    id: String,
    recipient_amount_sat: Long,
    address: String,
    is_default_address: Long,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
    channel_id: ByteArray,
    closing_info_type: OutgoingPartClosingInfoTypeVersion,
    closing_info_blob: ByteArray
  ) -> T): Query<T> = GetChannelCloseOutgoingQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getBytes(9)!!,
      database.channel_close_outgoing_paymentsAdapter.closing_info_typeAdapter.decode(cursor.getString(10)!!),
      cursor.getBytes(11)!!
    )
  }

  /**
   * Convenience overload that maps each row straight into the Channel_close_outgoing_payments data
   * class, passing the fields in the same order as the generic mapper.
   */
  override fun getChannelCloseOutgoing(id: String): Query<Channel_close_outgoing_payments>
      = getChannelCloseOutgoing(id) { id_, recipient_amount_sat, address, is_default_address, mining_fees_sat, tx_id, created_at, confirmed_at, locked_at, channel_id, closing_info_type, closing_info_blob ->
    Channel_close_outgoing_payments(
      id_,
      recipient_amount_sat,
      address,
      is_default_address,
      mining_fees_sat,
      tx_id,
      created_at,
      confirmed_at,
      locked_at,
      channel_id,
      closing_info_type,
      closing_info_blob
    )
  }

  override fun insertChannelCloseOutgoing(
    id: String,
    recipient_amount_sat: Long,
    address: String,
    is_default_address: Long,
    mining_fees_sat: Long,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
    channel_id: ByteArray,
    closing_info_type: OutgoingPartClosingInfoTypeVersion,
    closing_info_blob: ByteArray
  ) {
    // The integer identifies this statement to the driver and is reused in notifyQueries. The 12
    // is the number of bound parameters, which must equal the count of ? placeholders.
    driver.execute(-769313150, """
        |INSERT INTO channel_close_outgoing_payments (
        |    id, recipient_amount_sat, address, is_default_address, mining_fees_sat, tx_id, created_at, confirmed_at, locked_at, channel_id, closing_info_type, closing_info_blob
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          bindString(1, id)
          bindLong(2, recipient_amount_sat)
          bindString(3, address)
          bindLong(4, is_default_address)
          bindLong(5, mining_fees_sat)
          bindBytes(6, tx_id)
          bindLong(7, created_at)
          bindLong(8, confirmed_at)
          bindLong(9, locked_at)
          bindBytes(10, channel_id)
          // The enum-like type is encoded to a string here and decoded from the same adapter on
          // read, so both directions must stay symmetric.
          bindString(11, database.channel_close_outgoing_paymentsAdapter.closing_info_typeAdapter.encode(closing_info_type))
          bindBytes(12, closing_info_blob)
        }
    // The notification runs only after the statement executes. It covers the count, order and
    // range lists as well as the single-row query, because an insert changes totals and listings.
    notifyQueries(-769313150, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.channelCloseOutgoingPaymentQueries.getChannelCloseOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * A null confirmed_at writes SQL NULL, which clears the value. If no row has this id, nothing is
   * updated, but listeners are still notified.
   */
  override fun setConfirmed(confirmed_at: Long?, id: String) {
    driver.execute(837178373, """UPDATE channel_close_outgoing_payments SET confirmed_at=? WHERE id=?""", 2) {
          bindLong(1, confirmed_at)
          bindString(2, id)
        }
    notifyQueries(837178373, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.channelCloseOutgoingPaymentQueries.getChannelCloseOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Same pattern as setConfirmed, applied to locked_at: a null clears it, and the listener
   * notification runs regardless of whether a row matched.
   */
  override fun setLocked(locked_at: Long?, id: String) {
    driver.execute(-1597090780, """UPDATE channel_close_outgoing_payments SET locked_at=? WHERE id=?""", 2) {
          bindLong(1, locked_at)
          bindString(2, id)
        }
    notifyQueries(-1597090780, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.channelCloseOutgoingPaymentQueries.getChannelCloseOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Removes rows by id and then notifies the same set of list queries so that totals and listings
   * drop the payment.
   */
  override fun deleteChannelCloseOutgoing(id: String) {
    driver.execute(-1891758988, """DELETE FROM channel_close_outgoing_payments WHERE id=?""", 1) {
          bindString(1, id)
        }
    notifyQueries(-1891758988, {database.aggregatedQueriesQueries.listAllPaymentsCount + database.aggregatedQueriesQueries.listAllPaymentsOrder + database.aggregatedQueriesQueries.listRecentPaymentsOrder + database.channelCloseOutgoingPaymentQueries.getChannelCloseOutgoing + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount + database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder})
  }

  /**
   * Declared as an inner class so it can reach the outer driver. execute() runs the SELECT again
   * each time results are requested, binding id as its only parameter.
   */
  private inner class GetChannelCloseOutgoingQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getChannelCloseOutgoing, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-72603185, """
    |SELECT id, recipient_amount_sat, address, is_default_address, mining_fees_sat, tx_id, created_at, confirmed_at, locked_at, channel_id, closing_info_type, closing_info_blob
    |FROM channel_close_outgoing_payments
    |WHERE id=?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Label identifying this query, for example in logs or debugging output.
     */
    override fun toString(): String = "ChannelCloseOutgoingPayment.sq:getChannelCloseOutgoing"
  }
}
