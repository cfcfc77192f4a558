/*
 * Builds one adapter object per table for the databases that MainActivity opens. Every
 * type-version column gets SQLDelight's EnumColumnAdapter, and only the lightning parts' route
 * column needs custom text, from HopDescAdapter. The values are top-level, so all databases share
 * the same instances.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import fr.ellerio.lightning.db.HopDesc
import bravador.Channel_close_outgoing_payments
import bravador.Exchange_rates
import bravador.Inbound_liquidity_outgoing_payments
import bravador.Incoming_payments
import bravador.Notifications
import bravador.Outgoing_payment_closing_tx_parts
import bravador.Outgoing_payment_parts
import bravador.Outgoing_payments
import bravador.Payments_metadata

// The column adapters that the app hands to its databases. Type-version columns store the enum's
// name.

/**
 * A route is stored as its hops separated by ';', each hop as nodeId:nextNodeId:shortChannelId,
 * the channel id left empty when unknown.
 */
object HopDescAdapter : ColumnAdapter<List<HopDesc>, String> {
    /**
     * Empty text maps to an empty list, since splitting it would yield one empty hop that
     * destructuring cannot fill. Each hop needs at least three ':'-separated fields, or
     * destructuring throws. Example: "a:b:;c:d:7" gives two hops, the first with a null channel
     * id.
     */
    override fun decode(databaseValue: String): List<HopDesc> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(';').map { hop ->
            val (nodeId, nextNodeId, shortChannelId) = hop.split(':')
            HopDesc(nodeId, nextNodeId, shortChannelId.ifEmpty { null })
        }

    /**
     * A null channel id becomes an empty third field, which decode turns back into null. An empty
     * list encodes to empty text.
     */
    override fun encode(value: List<HopDesc>): String =
        value.joinToString(";") { "${it.nodeId}:${it.nextNodeId}:${it.shortChannelId ?: ""}" }
}

val channel_close_outgoing_paymentsAdapter = Channel_close_outgoing_payments.Adapter(EnumColumnAdapter())
val inbound_liquidity_outgoing_paymentsAdapter = Inbound_liquidity_outgoing_payments.Adapter(EnumColumnAdapter())
val incoming_paymentsAdapter = Incoming_payments.Adapter(EnumColumnAdapter(), EnumColumnAdapter())
val outgoing_payment_closing_tx_partsAdapter = Outgoing_payment_closing_tx_parts.Adapter(EnumColumnAdapter())
/**
 * The route column takes HopDescAdapter, and the part status column takes the enum adapter.
 */
val outgoing_payment_partsAdapter = Outgoing_payment_parts.Adapter(HopDescAdapter, EnumColumnAdapter())
val outgoing_paymentsAdapter = Outgoing_payments.Adapter(EnumColumnAdapter(), EnumColumnAdapter())
val payments_metadataAdapter = Payments_metadata.Adapter(EnumColumnAdapter(), EnumColumnAdapter(), EnumColumnAdapter())

val exchange_ratesAdapter = Exchange_rates.Adapter(EnumColumnAdapter())
val notificationsAdapter = Notifications.Adapter(EnumColumnAdapter())
