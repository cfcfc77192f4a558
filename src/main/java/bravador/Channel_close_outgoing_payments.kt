/*
 * Holds one row of channel-close outgoing payments as read back by getChannelCloseOutgoing.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion

/**
 * As a data class with ByteArray fields, equals and hashCode compare those arrays by reference, so
 * two rows with equal bytes are not equal.
 */
data class Channel_close_outgoing_payments(
    val id: String,
    val recipient_amount_sat: Long,
    val address: String,
    val is_default_address: Long,
    val mining_fees_sat: Long,
    val tx_id: ByteArray,
    val created_at: Long,
    val confirmed_at: Long?,
    val locked_at: Long?,
    val channel_id: ByteArray,
    val closing_info_type: OutgoingPartClosingInfoTypeVersion,
    val closing_info_blob: ByteArray
) {
    /**
     * Uses contentToString so the three arrays print their bytes rather than their identities.
     */
    override fun toString(): String = """
  |Channel_close_outgoing_payments [
  |  id: $id
  |  recipient_amount_sat: $recipient_amount_sat
  |  address: $address
  |  is_default_address: $is_default_address
  |  mining_fees_sat: $mining_fees_sat
  |  tx_id: ${tx_id.contentToString()}
  |  created_at: $created_at
  |  confirmed_at: $confirmed_at
  |  locked_at: $locked_at
  |  channel_id: ${channel_id.contentToString()}
  |  closing_info_type: $closing_info_type
  |  closing_info_blob: ${closing_info_blob.contentToString()}
  |]
  """.trimMargin()

    /**
     * Converts closing_info_type to and from its String column.
     */
    class Adapter(
        val closing_info_typeAdapter: ColumnAdapter<OutgoingPartClosingInfoTypeVersion, String>
    )
}
