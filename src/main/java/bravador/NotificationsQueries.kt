/*
 * Declares the notification queries: listing unread rows, fetching one row by id, inserting, and
 * setting read_at for a set of ids or for every row. Each read comes in two forms, a generic one
 * that takes a mapper over the columns and a shorthand that returns the row class.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion
import kotlin.collections.Collection

public interface NotificationsQueries : Transacter {
  public fun <T : Any> listUnread(mapper: (
    id: String,
    grouped_ids: String,
    type_version: NotificationTypeVersion,
    data_json: ByteArray,
    created_at: Long?
  ) -> T): Query<T>

  public fun listUnread(): Query<ListUnread>

  public fun <T : Any> `get`(id: String, mapper: (
    id: String,
    type_version: NotificationTypeVersion,
    data_json: ByteArray,
    created_at: Long,
    read_at: Long?
  ) -> T): Query<T>

  public fun `get`(id: String): Query<Notifications>

  public fun insert(
    id: String,
    type_version: NotificationTypeVersion,
    data_json: ByteArray,
    created_at: Long
  ): Unit

  public fun markAsRead(read_at: Long?, id: Collection<String>): Unit

  public fun markAllAsRead(read_at: Long?): Unit
}
