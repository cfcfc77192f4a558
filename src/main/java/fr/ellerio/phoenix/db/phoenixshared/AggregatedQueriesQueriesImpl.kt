/*
 * Builds the payment listings and counts from three SQL fragments: the union of every payment
 * table, a join that adds each payment's metadata modification time, and a shared newest-first
 * order with LIMIT and OFFSET. Each method appends its own WHERE clause and argument list and
 * wraps them in a PagedQuery, whose execute binds every argument as a Long. Each query family
 * keeps its own listener list, which writers must notify for observers to re-run.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import bravador.AggregatedQueriesQueries
import bravador.ListAllPaymentsCount
import bravador.ListAllPaymentsOrder
import bravador.ListOutgoingInFlightPaymentsOrder
import bravador.ListRangeSuccessfulPaymentsCount
import bravador.ListRangeSuccessfulPaymentsOrder
import bravador.ListRecentPaymentsOrder

/**
 * Every payment table is read as one list of (type, id, created_at, completed_at, succeeded). The
 * type numbers are the ones payments_metadata, cloudkit_* and link_tx_to_payments store: 1 incoming
 * (id is the hex payment hash, listed once received), 2 outgoing, 3 channel close, 4 splice, 5 splice
 * cpfp, 6 inbound liquidity. An on-chain payment completes when its transaction is confirmed.
 */
