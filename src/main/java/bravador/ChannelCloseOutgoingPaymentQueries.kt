/*
 * Declares writes and reads for channel-close outgoing payments, looked up by the String id. A row
 * is created with insertChannelCloseOutgoing, and its lock and confirmation times are set later by
 * id. It is read back either as Channel_close_outgoing_payments or through a mapper taking the
 * same twelve columns.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import fr.ellerio.phoenix.db.payments.OutgoingPartClosingInfoTypeVersion

interface ChannelCloseOutgoingPaymentQueries : Transacter {
    /**
     * tx_id, channel_id and closing_info_blob are all ByteArray, so swapping them by position
     * still compiles; named arguments guard against that.
     */
    fun insertChannelCloseOutgoing(
        id: String,
        recipient_amount_sat: Long,
        address: String,
        is_default_address: Long,
        mining_fees_sat: Long,
        tx_id: ByteArray,
        created_at: Long,
        confirmed_at: Long?,
        locked_at: Long?,
        channel_id: ByteArray,
        closing_info_type: OutgoingPartClosingInfoTypeVersion,
        closing_info_blob: ByteArray
    )

    fun getChannelCloseOutgoing(id: String): Query<Channel_close_outgoing_payments>

    fun <T : Any> getChannelCloseOutgoing(
        id: String,
        mapper: (
            id: String,
            recipient_amount_sat: Long,
            address: String,
            is_default_address: Long,
            mining_fees_sat: Long,
            tx_id: ByteArray,
            created_at: Long,
            confirmed_at: Long?,
            locked_at: Long?,
            channel_id: ByteArray,
            closing_info_type: OutgoingPartClosingInfoTypeVersion,
            closing_info_blob: ByteArray
        ) -> T
    ): Query<T>

    fun setLocked(locked_at: Long?, id: String)

    fun setConfirmed(confirmed_at: Long?, id: String)

    fun deleteChannelCloseOutgoing(id: String)
}
