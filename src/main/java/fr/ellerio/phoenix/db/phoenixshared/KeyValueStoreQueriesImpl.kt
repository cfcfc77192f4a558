/*
 * Runs the key_value_store statements. get and exists are reads, each kept in its own listener
 * list. update, insert and delete each run one bound statement and then notify both lists, so
 * observers of either read re-run. Each fixed integer identifies its statement to the driver and
 * to the notification.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import bravador.KeyValueStoreQueries
import bravador.Key_value_store

internal class KeyValueStoreQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), KeyValueStoreQueries {
  internal val `get`: MutableList<Query<*>> = copyOnWriteList()

  internal val exists: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads the row's three columns by position. A NULL in any of them throws.
   */
  override fun <T : Any> `get`(key: String, mapper: (
    key: String,
    value_: ByteArray,
    updated_at: Long
  ) -> T): Query<T> = GetQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!,
      cursor.getLong(2)!!
    )
  }

  override fun `get`(key: String): Query<Key_value_store> = get(key) { key_, value_, updated_at ->
    Key_value_store(
      key_,
      value_,
      updated_at
    )
  }

  /**
   * Yields the COUNT(*) of rows with this key, so callers test it against zero.
   */
  override fun exists(key: String): Query<Long> = ExistsQuery(key) { cursor ->
    cursor.getLong(0)!!
  }

  override fun update(
    value_: ByteArray,
    updated_at: Long,
    key: String
  ) {
    driver.execute(-1408165232,
        """UPDATE key_value_store SET value=?, updated_at=? WHERE key=?""", 3) {
      bindBytes(1, value_)
      bindLong(2, updated_at)
      bindString(3, key)
    }
    // Both reads are notified, because a write can change the result of either one.
    notifyQueries(-1408165232, {database.keyValueStoreQueries.get +
        database.keyValueStoreQueries.exists})
  }

  override fun insert(
    key: String,
    value_: ByteArray,
    updated_at: Long
  ) {
    driver.execute(-1585447022, """
        |INSERT INTO key_value_store(
        |  key, value, updated_at
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, key)
          bindBytes(2, value_)
          bindLong(3, updated_at)
        }
    notifyQueries(-1585447022, {database.keyValueStoreQueries.get +
        database.keyValueStoreQueries.exists})
  }

  override fun delete(key: String) {
    driver.execute(-1630558080, """DELETE FROM key_value_store WHERE key=?""", 1) {
      bindString(1, key)
    }
    // Deleting a missing key removes nothing, but listeners are still notified.
    notifyQueries(-1630558080, {database.keyValueStoreQueries.get +
        database.keyValueStoreQueries.exists})
  }

  private inner class GetQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(`get`, mapper) {
    /**
     * SELECT * relies on the columns coming back as key, value, updated_at, matching indexes 0 to
     * 2 in get's mapper.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1042581653,
        """SELECT * FROM key_value_store WHERE key=?""", 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "KeyValueStore.sq:get"
  }

  private inner class ExistsQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(exists, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1176380563,
        """SELECT COUNT(*) FROM key_value_store WHERE key=?""", 1) {
      bindString(1, key)
    }

    public override fun toString(): String = "KeyValueStore.sq:exists"
  }
}