internal class AggregatedQueriesQueriesImpl(
  private val database: PaymentsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AggregatedQueriesQueries {
  /**
   * Listener lists, one per query family. An observed Query adds itself to its list while it has
   * listeners.
   */
  internal val listAllPaymentsOrder: MutableList<Query<*>> = copyOnWriteList()

  internal val listAllPaymentsCount: MutableList<Query<*>> = copyOnWriteList()

  internal val listRecentPaymentsOrder: MutableList<Query<*>> = copyOnWriteList()

  internal val listRangeSuccessfulPaymentsOrder: MutableList<Query<*>> = copyOnWriteList()

  internal val listRangeSuccessfulPaymentsCount: MutableList<Query<*>> = copyOnWriteList()

  internal val listOutgoingInFlightPaymentsOrder: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Incoming ids are the lower-case hex of the payment hash, so they are text like the other ids
   * and can match payments_metadata.id. For outgoing payments, a NULL status_type makes the LIKE
   * NULL, which filters treat as false, so such payments count as not succeeded.
   */
  private val allPayments: String = """
  |(SELECT 1 AS type, lower(hex(payment_hash)) AS id, created_at, received_at AS completed_at, 1 AS succeeded
  |   FROM incoming_payments WHERE received_at IS NOT NULL
  | UNION ALL
  | SELECT 2, id, created_at, completed_at, status_type LIKE 'SUCCEEDED_%' FROM outgoing_payments
  | UNION ALL
  | SELECT 3, id, created_at, confirmed_at, confirmed_at IS NOT NULL FROM channel_close_outgoing_payments
  | UNION ALL
  | SELECT 4, id, created_at, confirmed_at, confirmed_at IS NOT NULL FROM splice_outgoing_payments
  | UNION ALL
  | SELECT 5, id, created_at, confirmed_at, confirmed_at IS NOT NULL FROM splice_cpfp_outgoing_payments
  | UNION ALL
  | SELECT 6, id, created_at, confirmed_at, confirmed_at IS NOT NULL FROM inbound_liquidity_outgoing_payments
  |) AS p""".trimMargin()

  /**
   * The LEFT join keeps payments with no metadata row. Both type and id must match, so equal ids
   * from different tables don't pick up each other's metadata.
   */
  private val orderedWithMetadata: String = """
  |SELECT p.type, p.id, p.created_at, p.completed_at, m.modified_at AS metadata_modified_at
  |FROM $allPayments
  |LEFT OUTER JOIN payments_metadata AS m ON m.type = p.type AND m.id = p.id""".trimMargin()

  /**
   * Pending payments sort by creation time and finished ones by completion time, newest first.
   * Example: a payment completed at 100 sorts after a pending one created at 150. The id breaks
   * ties, so rows with equal times keep a fixed order across pages.
   */
  private val orderAndPage: String = """
  |ORDER BY coalesce(p.completed_at, p.created_at) DESC, p.id DESC
  |LIMIT ? OFFSET ?""".trimMargin()

  /**
   * The identifiers 1 to 6 give each statement its own slot in the driver's cache.
   */
  override fun <T : Any> listAllPaymentsOrder(
    limit: Long,
    offset: Long,
    mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
  ): Query<T> = PagedQuery(listAllPaymentsOrder, 1, "listAllPaymentsOrder", "$orderedWithMetadata\n$orderAndPage",
      listOf(limit, offset), paymentMapper(mapper))

  override fun listAllPaymentsOrder(limit: Long, offset: Long): Query<ListAllPaymentsOrder> =
      listAllPaymentsOrder(limit, offset, ::ListAllPaymentsOrder)

  /**
   * This query has no parameters, so the library's plain Query runs it as written. COUNT(*) is
   * never NULL, even though the mapper accepts one.
   */
  override fun <T : Any> listAllPaymentsCount(mapper: (count: Long?) -> T): Query<T> =
      Query(2, listAllPaymentsCount, driver, "AggregatedQueries.sq", "listAllPaymentsCount",
      "SELECT COUNT(*) AS result FROM $allPayments") { cursor ->
    mapper(cursor.getLong(0))
  }

  override fun listAllPaymentsCount(): Query<ListAllPaymentsCount> =
      listAllPaymentsCount(::ListAllPaymentsCount)

  /**
   * Payments completed at or after date, and those still pending.
   */
  override fun <T : Any> listRecentPaymentsOrder(
    date: Long?,
    limit: Long,
    offset: Long,
    mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
  ): Query<T> = PagedQuery(listRecentPaymentsOrder, 3, "listRecentPaymentsOrder",
      "$orderedWithMetadata\nWHERE p.completed_at IS NULL OR p.completed_at >= ?\n$orderAndPage",
      listOf(date, limit, offset), paymentMapper(mapper))

  /**
   * Delegates with the row constructor as the mapper. A null date makes the comparison NULL, so
   * then only pending payments match.
   */
  override fun listRecentPaymentsOrder(date: Long?, limit: Long, offset: Long): Query<ListRecentPaymentsOrder> =
      listRecentPaymentsOrder(date, limit, offset, ::ListRecentPaymentsOrder)

  /**
   * Successful payments completed between startDate and endDate, both included.
   */
  override fun <T : Any> listRangeSuccessfulPaymentsOrder(
    startDate: Long?,
    endDate: Long?,
    limit: Long,
    offset: Long,
    mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
  ): Query<T> = PagedQuery(listRangeSuccessfulPaymentsOrder, 4, "listRangeSuccessfulPaymentsOrder",
      "$orderedWithMetadata\nWHERE p.succeeded AND p.completed_at BETWEEN ? AND ?\n$orderAndPage",
      listOf(startDate, endDate, limit, offset), paymentMapper(mapper))

  /**
   * BETWEEN includes both bounds: with bounds 100 and 200, completion times 100 and 200 both
   * match. Pending payments never match, and a null bound matches nothing.
   */
  override fun listRangeSuccessfulPaymentsOrder(startDate: Long?, endDate: Long?, limit: Long, offset: Long):
      Query<ListRangeSuccessfulPaymentsOrder> =
      listRangeSuccessfulPaymentsOrder(startDate, endDate, limit, offset, ::ListRangeSuccessfulPaymentsOrder)

  /**
   * Not paged, but uses PagedQuery to bind its two dates. It keeps the same filter as the range
   * listing, so the count equals the number of rows across all its pages.
   */
  override fun <T : Any> listRangeSuccessfulPaymentsCount(
    startDate: Long?,
    endDate: Long?,
    mapper: (count: Long?) -> T
  ): Query<T> = PagedQuery(listRangeSuccessfulPaymentsCount, 5, "listRangeSuccessfulPaymentsCount",
      "SELECT COUNT(*) AS result FROM $allPayments\nWHERE p.succeeded AND p.completed_at BETWEEN ? AND ?",
      listOf(startDate, endDate)) { cursor -> mapper(cursor.getLong(0)) }

  override fun listRangeSuccessfulPaymentsCount(startDate: Long?, endDate: Long?):
      Query<ListRangeSuccessfulPaymentsCount> =
      listRangeSuccessfulPaymentsCount(startDate, endDate, ::ListRangeSuccessfulPaymentsCount)

  /**
   * Only unfinished outgoing payments appear. They all have a NULL completed_at, so ordering is by
   * creation time alone.
   */
  override fun <T : Any> listOutgoingInFlightPaymentsOrder(
    limit: Long,
    offset: Long,
    mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
  ): Query<T> = PagedQuery(listOutgoingInFlightPaymentsOrder, 6, "listOutgoingInFlightPaymentsOrder", """
  |SELECT 2 AS type, o.id, o.created_at, o.completed_at, m.modified_at AS metadata_modified_at
  |FROM outgoing_payments AS o
  |LEFT OUTER JOIN payments_metadata AS m ON m.type = 2 AND m.id = o.id
  |WHERE o.completed_at IS NULL
  |ORDER BY o.created_at DESC, o.id DESC
  |LIMIT ? OFFSET ?""".trimMargin(), listOf(limit, offset), paymentMapper(mapper))

  override fun listOutgoingInFlightPaymentsOrder(limit: Long, offset: Long):
      Query<ListOutgoingInFlightPaymentsOrder> =
      listOutgoingInFlightPaymentsOrder(limit, offset, ::ListOutgoingInFlightPaymentsOrder)

  /**
   * Columns are read by position: type, id, created_at, completed_at, metadata_modified_at. A NULL
   * in one of the first three throws before reaching the mapper.
   */
  private fun <T : Any> paymentMapper(
    mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
  ): (SqlCursor) -> T = { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * Binds its arguments in order, each a Long or NULL, every time it runs.
   */
  private inner class PagedQuery<out T : Any>(
    queries: MutableList<Query<*>>,
    private val identifier: Int,
    private val label: String,
    private val sql: String,
    private val arguments: List<Long?>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queries, mapper) {
    /**
     * Placeholders are numbered from 1, so argument i binds at i+1, and a null argument binds SQL
     * NULL. The list must follow the '?' order in the SQL, for example date, limit, offset.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, arguments.size) {
      arguments.forEachIndexed { index, argument -> bindLong(index + 1, argument) }
    }

    override fun toString(): String = "AggregatedQueries.sq:$label"
  }
}
