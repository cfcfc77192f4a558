/*
 * Holds one row of payment metadata: a type and id, then nullable LNURL, user-entered and fiat
 * fields, with each LNURL part split into a version column and a byte blob. The three version
 * columns are stored as strings, so the Adapter's column adapters convert them on read and write.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.payments.LnurlBase
import fr.ellerio.phoenix.db.payments.LnurlMetadata
import fr.ellerio.phoenix.db.payments.LnurlSuccessAction

public data class Payments_metadata(
  public val type: Long,
  public val id: String,
  public val lnurl_base_type: LnurlBase.TypeVersion?,
  public val lnurl_base_blob: ByteArray?,
  public val lnurl_description: String?,
  public val lnurl_metadata_type: LnurlMetadata.TypeVersion?,
  public val lnurl_metadata_blob: ByteArray?,
  public val lnurl_successAction_type: LnurlSuccessAction.TypeVersion?,
  public val lnurl_successAction_blob: ByteArray?,
  public val user_description: String?,
  public val user_notes: String?,
  public val modified_at: Long?,
  public val original_fiat_type: String?,
  public val original_fiat_rate: Double?,
) {
  /**
   * trimMargin makes each line start after its bar, and the ByteArray fields print as array
   * references, not their bytes.
   */
  override fun toString(): String = """
  |Payments_metadata [
  |  type: $type
  |  id: $id
  |  lnurl_base_type: $lnurl_base_type
  |  lnurl_base_blob: $lnurl_base_blob
  |  lnurl_description: $lnurl_description
  |  lnurl_metadata_type: $lnurl_metadata_type
  |  lnurl_metadata_blob: $lnurl_metadata_blob
  |  lnurl_successAction_type: $lnurl_successAction_type
  |  lnurl_successAction_blob: $lnurl_successAction_blob
  |  user_description: $user_description
  |  user_notes: $user_notes
  |  modified_at: $modified_at
  |  original_fiat_type: $original_fiat_type
  |  original_fiat_rate: $original_fiat_rate
  |]
  """.trimMargin()

  /**
   * Each adapter maps one TypeVersion to and from its String column.
   */
  public class Adapter(
    public val lnurl_base_typeAdapter: ColumnAdapter<LnurlBase.TypeVersion, String>,
    public val lnurl_metadata_typeAdapter: ColumnAdapter<LnurlMetadata.TypeVersion, String>,
    public val lnurl_successAction_typeAdapter: ColumnAdapter<LnurlSuccessAction.TypeVersion, String>,
  )
}
