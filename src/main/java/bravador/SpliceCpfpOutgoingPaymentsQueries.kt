/*
 * Declares id-keyed queries over CPFP splice payment rows: insert, read, set confirmation or lock
 * time, and delete; as a Transacter it can group these in one transaction.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface SpliceCpfpOutgoingPaymentsQueries : Transacter {
  /**
   * The mapper gets the columns in this order, and both timestamps may be null.
   */
  public fun <T : Any> getCpfp(id: String, mapper: (
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) -> T): Query<T>

  public fun getCpfp(id: String): Query<Splice_cpfp_outgoing_payments>

  public fun insertCpfp(
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  )

  public fun setConfirmed(confirmed_at: Long?, id: String)

  public fun setLocked(locked_at: Long?, id: String)

  public fun deleteCpfp(id: String)
}
