/*
 * Gives typed read queries and write statements over three SQLite tables: outgoing payments, their
 * lightning parts and their closing-transaction parts. A read returns a Query object. Its SQL runs
 * through the driver only when the query is executed; each cursor row is decoded by column index,
 * with enum-like columns passed through adapters held by database, and the values go to a
 * caller-supplied mapper. The shorter overloads use a row class constructor as that mapper. Each
 * write runs its statement and then calls notifyQueries with the listener lists, reached through
 * database, whose results the write may have changed.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.OutgoingDetailsTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion
import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

import bravador.GetPayment
import bravador.GetPaymentWithoutParts
import bravador.ListPaymentsForPaymentHash
import bravador.OutgoingPaymentsQueries
import bravador.Outgoing_payment_parts
import bravador.outgoingPayments.ScanCompleted

/**
 * Needs the database for its column adapters and for the other query groups' listener lists;
 * inherits notifyQueries and transaction handling from TransacterImpl over the same driver.
 */
internal class OutgoingPaymentsQueriesImpl(
  internal val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), OutgoingPaymentsQueries {
  /**
   * Listener list shared by every query made by hasPayment; a write that passes this list to
   * notifyQueries tells those queries' listeners to re-query. Each list below plays the same role
   * for the read of the same name.
   */
  internal val hasPayment: MutableList<Query<*>> = copyOnWriteList()

  internal val scanCompleted: MutableList<Query<*>> = copyOnWriteList()

  internal val countLightningPart: MutableList<Query<*>> = copyOnWriteList()

  internal val getLightningPart: MutableList<Query<*>> = copyOnWriteList()

  internal val countClosingTxPart: MutableList<Query<*>> = copyOnWriteList()

  internal val getPaymentWithoutParts: MutableList<Query<*>> = copyOnWriteList()

  internal val getOldestCompletedDate: MutableList<Query<*>> = copyOnWriteList()

  internal val getPayment: MutableList<Query<*>> = copyOnWriteList()

  internal val listPaymentsForPaymentHash: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Backs changes(); no write in this class passes it to notifyQueries.
   */
  internal val changes: MutableList<Query<*>> = copyOnWriteList()

  /**
   * COUNT(*) always yields exactly one row, so the non-null assertion holds: 0 when no payment has
   * this id, otherwise the number of matching rows.
   */
  override fun hasPayment(id: String): Query<Long> {
    return HasPaymentQuery(id) { cursor ->
      cursor.getLong(0)!!
    }
  }

  /**
   * The WHERE clause keeps only completed payments, so completed_at is non-null in every row; an
   * empty table or no completed payment gives zero rows. The number passed first is the statement
   * identifier the driver can use to cache it.
   */
  override fun <T : Any> scanCompleted(mapper: (
    id: String,
    completed_at: Long
  ) -> T): Query<T> = Query(249127612, scanCompleted, driver, "OutgoingPayments.sq", "scanCompleted", """
      |SELECT id, completed_at
      |FROM   outgoing_payments
      |WHERE  completed_at IS NOT NULL
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  /**
   * Wraps each (id, completed_at) pair into a ScanCompleted row.
   */
  override fun scanCompleted(): Query<ScanCompleted> = scanCompleted { id, completed_at ->
    ScanCompleted(
      id,
      completed_at
    )
  }

  /**
   * Same single-row COUNT(*) pattern as hasPayment, over the lightning parts table keyed by
   * part_id.
   */
  override fun countLightningPart(part_id: String): Query<Long> {
    return CountLightningPartQuery(part_id) { cursor ->
      cursor.getLong(0)!!
    }
  }

  /**
   * SELECT * returns the columns in table order, which is the index order read here. The route is
   * stored as text and decoded by part_routeAdapter. A part inserted but not yet updated has null
   * completed_at, status type and status blob, so the status type is decoded only when present.
   */
  override fun <T : Any> getLightningPart(part_id: String, mapper: (
    part_id: String,
    part_parent_id: String,
    part_amount_msat: Long,
    part_route: List<HopDesc>,
    part_created_at: Long,
    part_completed_at: Long?,
    part_status_type: OutgoingPartStatusTypeVersion?,
    part_status_blob: ByteArray?
  ) -> T): Query<T> = GetLightningPartQuery(part_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      database.outgoing_payment_partsAdapter.part_routeAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getString(6)?.let { database.outgoing_payment_partsAdapter.part_status_typeAdapter.decode(it) },
      cursor.getBytes(7)
    )
  }

  /**
   * Parameters are renamed with a trailing underscore to avoid shadowing the part_id argument;
   * values map one-to-one onto Outgoing_payment_parts.
   */
  override fun getLightningPart(part_id: String): Query<Outgoing_payment_parts> = getLightningPart(part_id) { part_id_, part_parent_id, part_amount_msat, part_route, part_created_at, part_completed_at, part_status_type, part_status_blob ->
    Outgoing_payment_parts(
      part_id_,
      part_parent_id,
      part_amount_msat,
      part_route,
      part_created_at,
      part_completed_at,
      part_status_type,
      part_status_blob
    )
  }

  /**
   * Counts closing-transaction parts with this part_id; always one row, so the assertion holds.
   */
  override fun countClosingTxPart(part_id: String): Query<Long> {
    return CountClosingTxPartQuery(part_id) { cursor ->
      cursor.getLong(0)!!
    }
  }

  /**
   * Column indices 0 to 9 follow the explicit SELECT list in GetPaymentWithoutPartsQuery.
   * details_type must be non-null and goes through the same adapter that insertPayment used to
   * encode it. The completion and status columns stay null until updatePayment sets them.
   */
  override fun <T : Any> getPaymentWithoutParts(id: String, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?
  ) -> T): Query<T> = GetPaymentWithoutPartsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBytes(3)!!,
      database.outgoing_paymentsAdapter.details_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)?.let { database.outgoing_paymentsAdapter.status_typeAdapter.decode(it) },
      cursor.getBytes(9)
    )
  }

  /**
   * Copies the ten decoded values into GetPaymentWithoutParts in mapper order.
   */
  override fun getPaymentWithoutParts(id: String): Query<GetPaymentWithoutParts> = getPaymentWithoutParts(id) { id_, recipient_amount_msat, recipient_node_id, payment_hash, details_type, details_blob, created_at, completed_at, status_type, status_blob ->
    GetPaymentWithoutParts(
      id_,
      recipient_amount_msat,
      recipient_node_id,
      payment_hash,
      details_type,
      details_blob,
      created_at,
      completed_at,
      status_type,
      status_blob
    )
  }

  /**
   * Ascending order with LIMIT 1 picks the smallest completed_at; for values 300, 100 and a null
   * row the result is 100. With no completed payment there is no row at all, so callers reading
   * one value must handle the empty result.
   */
  override fun getOldestCompletedDate(): Query<Long> = Query(-1164988682, getOldestCompletedDate, driver, "OutgoingPayments.sq", "getOldestCompletedDate", """
      |SELECT   completed_at
      |FROM     outgoing_payments AS o
      |WHERE    completed_at IS NOT NULL
      |ORDER BY o.completed_at ASC
      |LIMIT 1
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The two LEFT OUTER JOINs produce one row per pair of lightning part and closing part of the
   * payment. With 2 lightning parts and 1 closing part that gives 2 rows; with 2 and 3, 6 rows;
   * with none, one row whose columns 10 to 22 are all null. For that reason every part column is
   * nullable, and callers must group rows by part id and drop repeats.
   */
  override fun <T : Any> getPayment(id: String, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    lightning_part_id: String?,
    lightning_part_amount_msat: Long?,
    lightning_part_route: List<HopDesc>?,
    lightning_part_created_at: Long?,
    lightning_part_completed_at: Long?,
    lightning_part_status_type: OutgoingPartStatusTypeVersion?,
    lightning_part_status_blob: ByteArray?,
    closingtx_part_id: String?,
    closingtx_tx_id: ByteArray?,
    closingtx_amount_sat: Long?,
    closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
    closingtx_info_blob: ByteArray?,
    closingtx_created_at: Long?
  ) -> T): Query<T> = GetPaymentQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBytes(3)!!,
      database.outgoing_paymentsAdapter.details_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)?.let { database.outgoing_paymentsAdapter.status_typeAdapter.decode(it) },
      cursor.getBytes(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getString(12)?.let { database.outgoing_payment_partsAdapter.part_routeAdapter.decode(it) },
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { database.outgoing_payment_partsAdapter.part_status_typeAdapter.decode(it) },
      cursor.getBytes(16),
      cursor.getString(17),
      cursor.getBytes(18),
      cursor.getLong(19),
      cursor.getString(20)?.let { database.outgoing_payment_closing_tx_partsAdapter.part_closing_info_typeAdapter.decode(it) },
      cursor.getBytes(21),
      cursor.getLong(22)
    )
  }

  /**
   * The constructor reference works as the mapper only because GetPayment's parameters match the
   * mapper's 23 parameters in type and order.
   */
  override fun getPayment(id: String): Query<GetPayment> = getPayment(id, ::GetPayment)

  /**
   * Decodes the same 23-column layout as getPayment, but rows may belong to several payments
   * sharing the hash, and the SQL has no ORDER BY. Group by id first, then by part id.
   */
  override fun <T : Any> listPaymentsForPaymentHash(payment_hash: ByteArray, mapper: (
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray,
    created_at: Long,
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    lightning_part_id: String?,
    lightning_part_amount_msat: Long?,
    lightning_part_route: List<HopDesc>?,
    lightning_part_created_at: Long?,
    lightning_part_completed_at: Long?,
    lightning_part_status_type: OutgoingPartStatusTypeVersion?,
    lightning_part_status_blob: ByteArray?,
    closingtx_part_id: String?,
    closingtx_tx_id: ByteArray?,
    closingtx_amount_sat: Long?,
    closingtx_info_type: OutgoingPartClosingInfoTypeVersion?,
    closingtx_info_blob: ByteArray?,
    closingtx_created_at: Long?
  ) -> T): Query<T> = ListPaymentsForPaymentHashQuery(payment_hash) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getBytes(3)!!,
      database.outgoing_paymentsAdapter.details_typeAdapter.decode(cursor.getString(4)!!),
      cursor.getBytes(5)!!,
      cursor.getLong(6)!!,
      cursor.getLong(7),
      cursor.getString(8)?.let { database.outgoing_paymentsAdapter.status_typeAdapter.decode(it) },
      cursor.getBytes(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getString(12)?.let { database.outgoing_payment_partsAdapter.part_routeAdapter.decode(it) },
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getString(15)?.let { database.outgoing_payment_partsAdapter.part_status_typeAdapter.decode(it) },
      cursor.getBytes(16),
      cursor.getString(17),
      cursor.getBytes(18),
      cursor.getLong(19),
      cursor.getString(20)?.let { database.outgoing_payment_closing_tx_partsAdapter.part_closing_info_typeAdapter.decode(it) },
      cursor.getBytes(21),
      cursor.getLong(22)
    )
  }

  /**
   * Uses the ListPaymentsForPaymentHash constructor as the mapper; it must keep the same parameter
   * order as the columns.
   */
  override fun listPaymentsForPaymentHash(payment_hash: ByteArray):
      Query<ListPaymentsForPaymentHash> = listPaymentsForPaymentHash(payment_hash, ::ListPaymentsForPaymentHash)

  /**
   * SQLite changes() reports how many rows the most recent INSERT, UPDATE or DELETE on this
   * connection touched. It is only meaningful right after a write on the same connection, for
   * example to see whether updatePayment matched any id.
   */
  override fun changes(): Query<Long> = Query(1220633521, changes, driver, "OutgoingPayments.sq", "changes", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Creates only the parent row; completed_at, status_type and status_blob are left NULL until
   * updatePayment fills them.
   */
  override fun insertPayment(
    id: String,
    recipient_amount_msat: Long,
    recipient_node_id: String,
    payment_hash: ByteArray,
    created_at: Long,
    details_type: OutgoingDetailsTypeVersion,
    details_blob: ByteArray
  ) {
    // The final argument, 7, is the number of bound parameters and must equal the count of
    // question marks.
    driver.execute(484461435, """
        |INSERT INTO outgoing_payments (
        |            id,
        |            recipient_amount_msat,
        |            recipient_node_id,
        |            payment_hash,
        |            created_at,
        |            details_type,
        |            details_blob)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindString(1, id)
      bindLong(2, recipient_amount_msat)
      bindString(3, recipient_node_id)
      bindBytes(4, payment_hash)
      bindLong(5, created_at)
      // Stored as text so that details_typeAdapter can decode it again in getPayment,
      // getPaymentWithoutParts and listPaymentsForPaymentHash.
      bindString(6, database.outgoing_paymentsAdapter.details_typeAdapter.encode(details_type))
      bindBytes(7, details_blob)
    }
    // Payment-level reads here and in aggregatedQueriesQueries are notified, but not the
    // part-level count and get lists, since this write does not touch the parts tables.
    // TransacterImpl defers the notification to commit when called inside a transaction.
    notifyQueries(484461435) {
      database.outgoingPaymentsQueries.getOldestCompletedDate +
          database.aggregatedQueriesQueries.listAllPaymentsCount +
          database.aggregatedQueriesQueries.listAllPaymentsOrder +
          database.aggregatedQueriesQueries.listRecentPaymentsOrder +
          database.outgoingPaymentsQueries.getPaymentWithoutParts +
          database.outgoingPaymentsQueries.scanCompleted +
          database.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash +
          database.outgoingPaymentsQueries.hasPayment
    }
  }

  /**
   * Parameters follow the order of the placeholders, so id comes last. An unknown id updates
   * nothing and raises no error; passing nulls clears the completion and status.
   */
  override fun updatePayment(
    completed_at: Long?,
    status_type: OutgoingStatusTypeVersion?,
    status_blob: ByteArray?,
    id: String
  ) {
    driver.execute(-499981461, """UPDATE outgoing_payments SET completed_at=?, status_type=?, status_blob=? WHERE id=?""", 4) {
      bindLong(1, completed_at)
      // A null status is bound as SQL NULL without calling the adapter.
      bindString(2, status_type?.let { database.outgoing_paymentsAdapter.status_typeAdapter.encode(it) })
      bindBytes(3, status_blob)
      bindString(4, id)
    }
    // Notifies the same lists as insertPayment, because completion and status feed the date,
    // in-flight and range queries.
    notifyQueries(-499981461) {
      database.outgoingPaymentsQueries.getOldestCompletedDate +
          database.aggregatedQueriesQueries.listAllPaymentsCount +
          database.aggregatedQueriesQueries.listAllPaymentsOrder +
          database.aggregatedQueriesQueries.listRecentPaymentsOrder +
          database.outgoingPaymentsQueries.getPaymentWithoutParts +
          database.outgoingPaymentsQueries.scanCompleted +
          database.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash +
          database.outgoingPaymentsQueries.hasPayment
    }
  }

  /**
   * This statement removes only the outgoing_payments row; the part tables are not named here, and
   * the part-level lists are not notified.
   */
  override fun deletePayment(id: String) {
    driver.execute(791196745, """DELETE FROM outgoing_payments WHERE id = ?""", 1) {
      bindString(1, id)
    }
    notifyQueries(791196745) {
      database.outgoingPaymentsQueries.getOldestCompletedDate +
          database.aggregatedQueriesQueries.listAllPaymentsCount +
          database.aggregatedQueriesQueries.listAllPaymentsOrder +
          database.aggregatedQueriesQueries.listRecentPaymentsOrder +
          database.outgoingPaymentsQueries.getPaymentWithoutParts +
          database.outgoingPaymentsQueries.scanCompleted +
          database.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsCount +
          database.aggregatedQueriesQueries.listRangeSuccessfulPaymentsOrder +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash +
          database.outgoingPaymentsQueries.hasPayment
    }
  }

  /**
   * Status and completion are left NULL until updateLightningPart. The route list is encoded as
   * text by the same adapter that decodes it on read.
   */
  override fun insertLightningPart(
    part_id: String,
    part_parent_id: String,
    part_amount_msat: Long,
    part_route: List<HopDesc>,
    part_created_at: Long
  ) {
    driver.execute(1148986258, """
        |INSERT INTO outgoing_payment_parts (
        |            part_id,
        |            part_parent_id,
        |            part_amount_msat,
        |            part_route,
        |            part_created_at)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
      bindString(1, part_id)
      bindString(2, part_parent_id)
      bindLong(3, part_amount_msat)
      bindString(4, database.outgoing_payment_partsAdapter.part_routeAdapter.encode(part_route))
      bindLong(5, part_created_at)
    }
    // Only the part queries and the two joined payment queries read outgoing_payment_parts, so the
    // payment-only lists are not notified.
    notifyQueries(1148986258) {
      database.outgoingPaymentsQueries.countLightningPart +
          database.outgoingPaymentsQueries.getLightningPart +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash
    }
  }

  /**
   * Parameters match the SET order with part_id last for WHERE; an unknown part_id changes no row.
   */
  override fun updateLightningPart(
    part_status_type: OutgoingPartStatusTypeVersion?,
    part_status_blob: ByteArray?,
    part_completed_at: Long?,
    part_id: String
  ) {
    driver.execute(-1457977470, """
        |UPDATE outgoing_payment_parts
        |SET    part_status_type=?,
        |       part_status_blob=?,
        |       part_completed_at=?
        |WHERE  part_id=?
        """.trimMargin(), 4) {
      bindString(1, part_status_type?.let { database.outgoing_payment_partsAdapter.part_status_typeAdapter.encode(it) })
      bindBytes(2, part_status_blob)
      bindLong(3, part_completed_at)
      bindString(4, part_id)
    }
    notifyQueries(-1457977470) {
      database.outgoingPaymentsQueries.countLightningPart +
          database.outgoingPaymentsQueries.getLightningPart +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash
    }
  }

  /**
   * Removes every lightning part of one parent in a single statement; zero matches is not an
   * error. Closing-transaction parts are untouched.
   */
  override fun deleteLightningPartsForParentId(part_parent_id: String) {
    driver.execute(-1983905093, """DELETE FROM outgoing_payment_parts WHERE part_parent_id = ?""", 1) {
      bindString(1, part_parent_id)
    }
    notifyQueries(-1983905093) {
      database.outgoingPaymentsQueries.countLightningPart +
          database.outgoingPaymentsQueries.getLightningPart +
          database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash
    }
  }

  /**
   * id and parent_id are written to the part_id and part_parent_id columns. The closing info type
   * is encoded by the adapter that getPayment later uses to decode closingtx_info_type.
   */
  override fun insertClosingTxPart(
    id: String,
    parent_id: String,
    tx_id: ByteArray,
    amount_sat: Long,
    closing_info_type: OutgoingPartClosingInfoTypeVersion,
    closing_info_blob: ByteArray,
    created_at: Long
  ) {
    driver.execute(722968417, """
        |INSERT INTO outgoing_payment_closing_tx_parts (
        |            part_id,
        |            part_parent_id,
        |            part_tx_id,
        |            part_amount_sat,
        |            part_closing_info_type,
        |            part_closing_info_blob,
        |            part_created_at
        |) VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindString(1, id)
      bindString(2, parent_id)
      bindBytes(3, tx_id)
      bindLong(4, amount_sat)
      bindString(5, database.outgoing_payment_closing_tx_partsAdapter.part_closing_info_typeAdapter.encode(closing_info_type))
      bindBytes(6, closing_info_blob)
      bindLong(7, created_at)
    }
    // countClosingTxPart is notified here, but not the lightning part lists, because this write
    // touches only the closing-transaction table.
    notifyQueries(722968417) {
      database.outgoingPaymentsQueries.getPayment +
          database.outgoingPaymentsQueries.listPaymentsForPaymentHash +
          database.outgoingPaymentsQueries.countClosingTxPart
    }
  }

  /**
   * Inner so it can reach the outer driver and the hasPayment list. The id captured at
   * construction is bound again every time execute runs, so a re-query after notification sees
   * current data.
   */
  private inner class HasPaymentQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(hasPayment, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1781933662, """
    |SELECT COUNT(*) FROM outgoing_payments
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    /**
     * Label shown when the query is printed, for example in logs.
     */
    override fun toString(): String = "OutgoingPayments.sq:hasPayment"
  }

  /**
   * Rebinds the captured part_id on each execution and registers with the countLightningPart list.
   */
  private inner class CountLightningPartQuery<out T : Any>(
    val part_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(countLightningPart, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1987460256, """SELECT COUNT(*) FROM outgoing_payment_parts WHERE part_id = ?""", 1) {
      bindString(1, part_id)
    }

    override fun toString(): String = "OutgoingPayments.sq:countLightningPart"
  }

  /**
   * Registers with the getLightningPart list; at most one row is expected per part_id, depending
   * on the table's key.
   */
  private inner class GetLightningPartQuery<out T : Any>(
    val part_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLightningPart, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-597254919, """SELECT * FROM outgoing_payment_parts WHERE part_id=?""", 1) {
      bindString(1, part_id)
    }

    override fun toString(): String = "OutgoingPayments.sq:getLightningPart"
  }

  /**
   * Looks up closing-transaction parts by part_id, not by parent id.
   */
  private inner class CountClosingTxPartQuery<out T : Any>(
    val part_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(countClosingTxPart, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1881489199, """SELECT COUNT(*) FROM outgoing_payment_closing_tx_parts WHERE part_id = ?""", 1) {
      bindString(1, part_id)
    }

    override fun toString(): String = "OutgoingPayments.sq:countClosingTxPart"
  }

  /**
   * Lists the ten columns explicitly so that the indices read in getPaymentWithoutParts stay
   * fixed.
   */
  private inner class GetPaymentWithoutPartsQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getPaymentWithoutParts, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(40711738, """
    |SELECT id,
    |       recipient_amount_msat,
    |       recipient_node_id,
    |       payment_hash,
    |       details_type,
    |       details_blob,
    |       created_at,
    |       completed_at,
    |       status_type,
    |       status_blob
    |FROM outgoing_payments
    |WHERE id=?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "OutgoingPayments.sq:getPaymentWithoutParts"
  }

  /**
   * Registers with the getPayment list, which every payment or part write in this class notifies.
   */
  private inner class GetPaymentQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getPayment, mapper) {
    /**
     * The column aliases and their order set the cursor indices 0 to 22 read in getPayment; adding
     * or moving a column here means changing both mappers.
     */
    override fun execute(): SqlCursor = driver.executeQuery(786406946, """
    |SELECT parent.id,
    |       parent.recipient_amount_msat,
    |       parent.recipient_node_id,
    |       parent.payment_hash,
    |       parent.details_type,
    |       parent.details_blob,
    |       parent.created_at,
    |       parent.completed_at,
    |       parent.status_type,
    |       parent.status_blob,
    |       -- lightning parts
    |       lightning_parts.part_id AS lightning_part_id,
    |       lightning_parts.part_amount_msat AS lightning_part_amount_msat,
    |       lightning_parts.part_route AS lightning_part_route,
    |       lightning_parts.part_created_at AS lightning_part_created_at,
    |       lightning_parts.part_completed_at AS lightning_part_completed_at,
    |       lightning_parts.part_status_type AS lightning_part_status_type,
    |       lightning_parts.part_status_blob AS lightning_part_status_blob,
    |       -- closing tx parts
    |       closing_parts.part_id AS closingtx_part_id,
    |       closing_parts.part_tx_id AS closingtx_tx_id,
    |       closing_parts.part_amount_sat AS closingtx_amount_sat,
    |       closing_parts.part_closing_info_type AS closingtx_info_type,
    |       closing_parts.part_closing_info_blob AS closingtx_info_blob,
    |       closing_parts.part_created_at AS closingtx_created_at
    |FROM outgoing_payments AS parent
    |LEFT OUTER JOIN outgoing_payment_parts AS lightning_parts ON lightning_parts.part_parent_id = parent.id
    |LEFT OUTER JOIN outgoing_payment_closing_tx_parts AS closing_parts ON closing_parts.part_parent_id = parent.id
    |WHERE parent.id=?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "OutgoingPayments.sq:getPayment"
  }

  /**
   * Holds the hash array as given and binds it on each execution; registers with the
   * listPaymentsForPaymentHash list.
   */
  private inner class ListPaymentsForPaymentHashQuery<out T : Any>(
    val payment_hash: ByteArray,
    mapper: (SqlCursor) -> T
  ) : Query<T>(listPaymentsForPaymentHash, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1070395080, """
    |SELECT parent.id,
    |       parent.recipient_amount_msat,
    |       parent.recipient_node_id,
    |       parent.payment_hash,
    |       parent.details_type,
    |       parent.details_blob,
    |       parent.created_at,
    |       parent.completed_at,
    |       parent.status_type,
    |       parent.status_blob,
    |       -- lightning parts
    |       lightning_parts.part_id AS lightning_part_id,
    |       lightning_parts.part_amount_msat AS lightning_part_amount_msat,
    |       lightning_parts.part_route AS lightning_part_route,
    |       lightning_parts.part_created_at AS lightning_part_created_at,
    |       lightning_parts.part_completed_at AS lightning_part_completed_at,
    |       lightning_parts.part_status_type AS lightning_part_status_type,
    |       lightning_parts.part_status_blob AS lightning_part_status_blob,
    |       -- closing tx parts
    |       closing_parts.part_id AS closingtx_part_id,
    |       closing_parts.part_tx_id AS closingtx_tx_id,
    |       closing_parts.part_amount_sat AS closingtx_amount_sat,
    |       closing_parts.part_closing_info_type AS closingtx_info_type,
    |       closing_parts.part_closing_info_blob AS closingtx_info_blob,
    |       closing_parts.part_created_at AS closingtx_created_at
    |FROM outgoing_payments AS parent
    |LEFT OUTER JOIN outgoing_payment_parts AS lightning_parts ON lightning_parts.part_parent_id = parent.id
    |LEFT OUTER JOIN outgoing_payment_closing_tx_parts AS closing_parts ON closing_parts.part_parent_id = parent.id
    |WHERE payment_hash=?
    """.trimMargin(), 1) {
      // The hash is bound as a blob, so only rows whose stored bytes are byte-for-byte equal
      // match.
      bindBytes(1, payment_hash)
    }

    override fun toString(): String = "OutgoingPayments.sq:listPaymentsForPaymentHash"
  }
}
