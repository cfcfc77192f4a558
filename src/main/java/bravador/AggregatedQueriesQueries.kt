/*
 * Declares the read queries behind payment lists. Each query comes in two forms: one returns its
 * row class, and the other hands the same columns to a caller's mapper, which must build a
 * non-null T. Order queries page with limit and offset, and Count queries return one nullable
 * count. As a Transacter, the interface lets an Order query and its Count run inside one
 * transaction.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface AggregatedQueriesQueries : Transacter {
    fun listAllPaymentsOrder(limit: Long, offset: Long): Query<ListAllPaymentsOrder>

    /**
     * The mapper takes the columns of the row class: only completed_at and metadata_modified_at
     * may be null.
     */
    fun <T : Any> listAllPaymentsOrder(
        limit: Long,
        offset: Long,
        mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
    ): Query<T>

    /**
     * Its count may be null, so the mapper overload below must accept null.
     */
    fun listAllPaymentsCount(): Query<ListAllPaymentsCount>

    fun <T : Any> listAllPaymentsCount(mapper: (count: Long?) -> T): Query<T>

    fun listRecentPaymentsOrder(
        date: Long?,
        limit: Long,
        offset: Long
    ): Query<ListRecentPaymentsOrder>

    fun <T : Any> listRecentPaymentsOrder(
        date: Long?,
        limit: Long,
        offset: Long,
        mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
    ): Query<T>

    fun listRangeSuccessfulPaymentsOrder(
        startDate: Long?,
        endDate: Long?,
        limit: Long,
        offset: Long
    ): Query<ListRangeSuccessfulPaymentsOrder>

    fun <T : Any> listRangeSuccessfulPaymentsOrder(
        startDate: Long?,
        endDate: Long?,
        limit: Long,
        offset: Long,
        mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
    ): Query<T>

    /**
     * Pass the same startDate and endDate as to listRangeSuccessfulPaymentsOrder so the count
     * describes the rows being paged.
     */
    fun listRangeSuccessfulPaymentsCount(
        startDate: Long?,
        endDate: Long?
    ): Query<ListRangeSuccessfulPaymentsCount>

    fun <T : Any> listRangeSuccessfulPaymentsCount(
        startDate: Long?,
        endDate: Long?,
        mapper: (count: Long?) -> T
    ): Query<T>

    fun listOutgoingInFlightPaymentsOrder(limit: Long, offset: Long): Query<ListOutgoingInFlightPaymentsOrder>

    fun <T : Any> listOutgoingInFlightPaymentsOrder(
        limit: Long,
        offset: Long,
        mapper: (type: Long, id: String, created_at: Long, completed_at: Long?, metadata_modified_at: Long?) -> T
    ): Query<T>
}
