/*
 * Models one row of payment metadata keyed by a string id. Its nullable columns group details for
 * swap-in, swap-out, channel funding, channel closing, a custom description and an LNURL-pay
 * exchange. The query interface maps rows into this type, with an adapter converting the one
 * column that is not a plain type.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.ColumnAdapter

/**
 * Every field except id is nullable, so a row with only some groups filled still maps. Equality
 * and copy as a data class cover all constructor fields.
 */
data class PaymentMeta(
  val id: String,
  val swap_in_address: String?,
  val swap_in_tx: String?,
  val swap_out_address: String?,
  val swap_out_tx: String?,
  val swap_out_feerate_per_byte: Long?,
  val swap_out_fee_sat: Long?,
  val swap_out_conf: Long?,
  val funding_tx: String?,
  val funding_fee_pct: Double?,
  val funding_fee_raw_sat: Long?,
  val closing_type: Long?,
  val closing_channel_id: String?,
  val closing_spending_txs: String?,
  val closing_main_output_script: String?,
  val closing_cause: String?,
  val custom_desc: String?,
  val lnurlpay_url: String?,
  val lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
  val lnurlpay_action_data: String?,
  val lnurlpay_meta_description: String?,
  val lnurlpay_meta_long_description: String?,
  val lnurlpay_meta_identifier: String?,
  val lnurlpay_meta_email: String?
) {
  /**
   * trimMargin strips each line up to its leading pipe and drops the blank first and last lines,
   * so the output starts with "PaymentMeta [". A null column prints as the word null, e.g. "
   * swap_in_tx: null".
   */
  override fun toString(): String =
      """
  |PaymentMeta [
  |  id: $id
  |  swap_in_address: $swap_in_address
  |  swap_in_tx: $swap_in_tx
  |  swap_out_address: $swap_out_address
  |  swap_out_tx: $swap_out_tx
  |  swap_out_feerate_per_byte: $swap_out_feerate_per_byte
  |  swap_out_fee_sat: $swap_out_fee_sat
  |  swap_out_conf: $swap_out_conf
  |  funding_tx: $funding_tx
  |  funding_fee_pct: $funding_fee_pct
  |  funding_fee_raw_sat: $funding_fee_raw_sat
  |  closing_type: $closing_type
  |  closing_channel_id: $closing_channel_id
  |  closing_spending_txs: $closing_spending_txs
  |  closing_main_output_script: $closing_main_output_script
  |  closing_cause: $closing_cause
  |  custom_desc: $custom_desc
  |  lnurlpay_url: $lnurlpay_url
  |  lnurlpay_action_typeversion: $lnurlpay_action_typeversion
  |  lnurlpay_action_data: $lnurlpay_action_data
  |  lnurlpay_meta_description: $lnurlpay_meta_description
  |  lnurlpay_meta_long_description: $lnurlpay_meta_long_description
  |  lnurlpay_meta_identifier: $lnurlpay_meta_identifier
  |  lnurlpay_meta_email: $lnurlpay_meta_email
  |]
  """.trimMargin()

  /**
   * Supplies the converter between LNUrlPayActionTypeVersion and the String stored in its column;
   * no other field here needs one.
   */
  class Adapter(
    val lnurlpay_action_typeversionAdapter: ColumnAdapter<LNUrlPayActionTypeVersion, String>
  )
}
