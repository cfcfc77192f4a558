/*
 * Values are stored by constant name, so renaming a constant stops rows already stored from
 * decoding.
 */
package fr.ellerio.phoenix.legacy.db

/**
 * Stored in PaymentMeta.lnurlpay_action_typeversion: the kind of LNURL-pay success action whose
 * content is in lnurlpay_action_data.
 */
enum class LNUrlPayActionTypeVersion {
  MESSAGE_V0,
  URL_V0,
  AES_V0
}
