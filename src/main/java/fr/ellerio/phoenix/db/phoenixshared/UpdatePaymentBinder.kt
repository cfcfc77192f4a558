/*
 * Fills a prepared statement that updates one outgoing payment. It binds positions 1 to 4 in this
 * order: completion time, status type, status blob, then the payment id. These indexes must match
 * the placeholder order of the SQL the binder is used with.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fr.ellerio.phoenix.db.payments.OutgoingStatusTypeVersion

internal class UpdatePaymentBinder(
  private val completedAt: Long?,
  private val statusType: OutgoingStatusTypeVersion?,
  private val statusBlob: ByteArray,
  private val id: String,
  private val queries: OutgoingPaymentsQueriesImpl
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, completedAt)
    // A null status type binds null without calling the payments adapter's encoder.
    statement.bindString(2,
                       statusType?.let{
                         queries.database.outgoing_paymentsAdapter.status_typeAdapter.encode(it)
                       })
    statement.bindBytes(3, statusBlob)
    statement.bindString(4, id)
  }
}
