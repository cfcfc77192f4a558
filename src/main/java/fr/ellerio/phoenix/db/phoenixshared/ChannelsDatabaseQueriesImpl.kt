/*
 * Reads and writes a local_channels table and an htlc_infos table through a SqlDriver, returning
 * observable Query objects for reads and running writes directly. Each kind of read query belongs
 * to one of three shared lists. After each write runs its statement, it calls notifyQueries on the
 * lists whose results it can change, so those queries' listeners are told to re-run. Each typed
 * read overload builds row objects by passing a constructor to its generic mapper version.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import bravador.ChannelsDatabaseQueries
import bravador.ListHtlcInfos
import bravador.Local_channels

internal class ChannelsDatabaseQueriesImpl(private val database: ChannelsDatabaseImpl, private val driver: SqlDriver) : TransacterImpl(driver), ChannelsDatabaseQueries {
  /**
   * Holds the live getChannel queries that channel writes notify; the copy-on-write list lets a
   * query be added while a notification is iterating over it.
   */
  internal val getChannel: MutableList<Query<*>> = copyOnWriteList()

  internal val listLocalChannels: MutableList<Query<*>> = copyOnWriteList()

  internal val listHtlcInfos: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position from SELECT *, so the table must keep the order channel_id, data,
   * is_closed. is_closed is stored as an integer and maps to true only when it equals 1.
   */
  override fun <T : Any> getChannel(channel_id: ByteArray, mapper: (
    channel_id: ByteArray,
    data: ByteArray,
    is_closed: Boolean
  ) -> T): Query<T> = GetChannelQuery(channel_id) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!! == 1L
    )
  }

  override fun getChannel(channel_id: ByteArray): Query<Local_channels> = getChannel(channel_id) { channel_id_, data, is_closed ->
    Local_channels(
      channel_id_,
      data,
      is_closed
    )
  }

  /**
   * Returns just the data blobs of channels whose is_closed is 0, without their ids.
   */
  override fun listLocalChannels(): Query<ByteArray> = Query(1667768409, listLocalChannels, driver, "ChannelsDatabase.sq", "listLocalChannels", "SELECT data FROM local_channels WHERE is_closed=0") { cursor ->
    cursor.getBytes(0)!!
  }

  override fun <T : Any> listHtlcInfos(
    channel_id: ByteArray,
    commitment_number: Long,
    mapper: (payment_hash: ByteArray, cltv_expiry: Long) -> T
  ): Query<T> = ListHtlcInfosQuery(channel_id, commitment_number) { cursor ->
    mapper(
      cursor.getBytes(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun listHtlcInfos(channel_id: ByteArray, commitment_number: Long): Query<ListHtlcInfos> = listHtlcInfos(channel_id, commitment_number) { payment_hash, cltv_expiry ->
    ListHtlcInfos(
      payment_hash,
      cltv_expiry
    )
  }

  override fun updateChannel(data_: ByteArray, channel_id: ByteArray) {
    driver.execute(819321334, """UPDATE local_channels SET data=? WHERE channel_id=?""", 2) {
      bindBytes(1, data_)
      bindBytes(2, channel_id)
    }
    // Only channel queries are notified, because this statement never touches htlc_infos.
    notifyQueries(819321334, {
      database.channelsDatabaseQueries.getChannel +
          database.channelsDatabaseQueries.listLocalChannels
    })
  }

  override fun insertChannel(channel_id: ByteArray, data_: ByteArray) {
    // This positional insert depends on the same column order, and every new row starts open with
    // is_closed set to 0.
    driver.execute(1803764230, """INSERT INTO local_channels VALUES (?, ?, 0)""", 2) {
      bindBytes(1, channel_id)
      bindBytes(2, data_)
    }
    notifyQueries(1803764230, {
      database.channelsDatabaseQueries.getChannel +
          database.channelsDatabaseQueries.listLocalChannels
    })
  }

  override fun closeLocalChannel(channel_id: ByteArray) {
    // The row is flagged rather than deleted, so getChannel still returns it while
    // listLocalChannels drops it.
    driver.execute(-1279624916, """UPDATE local_channels SET is_closed=1 WHERE channel_id=?""", 1) {
      bindBytes(1, channel_id)
    }
    notifyQueries(-1279624916, {
      database.channelsDatabaseQueries.getChannel +
          database.channelsDatabaseQueries.listLocalChannels
    })
  }

  override fun insertHtlcInfo(
    channel_id: ByteArray,
    commitment_number: Long,
    payment_hash: ByteArray,
    cltv_expiry: Long
  ) {
    // Values are bound by position in the column order channel_id, commitment_number,
    // payment_hash, cltv_expiry.
    driver.execute(-1724956114, """INSERT INTO htlc_infos VALUES (?, ?, ?, ?)""", 4) {
      bindBytes(1, channel_id)
      bindLong(2, commitment_number)
      bindBytes(3, payment_hash)
      bindLong(4, cltv_expiry)
    }
    notifyQueries(-1724956114, { database.channelsDatabaseQueries.listHtlcInfos })
  }

  override fun deleteHtlcInfo(channel_id: ByteArray) {
    // Deletes every HTLC row for the channel, whatever its commitment number.
    driver.execute(-806096096, """DELETE FROM htlc_infos WHERE channel_id=?""", 1) {
      bindBytes(1, channel_id)
    }
    notifyQueries(-806096096, { database.channelsDatabaseQueries.listHtlcInfos })
  }

  /**
   * Passing the shared getChannel list makes this query one of those that channel writes notify.
   */
  private inner class GetChannelQuery<out T : Any>(public val channel_id: ByteArray, mapper: (SqlCursor) -> T) : Query<T>(getChannel, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-541091759, """SELECT * FROM local_channels WHERE channel_id=?""", 1) {
      bindBytes(1, channel_id)
    }

    override fun toString(): String = "ChannelsDatabase.sq:getChannel"
  }

  private inner class ListHtlcInfosQuery<out T : Any>(
    public val channel_id: ByteArray,
    public val commitment_number: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(listHtlcInfos, mapper) {
    /**
     * Both keys must match, so a row is found only under the exact commitment number it was
     * inserted with.
     */
    override fun execute(): SqlCursor = driver.executeQuery(2091677376, """SELECT payment_hash, cltv_expiry FROM htlc_infos WHERE channel_id=? AND commitment_number=?""", 2) {
      bindBytes(1, channel_id)
      bindLong(2, commitment_number)
    }

    override fun toString(): String = "ChannelsDatabase.sq:listHtlcInfos"
  }
}
