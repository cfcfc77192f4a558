/*
 * Wraps the link_tx_to_payments table, which ties a transaction id to payments identified by type
 * and id, in SQLDelight queries and statements. Reads return Query objects that register in the
 * two listener lists below. Each write runs on the driver and then notifies the listUnconfirmed
 * and getPaymentIdForTx listeners here, plus the incoming payments' listAllNotConfirmed listeners,
 * so observers re-run.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import bravador.GetPaymentIdForTx
import bravador.LinkTxToPaymentQueries

internal class LinkTxToPaymentQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LinkTxToPaymentQueries {
  /**
   * Listeners for listUnconfirmed queries; every write in this class notifies them.
   */
  internal val listUnconfirmed: MutableList<Query<*>> = copyOnWriteList()

  internal val getPaymentIdForTx: MutableList<Query<*>> = copyOnWriteList()

  /**
   * DISTINCT lists a tx once even when it is linked to several payments; the !! expects a non-null
   * tx_id in every row.
   */
  public override fun listUnconfirmed(): Query<ByteArray> = Query(-1876556296, listUnconfirmed,
      driver, "LinkTxToPayment.sq", "listUnconfirmed",
      "SELECT DISTINCT(tx_id) FROM link_tx_to_payments WHERE confirmed_at IS NULL",
      mapper = { cursor ->
    cursor.getBytes(0)!!
  })

  /**
   * Cursor columns 0, 1 and 2 follow the SELECT order tx_id, type, id.
   */
  public override fun <T : Any> getPaymentIdForTx(tx_id: ByteArray,
      mapper: (tx_id: ByteArray, type: Long, id: String) -> T): Query<T> =
      GetPaymentIdForTxQuery(tx_id) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * Default mapper that packs each row into GetPaymentIdForTx.
   */
  public override fun getPaymentIdForTx(tx_id: ByteArray): Query<GetPaymentIdForTx> =
      getPaymentIdForTx(tx_id) { tx_id_, type, id ->
    GetPaymentIdForTx(
      tx_id_,
      type,
      id
    )
  }

  public override fun linkTxToPayment(
    tx_id: ByteArray,
    type: Long,
    id: String
  ) {
    driver.execute(-1381288675,
        "INSERT INTO link_tx_to_payments(tx_id, type, id) VALUES (?, ?, ?)", 3) {
      bindBytes(1, tx_id)
      bindLong(2, type)
      bindString(3, id)
    }
    notifyQueries(-1381288675, {database.linkTxToPaymentQueries.listUnconfirmed +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.linkTxToPaymentQueries.getPaymentIdForTx})
  }

  /**
   * Updates every row with this tx_id; a null confirmed_at puts the tx back into listUnconfirmed.
   */
  public override fun setConfirmed(confirmed_at: Long?, tx_id: ByteArray) {
    driver.execute(-1103441267,
        "UPDATE link_tx_to_payments SET confirmed_at=? WHERE tx_id=?", 2) {
      bindLong(1, confirmed_at)
      bindBytes(2, tx_id)
    }
    notifyQueries(-1103441267, {database.linkTxToPaymentQueries.listUnconfirmed +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.linkTxToPaymentQueries.getPaymentIdForTx})
  }

  /**
   * Like setConfirmed, this touches every row sharing tx_id, and a null clears locked_at.
   */
  public override fun setLocked(locked_at: Long?, tx_id: ByteArray) {
    driver.execute(549823132,
        "UPDATE link_tx_to_payments SET locked_at=? WHERE tx_id=?", 2) {
      bindLong(1, locked_at)
      bindBytes(2, tx_id)
    }
    notifyQueries(549823132, {database.linkTxToPaymentQueries.listUnconfirmed +
        database.incomingPaymentsQueries.listAllNotConfirmed +
        database.linkTxToPaymentQueries.getPaymentIdForTx})
  }

  /**
   * Registers in the getPaymentIdForTx list, so notifyQueries on that list makes this query
   * re-execute.
   */
  private inner class GetPaymentIdForTxQuery<out T : Any>(
    public val tx_id: ByteArray,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getPaymentIdForTx, mapper) {
    /**
     * Each execute runs a fresh SELECT, binding tx_id at index 1.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1546259826,
        "SELECT tx_id, type, id FROM link_tx_to_payments WHERE tx_id=?", 1) {
      bindBytes(1, tx_id)
    }

    public override fun toString(): String = "LinkTxToPayment.sq:getPaymentIdForTx"
  }
}
