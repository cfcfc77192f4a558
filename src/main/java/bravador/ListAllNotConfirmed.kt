/*
 * Result row of the not-confirmed listing. It has the same columns as Incoming_payments, except
 * that received_at is non-null, so every returned row carries a receipt time.
 */
package bravador

import fr.ellerio.phoenix.db.payments.IncomingOriginTypeVersion
import fr.ellerio.phoenix.db.payments.IncomingReceivedWithTypeVersion

/**
 * Data class equality compares the byte array fields by reference, so rows with matching contents
 * are still unequal.
 */
public data class ListAllNotConfirmed(
  public val payment_hash: ByteArray,
  public val preimage: ByteArray,
  public val created_at: Long,
  public val origin_type: IncomingOriginTypeVersion,
  public val origin_blob: ByteArray,
  public val received_amount_msat: Long?,
  public val received_at: Long,
  public val received_with_type: IncomingReceivedWithTypeVersion?,
  public val received_with_blob: ByteArray?
) {
  /**
   * As in Incoming_payments, arrays print by content through contentToString.
   */
  public override fun toString(): String = """
  |ListAllNotConfirmed [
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
}
