/*
 * Runs the notification table's SQL through a SqlDriver and maps cursor rows to ListUnread or
 * Notifications, decoding type_version with the adapter held by the AppDatabaseImpl. Reads return
 * Query objects registered in the listUnread or get lists, and each write runs its statement and
 * then notifies both lists, so live notification queries re-run after any insert or read-state
 * change.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion

import bravador.ListUnread
import bravador.Notifications
import bravador.NotificationsQueries

internal class NotificationsQueriesImpl(
  val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), NotificationsQueries {
  internal val listUnread: MutableList<Query<*>> = copyOnWriteList()

  internal val `get`: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Folds unread rows that share type_version and data_json into one row whose grouped_ids joins
   * their ids with ';', so three identical unread rows a, b, c give a single row listing all
   * three. Because max() is in the select list, SQLite takes the bare id from the row with the
   * latest created_at.
   */
  override fun <T : Any> listUnread(mapper: (id: String, grouped_ids: String, type_version:
      NotificationTypeVersion, data_json: ByteArray, created_at: Long?) -> T): Query<T> = Query(
      -676903496, listUnread, driver,
      "Notifications.sq", "listUnread", """
      |SELECT id, group_concat(id, ';') AS grouped_ids, type_version, data_json, max(created_at)
      |FROM notifications
      |WHERE read_at IS NULL
      |GROUP BY type_version, data_json
      |ORDER BY created_at DESC
      """.trimMargin()
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.notificationsAdapter.type_versionAdapter.decode(cursor.getString(2)!!),
      cursor.getBytes(3)!!,
      cursor.getLong(4)
    )
  }

  override fun listUnread(): Query<ListUnread> = listUnread { id, grouped_ids, type_version,
      data_json, created_at ->
    ListUnread(
      id,
      grouped_ids,
      type_version,
      data_json,
      created_at
    )
  }

  /**
   * The first four columns are forced with !!, so a NULL in any of them throws; only read_at may
   * be null.
   */
  override fun <T : Any> `get`(id: String, mapper: (id: String, type_version:
      NotificationTypeVersion, data_json: ByteArray, created_at: Long, read_at: Long?) -> T):
      Query<T> = GetQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.notificationsAdapter.type_versionAdapter.decode(cursor.getString(1)!!),
      cursor.getBytes(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)
    )
  }

  override fun `get`(id: String): Query<Notifications> = get(id) { id_, type_version, data_json,
      created_at, read_at ->
    Notifications(
      id_,
      type_version,
      data_json,
      created_at,
      read_at
    )
  }

  override fun insert(
    id: String,
    type_version: NotificationTypeVersion,
    data_json: ByteArray,
    created_at: Long
  ) {
    driver.execute(-64420860, """
        |INSERT INTO notifications (
        |    id, type_version, data_json, created_at
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, id)
          // type_version is stored as the text the adapter encodes, and listUnread and get decode
          // it back with the same adapter.
          bindString(2, database.notificationsAdapter.type_versionAdapter.encode(type_version))
          bindBytes(3, data_json)
          bindLong(4, created_at)
        }
    // Runs after the insert so that queries from get and listUnread re-read and include the new
    // row.
    notifyQueries(-64420860, {database.notificationsQueries.get + database.notificationsQueries.listUnread})
  }

  override fun markAsRead(read_at: Long?, id: Collection<String>) {
    // Builds one placeholder per id, so two ids give (?, ?).
    val idIndexes = createArguments(count = id.size)
    driver.execute(null, """UPDATE notifications SET read_at=? WHERE id IN $idIndexes""", 1 +
        id.size) {
      // A null read_at writes NULL, which returns those rows to the listUnread results.
      bindLong(1, read_at)
      // Slot 1 holds read_at, so ids start at slot 2: ids [x, y] bind to slots 2 and 3, which is 1
      // + 2 = 3 arguments.
      id.forEachIndexed { index, id_ ->
        bindString(index + 2, id_)
      }
    }
    notifyQueries(-1008010784, {database.notificationsQueries.get + database.notificationsQueries.listUnread})
  }

  override fun markAllAsRead(read_at: Long?) {
    // Only rows that are still unread are changed, so read times already stored are kept.
    driver.execute(2033094129, """UPDATE notifications SET read_at=? WHERE read_at IS NULL""", 1) {
          bindLong(1, read_at)
        }
    notifyQueries(2033094129, {database.notificationsQueries.get + database.notificationsQueries.listUnread})
  }

  /**
   * Keeps id so every execute, including re-runs triggered by notifyQueries, binds the same row
   * key.
   */
  private inner class GetQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(`get`, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1488270869,
        """SELECT id, type_version, data_json, created_at, read_at FROM notifications WHERE id=?""",
        1) {
      bindString(1, id)
    }

    override fun toString(): String = "Notifications.sq:get"
  }
}
