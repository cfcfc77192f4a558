/*
 * Declares queries that link a transaction id to a payment's type and id, list unconfirmed
 * transaction ids, and set confirmation or lock times.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface LinkTxToPaymentQueries : Transacter {
  public fun getPaymentIdForTx(tx_id: ByteArray): Query<GetPaymentIdForTx>

  public fun <T : Any> getPaymentIdForTx(tx_id: ByteArray, mapper: (
    tx_id: ByteArray,
    type: Long,
    id: String
  ) -> T): Query<T>

  public fun listUnconfirmed(): Query<ByteArray>

  public fun linkTxToPayment(
    tx_id: ByteArray,
    type: Long,
    id: String
  )

  /**
   * The timestamp is nullable, so null may be stored for the tx_id.
   */
  public fun setConfirmed(
    confirmed_at: Long?,
    tx_id: ByteArray
  )

  public fun setLocked(
    locked_at: Long?,
    tx_id: ByteArray
  )
}
