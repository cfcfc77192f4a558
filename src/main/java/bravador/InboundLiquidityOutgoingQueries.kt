/*
 * Declares the queries on inbound liquidity payment rows keyed by a String id. insert stores a
 * full row, setConfirmed and setLocked each change one nullable timestamp of the row with that id,
 * and delete removes it. As a Transacter, these calls can be grouped in one transaction.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

import fr.ellerio.phoenix.db.payments.InboundLiquidityLeaseTypeVersion

public interface InboundLiquidityOutgoingQueries : Transacter {
  /**
   * Passes the row's columns, in table order, to the caller's mapper; the overload without a
   * mapper returns Inbound_liquidity_outgoing_payments instead.
   */
  public fun <T : Any> get(id: String, mapper: (
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    lease_type: InboundLiquidityLeaseTypeVersion,
    lease_blob: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  ) -> T): Query<T>

  public fun get(id: String): Query<Inbound_liquidity_outgoing_payments>

  public fun insert(
    id: String,
    mining_fees_sat: Long,
    channel_id: ByteArray,
    tx_id: ByteArray,
    lease_type: InboundLiquidityLeaseTypeVersion,
    lease_blob: ByteArray,
    created_at: Long,
    confirmed_at: Long?,
    locked_at: Long?,
  )

  public fun setConfirmed(confirmed_at: Long?, id: String)

  public fun setLocked(locked_at: Long?, id: String)

  public fun delete(id: String)
}
