/*
 * Exercises the channels database on an in-memory driver. It covers channel rows, each keyed by id
 * with a data blob and a closed flag, and HTLC infos, keyed by channel id and commitment number.
 * JUnit builds a new instance per test, so each test gets a new empty database that @After closes.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelsDatabaseTest {
  private val driver = AndroidSqliteDriver(ChannelsDatabase.schema, RuntimeEnvironment.getApplication(), null)
  private val queries = ChannelsDatabase(driver).channelsDatabaseQueries

  @After
  fun close() = driver.close()

  private val a = byteArrayOf(0xa)
  private val b = byteArrayOf(0xb)

  @Test
  fun localChannels() {
    queries.insertChannel(a, byteArrayOf(1))
    queries.insertChannel(b, byteArrayOf(2))
    val channel = queries.getChannel(a).executeAsOne()
    assertArrayEquals(a, channel.channel_id)
    assertArrayEquals(byteArrayOf(1), channel.data_)
    // A newly inserted channel starts open.
    assertFalse(channel.is_closed)

    queries.updateChannel(data_ = byteArrayOf(3), channel_id = a)
    // Closing b keeps its row and its data. listLocalChannels then returns only the data blob of
    // the open channel a, which is 3 after the update.
    queries.closeLocalChannel(b)
    val open = queries.listLocalChannels().executeAsList()
    assertEquals(1, open.size)
    assertArrayEquals(byteArrayOf(3), open[0])
    val closed = queries.getChannel(b).executeAsOne()
    assertTrue(closed.is_closed)
    assertArrayEquals(byteArrayOf(2), closed.data_)
  }

  @Test
  fun htlcInfos() {
    queries.insertChannel(a, byteArrayOf(1))
    queries.insertChannel(b, byteArrayOf(2))
    queries.insertHtlcInfo(a, 1, byteArrayOf(11), 100)
    // A second row with the same channel and commitment number is accepted, so both 100 and 101
    // come back.
    queries.insertHtlcInfo(a, 1, byteArrayOf(12), 101)
    queries.insertHtlcInfo(a, 2, byteArrayOf(21), 200)
    queries.insertHtlcInfo(b, 1, byteArrayOf(31), 300)

    // Sorted before comparing, because the query's row order is not what is being checked.
    val infos = queries.listHtlcInfos(a, 1).executeAsList().sortedBy { it.cltv_expiry }
    assertEquals(listOf(100L, 101L), infos.map { it.cltv_expiry })
    assertArrayEquals(byteArrayOf(12), infos[1].payment_hash)
    // The mapper overload gets the row's columns, the second being the expiry, and its result
    // becomes the list element.
    assertEquals(listOf(200L), queries.listHtlcInfos(a, 2) { _, cltv -> cltv }.executeAsList())

    // Deleting by channel id removes a's infos for every commitment number and leaves b's row
    // alone.
    queries.deleteHtlcInfo(a)
    assertEquals(0, queries.listHtlcInfos(a, 1).executeAsList().size + queries.listHtlcInfos(a, 2).executeAsList().size)
    assertEquals(1, queries.listHtlcInfos(b, 1).executeAsList().size)
  }
}
