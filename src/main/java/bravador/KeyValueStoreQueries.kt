/*
 * Declares the key-value store queries: read by key, a Long-returning existence check, and insert,
 * update and delete, all usable within Transacter transactions.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface KeyValueStoreQueries : Transacter {
  public fun get(key: String): Query<Key_value_store>

  /**
   * The mapper receives the row's columns and builds any caller-chosen type.
   */
  public fun <T : Any> get(key: String, mapper: (
    key: String,
    value_: ByteArray,
    updated_at: Long
  ) -> T): Query<T>

  public fun exists(key: String): Query<Long>

  public fun update(
    value_: ByteArray,
    updated_at: Long,
    key: String
  )

  public fun insert(
    key: String,
    value_: ByteArray,
    updated_at: Long
  )

  public fun delete(key: String)
}
