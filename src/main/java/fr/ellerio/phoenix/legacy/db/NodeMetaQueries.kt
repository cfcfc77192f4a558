/*
 * Node metadata keyed by pub_key: get returns a Query mapped by the caller's function or into
 * NodeMeta, and insert writes every column except custom_alias.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface NodeMetaQueries : Transacter {
  fun <T : Any> `get`(pub_key: String, mapper: (
    pub_key: String,
    alias: String,
    update_timestamp: Long,
    custom_alias: String?
  ) -> T): Query<T>

  fun `get`(pub_key: String): Query<NodeMeta>

  fun insert(
    pub_key: String,
    alias: String,
    update_timestamp: Long
  )
}
