/*
 * Declares storage for two tables: metadata records looked up by type and id, and a work queue of
 * (type, id) entries. A caller adds entries with addToQueue and reads them with fetchQueueBatch.
 * Each handled entry is removed through deleteFromQueue, using the rowid that the batch returned.
 * fetchQueueCount reports how many entries remain.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CloudKitPaymentsQueries : Transacter {
    fun fetchOldestCreation(): Query<FetchOldestCreation>

    fun <T : Any> fetchOldestCreation(
        mapper: (type: Long, id: String, record_creation: Long) -> T
    ): Query<T>

    fun fetchMetadata(type: Long, id: String): Query<Cloudkit_payments_metadata>

    fun <T : Any> fetchMetadata(
        type: Long,
        id: String,
        mapper: (type: Long, id: String, unpadded_size: Long, record_creation: Long, record_blob: ByteArray) -> T
    ): Query<T>

    fun deleteMetadata(type: Long, id: String)

    fun deleteAllFromMetadata()

    fun existsMetadata(type: Long, id: String): Query<Long>

    fun scanMetadata(): Query<ScanMetadata>

    fun <T : Any> scanMetadata(mapper: (type: Long, id: String) -> T): Query<T>

    fun addMetadata(
        type: Long,
        id: String,
        unpadded_size: Long,
        record_creation: Long,
        record_blob: ByteArray
    )

    /**
     * The key columns type and id come last, after the new values, unlike addMetadata where they
     * come first.
     */
    fun updateMetadata(unpadded_size: Long, record_blob: ByteArray, type: Long, id: String)

    fun fetchQueueCount(): Query<Long>

    fun fetchQueueBatch(limit: Long): Query<Cloudkit_payments_queue>

    fun <T : Any> fetchQueueBatch(
        limit: Long,
        mapper: (rowid: Long, type: Long, id: String, date_added: Long) -> T
    ): Query<T>

    fun deleteFromQueue(rowid: Long)

    fun deleteAllFromQueue()

    fun addToQueue(type: Long, id: String, date_added: Long)

    /**
     * Reads only type, id and unpadded_size per row, leaving out record_blob.
     */
    fun scanSizes(): Query<ScanSizes>

    fun <T : Any> scanSizes(
        mapper: (type: Long, id: String, unpadded_size: Long) -> T
    ): Query<T>
}
