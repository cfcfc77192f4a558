/*
 * Holds one inbound liquidity payment row: mining fees in sat, channel and transaction ids as
 * bytes, a typed lease with its blob, and creation, confirmation and lock times, the last two
 * nullable.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter

import fr.ellerio.phoenix.db.payments.InboundLiquidityLeaseTypeVersion

public data class Inbound_liquidity_outgoing_payments(
  public val id: String,
  public val mining_fees_sat: Long,
  public val channel_id: ByteArray,
  public val tx_id: ByteArray,
  public val lease_type: InboundLiquidityLeaseTypeVersion,
  public val lease_blob: ByteArray,
  public val created_at: Long,
  public val confirmed_at: Long?,
  public val locked_at: Long?,
) {
  override fun toString(): String = """
  |Inbound_liquidity_outgoing_payments [
  |  id: $id
  |  mining_fees_sat: $mining_fees_sat
  |  channel_id: ${channel_id.contentToString()}
  |  tx_id: ${tx_id.contentToString()}
  |  lease_type: $lease_type
  |  lease_blob: ${lease_blob.contentToString()}
  |  created_at: $created_at
  |  confirmed_at: $confirmed_at
  |  locked_at: $locked_at
  |]
  """.trimMargin()

  /**
   * Supplies the ColumnAdapter that converts lease_type between InboundLiquidityLeaseTypeVersion
   * and the String kept in the column.
   */
  public class Adapter(
    public val lease_typeAdapter: ColumnAdapter<InboundLiquidityLeaseTypeVersion, String>,
  )
}
