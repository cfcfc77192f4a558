/*
 * Fills a prepared statement that updates one outgoing payment part. It binds positions 1 to 4 in
 * this order: status type, status blob, completion time, then the part id. These indexes must
 * match the placeholder order of the SQL the binder is used with.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fr.ellerio.phoenix.db.payments.OutgoingPartStatusTypeVersion

internal class UpdateLightningPartBinder(
  private val partStatusType: OutgoingPartStatusTypeVersion?,
  private val partStatusBlob: ByteArray,
  private val partCompletedAt: Long?,
  private val partId: String,
  private val queries: OutgoingPaymentsQueriesImpl
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // A null status type binds null. Otherwise the parts table's adapter encodes it to text.
    statement.bindString(1,
                       partStatusType?.let{
                         queries.database.outgoing_payment_partsAdapter.part_status_typeAdapter.encode(it)
                       })
    statement.bindBytes(2, partStatusBlob)
    statement.bindLong(3, partCompletedAt)
    statement.bindString(4, partId)
  }
}
