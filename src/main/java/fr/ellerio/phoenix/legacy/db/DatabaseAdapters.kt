/*
 * Reads and writes the PaymentMeta enum column as each constant's name.
 */
package fr.ellerio.phoenix.legacy.db

import com.squareup.sqldelight.EnumColumnAdapter

val paymentMetaAdapter: PaymentMeta.Adapter = PaymentMeta.Adapter(
  lnurlpay_action_typeversionAdapter = EnumColumnAdapter()
)
