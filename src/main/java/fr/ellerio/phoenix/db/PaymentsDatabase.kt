/*
 * Describes the payments database as a Transacter with ten query objects. They cover incoming and
 * outgoing payments, splice, channel-close and liquidity payments, metadata, transaction links and
 * aggregated reads. Callers build it through the companion's invoke with a driver and seven column
 * adapters. They can wrap calls on several query objects in one transaction so that related
 * payment rows change together.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import fr.ellerio.phoenix.db.phoenixshared.newInstance
import fr.ellerio.phoenix.db.phoenixshared.schema
import bravador.AggregatedQueriesQueries
import bravador.ChannelCloseOutgoingPaymentQueries
import bravador.Channel_close_outgoing_payments
import bravador.CloudKitPaymentsQueries
import bravador.InboundLiquidityOutgoingQueries
import bravador.Inbound_liquidity_outgoing_payments
import bravador.IncomingPaymentsQueries
import bravador.Incoming_payments
import bravador.LinkTxToPaymentQueries
import bravador.OutgoingPaymentsQueries
import bravador.Outgoing_payment_closing_tx_parts
import bravador.Outgoing_payment_parts
import bravador.Outgoing_payments
import bravador.PaymentsMetadataQueries
import bravador.Payments_metadata
import bravador.SpliceCpfpOutgoingPaymentsQueries
import bravador.SpliceOutgoingPaymentsQueries

/**
 * Each property gives access to the statements for one group of tables. Since all of them share
 * the one driver, a transaction opened here also covers calls made through any of them.
 */
interface PaymentsDatabase : Transacter {
    val aggregatedQueriesQueries: AggregatedQueriesQueries
    val channelCloseOutgoingPaymentQueries: ChannelCloseOutgoingPaymentQueries
    val cloudKitPaymentsQueries: CloudKitPaymentsQueries
    val inboundLiquidityOutgoingQueries: InboundLiquidityOutgoingQueries
    val incomingPaymentsQueries: IncomingPaymentsQueries
    val linkTxToPaymentQueries: LinkTxToPaymentQueries
    val outgoingPaymentsQueries: OutgoingPaymentsQueries
    val paymentsMetadataQueries: PaymentsMetadataQueries
    val spliceCpfpOutgoingPaymentsQueries: SpliceCpfpOutgoingPaymentsQueries
    val spliceOutgoingPaymentsQueries: SpliceOutgoingPaymentsQueries

    companion object {
        /**
         * Lets callers write PaymentsDatabase(driver, ...) like a constructor call. Each adapter
         * is passed on by name to newInstance, so a reordering of these parameters cannot swap
         * them. An adapter added to this signature must also be added to that call.
         */
        operator fun invoke(
            driver: SqlDriver,
            channel_close_outgoing_paymentsAdapter: Channel_close_outgoing_payments.Adapter,
            inbound_liquidity_outgoing_paymentsAdapter: Inbound_liquidity_outgoing_payments.Adapter,
            incoming_paymentsAdapter: Incoming_payments.Adapter,
            outgoing_payment_closing_tx_partsAdapter: Outgoing_payment_closing_tx_parts.Adapter,
            outgoing_payment_partsAdapter: Outgoing_payment_parts.Adapter,
            outgoing_paymentsAdapter: Outgoing_payments.Adapter,
            payments_metadataAdapter: Payments_metadata.Adapter
        ): PaymentsDatabase = PaymentsDatabase::class.newInstance(
            driver = driver,
            channel_close_outgoing_paymentsAdapter = channel_close_outgoing_paymentsAdapter,
            inbound_liquidity_outgoing_paymentsAdapter = inbound_liquidity_outgoing_paymentsAdapter,
            incoming_paymentsAdapter = incoming_paymentsAdapter,
            outgoing_payment_closing_tx_partsAdapter = outgoing_payment_closing_tx_partsAdapter,
            outgoing_payment_partsAdapter = outgoing_payment_partsAdapter,
            outgoing_paymentsAdapter = outgoing_paymentsAdapter,
            payments_metadataAdapter = payments_metadataAdapter
        )

        /**
         * Is computed on each read through a getter rather than stored. It gives the create and
         * migrate steps that a driver uses to set up these payment tables.
         */
        val schema: SqlDriver.Schema get() = PaymentsDatabase::class.schema
    }
}
