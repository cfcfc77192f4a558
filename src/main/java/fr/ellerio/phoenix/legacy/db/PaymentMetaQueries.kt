/*
 * Declares the data-access operations on payment metadata. Two lookups each come in a mapper form
 * and a PaymentMeta form. Several inserts write only id plus one column group, and setters update
 * one group for a given id. Because it extends Transacter, callers can wrap several of these calls
 * in one transaction so that an insert and later setters apply together.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PaymentMetaQueries : Transacter {
  /**
   * The mapper receives the columns in the same order as the PaymentMeta constructor, so a
   * constructor reference fits. The returned Query runs only when the caller executes it, e.g.
   * with executeAsOneOrNull.
   */
  fun <T : Any> get(id: String, mapper: (
    id: String,
    swap_in_address: String?,
    swap_in_tx: String?,
    swap_out_address: String?,
    swap_out_tx: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?,
    swap_out_conf: Long?,
    funding_tx: String?,
    funding_fee_pct: Double?,
    funding_fee_raw_sat: Long?,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?,
    closing_cause: String?,
    custom_desc: String?,
    lnurlpay_url: String?,
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    lnurlpay_meta_description: String?,
    lnurlpay_meta_long_description: String?,
    lnurlpay_meta_identifier: String?,
    lnurlpay_meta_email: String?
  ) -> T): Query<T>

  fun get(id: String): Query<PaymentMeta>

  fun <T : Any> getByChannelId(closing_channel_id: String?, mapper: (
    id: String,
    swap_in_address: String?,
    swap_in_tx: String?,
    swap_out_address: String?,
    swap_out_tx: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?,
    swap_out_conf: Long?,
    funding_tx: String?,
    funding_fee_pct: Double?,
    funding_fee_raw_sat: Long?,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?,
    closing_cause: String?,
    custom_desc: String?,
    lnurlpay_url: String?,
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    lnurlpay_meta_description: String?,
    lnurlpay_meta_long_description: String?,
    lnurlpay_meta_identifier: String?,
    lnurlpay_meta_email: String?
  ) -> T): Query<T>

  fun getByChannelId(closing_channel_id: String?): Query<PaymentMeta>

  /**
   * Only id and the closing columns are parameters here; the swap, funding, description and
   * LNURL-pay groups are not passed.
   */
  fun insertClosing(
    id: String,
    closing_type: Long?,
    closing_channel_id: String?,
    closing_spending_txs: String?,
    closing_main_output_script: String?
  )

  fun insertEmpty(id: String)

  fun insertSwapIn(id: String, swap_in_address: String?)

  fun insertSwapOut(
    id: String,
    swap_out_address: String?,
    swap_out_feerate_per_byte: Long?,
    swap_out_fee_sat: Long?
  )

  /**
   * Setters take the target id as the last argument, after the new values. Both are Strings, so
   * swapped arguments still compile, and argument order must be checked at each call site.
   */
  fun setChannelClosingError(closing_cause: String?, id: String)

  fun setDesc(custom_desc: String?, id: String)

  fun setLNUrlPayAction(
    lnurlpay_action_typeversion: LNUrlPayActionTypeVersion?,
    lnurlpay_action_data: String?,
    id: String
  )

  /**
   * Writes the four LNURL-pay metadata fields for paymentId, which plays the same role as id in
   * the other setters.
   */
  fun setLNUrlPayMeta(
    desc: String?,
    longDesc: String?,
    identifier: String?,
    email: String?,
    paymentId: String
  )

  fun setLNUrlPayUrl(lnurlpay_url: String?, id: String)
}
