/*
 * Reads and writes NodeMeta rows keyed by pub_key. get returns a Query registered in a shared
 * listener list. insert executes a statement and then notifies that list, so the registered
 * queries are told their results changed.
 */
package fr.ellerio.phoenix.legacy.db.phoenixlegacy

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import fr.ellerio.phoenix.legacy.db.NodeMeta
import fr.ellerio.phoenix.legacy.db.NodeMetaQueries

internal class NodeMetaQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), NodeMetaQueries {
  /**
   * Holds every live get query. The list is copy-on-write, so notification can iterate it while
   * queries add or remove themselves.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position from SELECT *, so they follow the table's column order. The
   * non-null assertions match the NOT NULL columns, and custom_alias may be null.
   */
  override fun <T : Any> `get`(pub_key: String, mapper: (
    pub_key: String,
    alias: String,
    update_timestamp: Long,
    custom_alias: String?
  ) -> T): Query<T> = GetQuery(pub_key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)
    )
  }

  override fun `get`(pub_key: String): Query<NodeMeta> = get(pub_key, ::NodeMeta)

  override fun insert(
    pub_key: String,
    alias: String,
    update_timestamp: Long
  ) {
    // custom_alias is not bound, so it stays NULL. A pub_key that already exists breaks the
    // primary key and fails the insert.
    driver.execute(1563989706, """
        |INSERT INTO NodeMeta(pub_key, alias, update_timestamp)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, pub_key)
          bindString(2, alias)
          bindLong(3, update_timestamp)
        }
    notifyQueries(1563989706, { database.nodeMetaQueries.get })
  }

  private inner class GetQuery<out T : Any>(
    val pub_key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    override fun execute(): SqlCursor =
        driver.executeQuery(1998822629, """SELECT * FROM NodeMeta WHERE pub_key=?""", 1) {
          bindString(1, pub_key)
        }

    override fun toString(): String = "NodeMeta.sq:get"
  }
}
