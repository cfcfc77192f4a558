/*
 * Declares the query surface for payment metadata, where every row is keyed by a numeric type plus
 * an id string, and extends Transacter so calls can be grouped in one transaction. Writes go
 * through addMetadata, which takes a value for every column, or through updateUserInfo, which
 * takes only the user fields and modification time. Reads come in pairs: one overload returns a
 * row type and the other passes the selected columns to a caller mapper. Each LNURL piece travels
 * as a version tag plus blob.
 */
package bravador

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import fr.ellerio.phoenix.db.payments.LnurlBase
import fr.ellerio.phoenix.db.payments.LnurlMetadata
import fr.ellerio.phoenix.db.payments.LnurlSuccessAction

interface PaymentsMetadataQueries : Transacter {
  fun addMetadata(
    type: Long,
    id: String,
    lnurl_base_type: LnurlBase.TypeVersion?,
    lnurl_base_blob: ByteArray?,
    lnurl_description: String?,
    lnurl_metadata_type: LnurlMetadata.TypeVersion?,
    lnurl_metadata_blob: ByteArray?,
    lnurl_successAction_type: LnurlSuccessAction.TypeVersion?,
    lnurl_successAction_blob: ByteArray?,
    user_description: String?,
    user_notes: String?,
    modified_at: Long?,
    original_fiat_type: String?,
    original_fiat_rate: Double?
  )

  fun changes(): Query<Long>

  fun fetchDescriptions(type: Long, id: String): Query<FetchDescriptions>

  /**
   * Every column but the key is nullable, so mappers must handle null.
   */
  fun <T : Any> fetchDescriptions(
    type: Long,
    id: String,
    mapper: (
      lnurl_description: String?,
      user_description: String?,
      modified_at: Long?
    ) -> T
  ): Query<T>

  fun fetchDescriptionsAndOriginalFiat(type: Long, id: String): Query<FetchDescriptionsAndOriginalFiat>

  fun <T : Any> fetchDescriptionsAndOriginalFiat(
    type: Long,
    id: String,
    mapper: (
      lnurl_description: String?,
      user_description: String?,
      modified_at: Long?,
      original_fiat_type: String?,
      original_fiat_rate: Double?
    ) -> T
  ): Query<T>

  /**
   * Returns all fourteen columns, including the key pair.
   */
  fun fetchMetadata(type: Long, id: String): Query<Payments_metadata>

  fun <T : Any> fetchMetadata(
    type: Long,
    id: String,
    mapper: (
      type: Long,
      id: String,
      lnurl_base_type: LnurlBase.TypeVersion?,
      lnurl_base_blob: ByteArray?,
      lnurl_description: String?,
      lnurl_metadata_type: LnurlMetadata.TypeVersion?,
      lnurl_metadata_blob: ByteArray?,
      lnurl_successAction_type: LnurlSuccessAction.TypeVersion?,
      lnurl_successAction_blob: ByteArray?,
      user_description: String?,
      user_notes: String?,
      modified_at: Long?,
      original_fiat_type: String?,
      original_fiat_rate: Double?
    ) -> T
  ): Query<T>

  /**
   * The result is a Long rather than a Boolean, so callers must read the number themselves.
   */
  fun hasMetadata(type: Long, id: String): Query<Long>

  /**
   * Unlike the other methods, the key arguments type and id come last, so positional calls must
   * keep that order.
   */
  fun updateUserInfo(user_description: String?, user_notes: String?, modified_at: Long?, type: Long, id: String)
}
