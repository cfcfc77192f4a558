/*
 * Runs the PaymentMeta statements against a SqlDriver and keeps read results live. get and
 * getByChannelId return Query objects that run their SELECT each time they are executed and that
 * join the matching listener list once observed. Every insert or update then calls notifyQueries
 * with both lists, so observers of either query re-read after any write; inside a transaction,
 * TransacterImpl holds those notifications until the transaction ends. Rows are mapped by column
 * position, and the enum column passes through the database's PaymentMetaAdapter on both read and
 * write.
 */
package fr.ellerio.phoenix.legacy.db.phoenixlegacy

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import fr.ellerio.phoenix.legacy.db.LNUrlPayActionTypeVersion
import fr.ellerio.phoenix.legacy.db.PaymentMeta
import fr.ellerio.phoenix.legacy.db.PaymentMetaQueries

/**
 * database supplies the PaymentMetaAdapter and, in the notifications, this group's own listener
 * lists; statements go straight to driver.
 */
internal class PaymentMetaQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PaymentMetaQueries {
  /**
   * Queries from get that currently have listeners; a copy-on-write list, so queries can join or
   * leave while a notification walks it.
   */
  internal val `get`: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The same role for queries from getByChannelId.
   */
  internal val getByChannelId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Indexes 0 to 23 follow the table's column order as SELECT * returns it, so adding or
   * reordering columns must shift them. id is forced non-null with !!, while getLong, getDouble
   * and getString give null for NULL columns. Column 18 holds the enum's name and is decoded
   * through the adapter; a NULL there stays null.
   */
  override fun <T : Any> `get`(id: String, mapper: (
    id: String,
    swap_in_address: String?,
    swap_in_tx: String?,
    swap_out_address: String?,
    swap_out_tx: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?,
    swap_out_conf: Long?,
    funding_tx: String?,
    funding_fee_pct: Double?,
    funding_fee_raw_sat: Long?,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?,
    closing_cause: String?,
    custom_desc: String?,
    lnurlpay_url: String?,
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    lnurlpay_meta_description: String?,
    lnurlpay_meta_long_description: String?,
    lnurlpay_meta_identifier: String?,
    lnurlpay_meta_email: String?
  ) -> T): Query<T> = GetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getDouble(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18)?.let { database.PaymentMetaAdapter.lnurlpay_action_typeversionAdapter.decode(it) },
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)
    )
  }

  /**
   * ::PaymentMeta works as the mapper only while PaymentMeta's constructor takes these 24 values
   * in this order.
   */
  override fun `get`(id: String): Query<PaymentMeta> = get(id, ::PaymentMeta)

  override fun <T : Any> getByChannelId(closing_channel_id: String?, mapper: (
    id: String,
    swap_in_address: String?,
    swap_in_tx: String?,
    swap_out_address: String?,
    swap_out_tx: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?,
    swap_out_conf: Long?,
    funding_tx: String?,
    funding_fee_pct: Double?,
    funding_fee_raw_sat: Long?,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?,
    closing_cause: String?,
    custom_desc: String?,
    lnurlpay_url: String?,
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    lnurlpay_meta_description: String?,
    lnurlpay_meta_long_description: String?,
    lnurlpay_meta_identifier: String?,
    lnurlpay_meta_email: String?
  ) -> T): Query<T> = GetByChannelIdQuery(closing_channel_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getDouble(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18)?.let { database.PaymentMetaAdapter.lnurlpay_action_typeversionAdapter.decode(it) },
      cursor.getString(19),
      cursor.getString(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23)
    )
  }

  override fun getByChannelId(closing_channel_id: String?): Query<PaymentMeta> =
      getByChannelId(closing_channel_id, ::PaymentMeta)

  /**
   * Creates a row holding only id and the closing details; every other column of the new row is
   * NULL.
   */
  override fun insertClosing(
    id: String,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?
  ) {
    // The integer identifies this statement to the driver, which can reuse the prepared statement
    // under it; the same value keys the notification below.
    driver.execute(-1217651416, """
        |INSERT INTO PaymentMeta(id, closing_type, closing_channel_id, closing_spending_txs, closing_main_output_script)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          // Placeholders are numbered from 1; a null closing_type binds SQL NULL.
          bindString(1, id)
          bindLong(2, closing_type)
          bindString(3, closing_channel_id)
          bindString(4, closing_spending_txs)
          bindString(5, closing_main_output_script)
        }
    // Both lists are notified, including getByChannelId, since a new row may match a channel
    // filter.
    notifyQueries(-1217651416, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Creates a row with only id set, giving the update methods below a row to change.
   */
  override fun insertEmpty(id: String) {
    driver.execute(-1478311470, """INSERT INTO PaymentMeta(id) VALUES (?)""", 1) {
      bindString(1, id)
    }
    notifyQueries(-1478311470, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  override fun insertSwapIn(id: String, swap_in_address: String?) {
    driver.execute(1453958390, """INSERT INTO PaymentMeta(id, swap_in_address) VALUES (?, ?)""", 2) {
      bindString(1, id)
      bindString(2, swap_in_address)
    }
    notifyQueries(1453958390, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Creates a row with the swap-out address, fee rate and fee; the columns not listed stay NULL.
   */
  override fun insertSwapOut(
    id: String,
    swap_out_address: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?
  ) {
    driver.execute(1453958535, """
        |INSERT INTO PaymentMeta(id, swap_out_address, swap_out_feerate_per_byte, swap_out_fee_sat)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, id)
          bindString(2, swap_out_address)
          bindLong(3, swap_out_feerate_per_byte)
          bindLong(4, swap_out_fee_sat)
        }
    notifyQueries(1453958535, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Arguments follow placeholder order, new value first and id last. If no row has this id, the
   * UPDATE changes nothing and raises no error, so the row must be inserted first.
   */
  override fun setChannelClosingError(closing_cause: String?, id: String) {
    driver.execute(-1953946640, """UPDATE PaymentMeta SET closing_cause=? WHERE id=?""", 2) {
      bindString(1, closing_cause)
      bindString(2, id)
    }
    notifyQueries(-1953946640, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  override fun setDesc(custom_desc: String?, id: String) {
    driver.execute(1985405734, """UPDATE PaymentMeta SET custom_desc=? WHERE id=?""", 2) {
      bindString(1, custom_desc)
      bindString(2, id)
    }
    notifyQueries(1985405734, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Writes type and data together, so a call with a null type sets the type column to NULL while
   * still writing the data.
   */
  override fun setLNUrlPayAction(
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    id: String
  ) {
    driver.execute(-541386403, """
        |UPDATE PaymentMeta SET lnurlpay_action_typeversion=?, lnurlpay_action_data=?
        |WHERE id=?
        """.trimMargin(), 3) {
          // The enum is stored as its encoded name; a null type binds NULL without calling the
          // adapter.
          bindString(1, lnurlpay_action_typeversion?.let {
              database.PaymentMetaAdapter.lnurlpay_action_typeversionAdapter.encode(it) })
          bindString(2, lnurlpay_action_data)
          bindString(3, id)
        }
    notifyQueries(-541386403, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Parameter names differ from the columns they fill: desc, longDesc, identifier and email go to
   * the four lnurlpay_meta columns in that order, and paymentId selects the row.
   */
  override fun setLNUrlPayMeta(
    desc: String?,
    longDesc: String?,
    identifier: String?,
    email: String?,
    paymentId: String
  ) {
    driver.execute(-369117541, """
        |UPDATE PaymentMeta SET lnurlpay_meta_description=?, lnurlpay_meta_long_description=?,
        |  lnurlpay_meta_identifier=?, lnurlpay_meta_email=?
        |WHERE id=?
        """.trimMargin(), 5) {
          bindString(1, desc)
          bindString(2, longDesc)
          bindString(3, identifier)
          bindString(4, email)
          bindString(5, paymentId)
        }
    notifyQueries(-369117541, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  override fun setLNUrlPayUrl(lnurlpay_url: String?, id: String) {
    driver.execute(-1124617745, """UPDATE PaymentMeta SET lnurlpay_url=? WHERE id=?""", 2) {
      bindString(1, lnurlpay_url)
      bindString(2, id)
    }
    notifyQueries(-1124617745, {database.paymentMetaQueries.get + database.paymentMetaQueries.getByChannelId})
  }

  /**
   * Inner so that execute can use this group's driver; registering in the get list is what lets
   * the writes above reach it.
   */
  private inner class GetQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(`get`, mapper) {
    /**
     * Runs on every executeAsOne, executeAsList or similar call, so each read sees the current
     * rows.
     */
    override fun execute(): SqlCursor =
        driver.executeQuery(-1218005539, """SELECT * FROM PaymentMeta WHERE id=?""", 1) {
          bindString(1, id)
        }

    override fun toString(): String = "PaymentMeta.sq:get"
  }

  private inner class GetByChannelIdQuery<out T : Any>(
    val closing_channel_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getByChannelId, mapper) {
    /**
     * In SQL, '=' never matches NULL, so a null id switches the condition to 'IS ?', which matches
     * rows whose closing_channel_id is NULL, while a value such as 'abc' gives '= ?'. Because the
     * SQL text varies per call, no statement identifier is passed and the driver keeps no cached
     * statement for it.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM PaymentMeta WHERE closing_channel_id ${ if (closing_channel_id == null) "IS" else "=" } ?""",
        1) {
      // The same binding serves both forms; with IS, a bound null matches NULL.
      bindString(1, closing_channel_id)
    }

    override fun toString(): String = "PaymentMeta.sq:getByChannelId"
  }
}
