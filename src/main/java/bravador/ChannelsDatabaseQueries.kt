/*
 * Declares storage for channel data blobs looked up by channel_id, plus HTLC records looked up by
 * channel_id and commitment_number.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ChannelsDatabaseQueries : Transacter {
    fun insertChannel(channel_id: ByteArray, data_: ByteArray)

    /**
     * Both parameters are ByteArray with data_ first, so positional arguments in the wrong order
     * compile and update by the wrong key.
     */
    fun updateChannel(data_: ByteArray, channel_id: ByteArray)

    fun closeLocalChannel(channel_id: ByteArray)

    fun listLocalChannels(): Query<ByteArray>

    fun getChannel(channel_id: ByteArray): Query<Local_channels>

    fun <T : Any> getChannel(
        channel_id: ByteArray,
        mapper: (channel_id: ByteArray, data_: ByteArray, is_closed: Boolean) -> T
    ): Query<T>

    fun insertHtlcInfo(
        channel_id: ByteArray,
        commitment_number: Long,
        payment_hash: ByteArray,
        cltv_expiry: Long
    )

    fun listHtlcInfos(channel_id: ByteArray, commitment_number: Long): Query<ListHtlcInfos>

    fun <T : Any> listHtlcInfos(
        channel_id: ByteArray,
        commitment_number: Long,
        mapper: (payment_hash: ByteArray, cltv_expiry: Long) -> T
    ): Query<T>

    /**
     * Takes only channel_id, without the commitment_number that listHtlcInfos uses.
     */
    fun deleteHtlcInfo(channel_id: ByteArray)
}
