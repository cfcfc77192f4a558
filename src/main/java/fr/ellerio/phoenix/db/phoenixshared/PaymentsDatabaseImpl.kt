package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.db.SqlDriver

import fr.ellerio.phoenix.db.PaymentsDatabase

import bravador.Channel_close_outgoing_payments
import bravador.Inbound_liquidity_outgoing_payments
import bravador.Incoming_payments
import bravador.Outgoing_payment_closing_tx_parts
import bravador.Outgoing_payment_parts
import bravador.Outgoing_payments
import bravador.Payments_metadata

import kotlin.reflect.KClass

/**
 * The schema is reached through the class, so the database can be created or migrated before any
 * instance exists.
 */
val KClass<PaymentsDatabase>.schema: SqlDriver.Schema
  get() = PaymentsDatabaseImpl.Schema

/**
 * Each adapter converts its table's custom column types. They are passed by position, so the
 * argument order must match the PaymentsDatabaseImpl constructor.
 */
internal fun KClass<PaymentsDatabase>.newInstance(
  driver: SqlDriver,
  channel_close_outgoing_paymentsAdapter: Channel_close_outgoing_payments.Adapter,
  inbound_liquidity_outgoing_paymentsAdapter: Inbound_liquidity_outgoing_payments.Adapter,
  incoming_paymentsAdapter: Incoming_payments.Adapter,
  outgoing_payment_closing_tx_partsAdapter: Outgoing_payment_closing_tx_parts.Adapter,
  outgoing_payment_partsAdapter: Outgoing_payment_parts.Adapter,
  outgoing_paymentsAdapter: Outgoing_payments.Adapter,
  payments_metadataAdapter: Payments_metadata.Adapter
): PaymentsDatabase = PaymentsDatabaseImpl(driver, channel_close_outgoing_paymentsAdapter,
    inbound_liquidity_outgoing_paymentsAdapter, incoming_paymentsAdapter,
    outgoing_payment_closing_tx_partsAdapter, outgoing_payment_partsAdapter, outgoing_paymentsAdapter,
    payments_metadataAdapter)
