/*
 * Models one incoming payment record: its hash, preimage, creation time, origin type and blob,
 * plus the nullable amount, time and method of receipt. Adapter holds the two column adapters for
 * the type-version fields.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.payments.IncomingOriginTypeVersion
import fr.ellerio.phoenix.db.payments.IncomingReceivedWithTypeVersion

/**
 * Data class equality compares the ByteArray fields by reference, so two rows with identical bytes
 * are not equal.
 */
public data class Incoming_payments(
  public val payment_hash: ByteArray,
  public val preimage: ByteArray,
  public val created_at: Long,
  public val origin_type: IncomingOriginTypeVersion,
  public val origin_blob: ByteArray,
  public val received_amount_msat: Long?,
  public val received_at: Long?,
  public val received_with_type: IncomingReceivedWithTypeVersion?,
  public val received_with_blob: ByteArray?
) {
  /**
   * Byte arrays print their contents through contentToString.
   */
  public override fun toString(): String = """
  |Incoming_payments [
  |  payment_hash: ${payment_hash.contentToString()}
  |  preimage: ${preimage.contentToString()}
  |  created_at: $created_at
  |  origin_type: $origin_type
  |  origin_blob: ${origin_blob.contentToString()}
  |  received_amount_msat: $received_amount_msat
  |  received_at: $received_at
  |  received_with_type: $received_with_type
  |  received_with_blob: $received_with_blob
  |]
  """.trimMargin()

  /**
   * Each adapter converts its type-version value to and from the String stored in the column.
   */
  public class Adapter(
    public val origin_typeAdapter: ColumnAdapter<IncomingOriginTypeVersion, String>,
    public val received_with_typeAdapter: ColumnAdapter<IncomingReceivedWithTypeVersion, String>
  )
}
