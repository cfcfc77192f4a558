/*
 * Assembles the payments database on one SqlDriver. The KClass extensions expose the schema and a
 * factory. The implementation keeps one adapter for each table with custom-encoded columns and
 * builds every query group with itself and the same driver. Schema creates all tables and indexes
 * at version 1. Query groups reach the adapters through the database reference they receive, so
 * the adapters are fixed when the database is built.
 */
package fr.ellerio.phoenix.db.phoenixshared

import com.squareup.sqldelight.TransacterImpl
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
 * Lets callers reach the schema as PaymentsDatabase::class.schema, for example to hand it to a
 * driver before calling newInstance on the same class.
 */
val KClass<PaymentsDatabase>.schema: SqlDriver.Schema
  get() = PaymentsDatabaseImpl.Schema

/**
 * Needs one adapter for each of the seven tables whose columns use custom encoding;
 * link_tx_to_payments, cloudkit_payments_metadata and cloudkit_payments_queue take none here.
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

/**
 * The adapters are internal vals so that query classes given this instance can read them when
 * binding and decoding columns.
 */
internal class PaymentsDatabaseImpl(
  driver: SqlDriver,
  internal val channel_close_outgoing_paymentsAdapter: Channel_close_outgoing_payments.Adapter,
  internal val inbound_liquidity_outgoing_paymentsAdapter: Inbound_liquidity_outgoing_payments.Adapter,
  internal val incoming_paymentsAdapter: Incoming_payments.Adapter,
  internal val outgoing_payment_closing_tx_partsAdapter: Outgoing_payment_closing_tx_parts.Adapter,
  internal val outgoing_payment_partsAdapter: Outgoing_payment_parts.Adapter,
  internal val outgoing_paymentsAdapter: Outgoing_payments.Adapter,
  internal val payments_metadataAdapter: Payments_metadata.Adapter
) : TransacterImpl(driver), PaymentsDatabase {
  // Every query group receives this instance and the shared driver, so a transaction opened
  // through any of them covers statements from the others.
  override val aggregatedQueriesQueries: AggregatedQueriesQueriesImpl =
      AggregatedQueriesQueriesImpl(this, driver)

  override val channelCloseOutgoingPaymentQueries: ChannelCloseOutgoingPaymentQueriesImpl =
      ChannelCloseOutgoingPaymentQueriesImpl(this, driver)

  override val cloudKitPaymentsQueries: CloudKitPaymentsQueriesImpl =
      CloudKitPaymentsQueriesImpl(this, driver)

  override val inboundLiquidityOutgoingQueries: InboundLiquidityOutgoingQueriesImpl =
      InboundLiquidityOutgoingQueriesImpl(this, driver)

  override val incomingPaymentsQueries: IncomingPaymentsQueriesImpl =
      IncomingPaymentsQueriesImpl(this, driver)

  override val linkTxToPaymentQueries: LinkTxToPaymentQueriesImpl =
      LinkTxToPaymentQueriesImpl(this, driver)

  override val outgoingPaymentsQueries: OutgoingPaymentsQueriesImpl =
      OutgoingPaymentsQueriesImpl(this, driver)

  override val paymentsMetadataQueries: PaymentsMetadataQueriesImpl =
      PaymentsMetadataQueriesImpl(this, driver)

  override val spliceCpfpOutgoingPaymentsQueries: SpliceCpfpOutgoingPaymentsQueriesImpl =
      SpliceCpfpOutgoingPaymentsQueriesImpl(this, driver)

  override val spliceOutgoingPaymentsQueries: SpliceOutgoingPaymentsQueriesImpl =
      SpliceOutgoingPaymentsQueriesImpl(this, driver)

  // Describes the whole schema: create builds every object from nothing, and migrate is empty.
  public object Schema : SqlDriver.Schema {
    // If this number is raised while migrate stays empty, existing databases would not gain any
    // new definitions.
    override val version: Int = 1

    /**
     * Type-version columns hold the enum names that the adapters write, so they are TEXT.
     */
    override fun create(driver: SqlDriver): Unit {
      // Every statement uses IF NOT EXISTS, so running create on a database that already has these
      // objects does not fail. Each index is created after its table because it references that
      // table. Rows here are keyed by payment_hash, and the received_* columns stay NULL until
      // they are set.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS incoming_payments (
          |    payment_hash BLOB NOT NULL PRIMARY KEY,
          |    preimage BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    origin_type TEXT NOT NULL,
          |    origin_blob BLOB NOT NULL,
          |    received_amount_msat INTEGER DEFAULT NULL,
          |    received_at INTEGER DEFAULT NULL,
          |    received_with_type TEXT DEFAULT NULL,
          |    received_with_blob BLOB DEFAULT NULL
          |)""".trimMargin(), 0)
      // Indexes received_at, which stays NULL until a payment is received, for queries that filter
      // or sort on it.
      driver.execute(null, """
          |CREATE INDEX IF NOT EXISTS incoming_payments_filter_idx
          |    ON incoming_payments(received_at)""".trimMargin(), 0)
      // Keyed by the text id rather than payment_hash, so several rows can share a hash. The index
      // that follows keeps lookups by hash from scanning the table.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS outgoing_payments (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    recipient_amount_msat INTEGER NOT NULL,
          |    recipient_node_id TEXT NOT NULL,
          |    payment_hash BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    details_type TEXT NOT NULL,
          |    details_blob BLOB NOT NULL,
          |    completed_at INTEGER DEFAULT NULL,
          |    status_type TEXT DEFAULT NULL,
          |    status_blob BLOB DEFAULT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE INDEX IF NOT EXISTS outgoing_payments_payment_hash_idx
          |    ON outgoing_payments(payment_hash)""".trimMargin(), 0)
      // Parts point to their parent through part_parent_id without a foreign key, so the database
      // neither checks that the parent exists nor removes parts along with it.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS outgoing_payment_parts (
          |    part_id TEXT NOT NULL PRIMARY KEY,
          |    part_parent_id TEXT NOT NULL,
          |    part_amount_msat INTEGER NOT NULL,
          |    part_route TEXT NOT NULL,
          |    part_created_at INTEGER NOT NULL,
          |    part_completed_at INTEGER DEFAULT NULL,
          |    part_status_type TEXT DEFAULT NULL,
          |    part_status_blob BLOB DEFAULT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE INDEX IF NOT EXISTS outgoing_payment_parts_parent_id_idx
          |    ON outgoing_payment_parts(part_parent_id)""".trimMargin(), 0)
      // Linked by part_parent_id like outgoing_payment_parts, but that column has no index, and
      // amounts are in sat rather than msat.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS outgoing_payment_closing_tx_parts (
          |    part_id TEXT NOT NULL PRIMARY KEY,
          |    part_parent_id TEXT NOT NULL,
          |    part_tx_id BLOB NOT NULL,
          |    part_amount_sat INTEGER NOT NULL,
          |    part_closing_info_type TEXT NOT NULL,
          |    part_closing_info_blob BLOB NOT NULL,
          |    part_created_at INTEGER NOT NULL
          |)""".trimMargin(), 0)
      // is_default_address is INTEGER because SQLite has no boolean type. confirmed_at and
      // locked_at stay NULL until they are written.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS channel_close_outgoing_payments (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    recipient_amount_sat INTEGER NOT NULL,
          |    address TEXT NOT NULL,
          |    is_default_address INTEGER NOT NULL,
          |    mining_fees_sat INTEGER NOT NULL,
          |    tx_id BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    confirmed_at INTEGER DEFAULT NULL,
          |    locked_at INTEGER DEFAULT NULL,
          |    channel_id BLOB NOT NULL,
          |    closing_info_type TEXT NOT NULL,
          |    closing_info_blob BLOB NOT NULL
          |)""".trimMargin(), 0)
      // Has the same confirmed_at and locked_at pair as the other on-chain payment tables, plus a
      // lease stored as a type and blob pair.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS inbound_liquidity_outgoing_payments (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    mining_fees_sat INTEGER NOT NULL,
          |    channel_id BLOB NOT NULL,
          |    tx_id BLOB NOT NULL,
          |    lease_type TEXT NOT NULL,
          |    lease_blob BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    confirmed_at INTEGER DEFAULT NULL,
          |    locked_at INTEGER DEFAULT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS splice_outgoing_payments (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    recipient_amount_sat INTEGER NOT NULL,
          |    address TEXT NOT NULL,
          |    mining_fees_sat INTEGER NOT NULL,
          |    tx_id BLOB NOT NULL,
          |    channel_id BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    confirmed_at INTEGER DEFAULT NULL,
          |    locked_at INTEGER DEFAULT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS splice_cpfp_outgoing_payments (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    mining_fees_sat INTEGER NOT NULL,
          |    channel_id BLOB NOT NULL,
          |    tx_id BLOB NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    confirmed_at INTEGER DEFAULT NULL,
          |    locked_at INTEGER DEFAULT NULL
          |)""".trimMargin(), 0)
      // The three-column key lets one tx_id link to several (type, id) pairs and one pair link to
      // several transactions, while rejecting an exact duplicate link.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS link_tx_to_payments (
          |    tx_id BLOB NOT NULL,
          |    type INTEGER NOT NULL,
          |    id TEXT NOT NULL,
          |    confirmed_at INTEGER DEFAULT NULL,
          |    locked_at INTEGER DEFAULT NULL,
          |    PRIMARY KEY (tx_id, type, id)
          |)""".trimMargin(), 0)
      // Keyed by (type, id), and every other column defaults to NULL, so a row can hold only the
      // fields that have been set. original_fiat_rate is REAL, the only floating-point column in
      // the schema.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS payments_metadata (
          |    type INTEGER NOT NULL,
          |    id TEXT NOT NULL,
          |    lnurl_base_type TEXT DEFAULT NULL,
          |    lnurl_base_blob BLOB DEFAULT NULL,
          |    lnurl_description TEXT DEFAULT NULL,
          |    lnurl_metadata_type TEXT DEFAULT NULL,
          |    lnurl_metadata_blob BLOB DEFAULT NULL,
          |    lnurl_successAction_type TEXT DEFAULT NULL,
          |    lnurl_successAction_blob BLOB DEFAULT NULL,
          |    user_description TEXT DEFAULT NULL,
          |    user_notes TEXT DEFAULT NULL,
          |    modified_at INTEGER DEFAULT NULL,
          |    original_fiat_type TEXT DEFAULT NULL,
          |    original_fiat_rate REAL DEFAULT NULL,
          |    PRIMARY KEY (type, id)
          |)""".trimMargin(), 0)
      // The size, creation and blob columns are all NOT NULL, so a row can only be inserted with a
      // complete record.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS cloudkit_payments_metadata (
          |    type INTEGER NOT NULL,
          |    id TEXT NOT NULL,
          |    unpadded_size INTEGER NOT NULL,
          |    record_creation INTEGER NOT NULL,
          |    record_blob BLOB NOT NULL,
          |    PRIMARY KEY (type, id)
          |)""".trimMargin(), 0)
      // rowid is declared so that SELECT * returns it first, as Cloudkit_payments_queue expects.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS cloudkit_payments_queue (
          |    rowid INTEGER PRIMARY KEY,
          |    type INTEGER NOT NULL,
          |    id TEXT NOT NULL,
          |    date_added INTEGER NOT NULL
          |)""".trimMargin(), 0)
    }

    // Has no steps, so every call returns without touching the database. At version 1 there is no
    // older schema for it to upgrade.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
