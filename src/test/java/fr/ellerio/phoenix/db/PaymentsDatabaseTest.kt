/*
 * Tests the payments database on an in-memory driver: each payment table's queries, the links from
 * transactions to payments, user and cloud-sync metadata, and the aggregated queries that merge
 * every payment kind into one list. It also counts how often live queries are told of writes.
 * Small helpers insert incoming and outgoing payments with one-byte hashes and blobs.
 * fillAllTables seeds one payment of each kind with distinct times, so that ordering and range
 * filters can be traced by hand. JUnit builds a new instance per test, so every test starts from
 * an empty database.
 */
package fr.ellerio.phoenix.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.android.AndroidSqliteDriver
import fr.ellerio.lightning.db.HopDesc
import fr.ellerio.phoenix.db.payments.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaymentsDatabaseTest {
    private val driver = AndroidSqliteDriver(PaymentsDatabase.schema, RuntimeEnvironment.getApplication(), null)
    /**
     * The adapters convert columns to and from the typed values the tests compare, such as the
     * status enums and the route list.
     */
    private val db = PaymentsDatabase(driver, channel_close_outgoing_paymentsAdapter,
        inbound_liquidity_outgoing_paymentsAdapter, incoming_paymentsAdapter, outgoing_payment_closing_tx_partsAdapter,
        outgoing_payment_partsAdapter, outgoing_paymentsAdapter, payments_metadataAdapter)
    /**
     * Builds a one-byte array. bytes(1) serves as payment hash 1, which the aggregated rows show
     * as the id 01.
     */
    private val bytes = { b: Int -> byteArrayOf(b.toByte()) }
    /**
     * A two-hop route that must be stored and read back whole. The second entry leaves out the
     * third argument.
     */
    private val route = listOf(HopDesc("02aa", "03bb", "700x1x0"), HopDesc("03bb", "02cc"))

    /**
     * Without receivedAt only insert runs and received_at stays null. With it, insertAndReceive
     * stores the receipt in the same call.
     */
    private fun incoming(hash: Int, createdAt: Long, receivedAt: Long? = null) = if (receivedAt == null)
        db.incomingPaymentsQueries.insert(bytes(hash), bytes(0), createdAt, IncomingOriginTypeVersion.INVOICE_V0, bytes(9))
    else db.incomingPaymentsQueries.insertAndReceive(bytes(hash), bytes(0), createdAt, IncomingOriginTypeVersion.INVOICE_V0,
        bytes(9), receivedAt, IncomingReceivedWithTypeVersion.LIGHTNING_PAYMENT_V0, bytes(8))

    /**
     * Outgoing payments default to hash 1, so several ids can share one hash.
     */
    private fun outgoing(id: String, createdAt: Long, hash: Int = 1) = db.outgoingPaymentsQueries.insertPayment(
        id, 1000, "02aa", bytes(hash), createdAt, OutgoingDetailsTypeVersion.NORMAL_V0, bytes(7))

    /**
     * Returns a reader of how many times the query was told its results changed. The closure holds
     * the count, which only grows.
     */
    private fun listen(query: Query<*>): () -> Int {
        var count = 0
        query.addListener(object : Query.Listener { override fun queryResultsChanged() { count++ } })
        return { count }
    }

    @Test fun createsEveryTable() {
        val tables = mutableListOf<String>()
        driver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type = 'table'", 0).use {
            while (it.next()) tables += it.getString(0)!!
        }
        // containsAll rather than equality, so tables beyond this list do not fail the test.
        assertTrue(tables.containsAll(listOf("incoming_payments", "outgoing_payments", "outgoing_payment_parts",
            "outgoing_payment_closing_tx_parts", "channel_close_outgoing_payments", "inbound_liquidity_outgoing_payments",
            "splice_outgoing_payments", "splice_cpfp_outgoing_payments", "link_tx_to_payments", "payments_metadata",
            "cloudkit_payments_metadata", "cloudkit_payments_queue")))
    }

    @Test fun incomingPayments() {
        val q = db.incomingPaymentsQueries
        incoming(1, 100)
        assertNull(q.get(bytes(1)).executeAsOne().received_at)
        // Empty here, because payment 1 is not yet received and nothing is linked to it.
        assertTrue(q.listAllNotConfirmed().executeAsList().isEmpty())
        // The arguments are received_at, the received-with type and blob, and last the payment
        // hash that picks the row.
        q.updateReceived(150, IncomingReceivedWithTypeVersion.NEW_CHANNEL_V0, bytes(5), bytes(1))
        val received = q.get(bytes(1)).executeAsOne()
        assertEquals(IncomingReceivedWithTypeVersion.NEW_CHANNEL_V0, received.received_with_type)
        assertEquals(IncomingOriginTypeVersion.INVOICE_V0, received.origin_type)
        incoming(2, 200, receivedAt = 120)
        incoming(3, 300)
        // Links payments 1 and 2, named by their hashes in hex with type 1 for incoming, to one
        // transaction that is not confirmed.
        listOf("01", "02").forEach { db.linkTxToPaymentQueries.linkTxToPayment(bytes(7), 1, it) }
        assertEquals(listOf(150L, 120L), q.listAllNotConfirmed().executeAsList().map { it.received_at })
        // The expected order 3, 1, 2 is neither creation nor insertion order. Ranked by
        // received_at, or created_at when that is null, it reads 300, 150, 120, newest first.
        assertEquals(listOf(3, 1, 2), q.listAllWithin(100, 300).executeAsList().map { it.payment_hash[0].toInt() })
        // Both bounds are inclusive and filter on created_at. Payment 1, created at 100 but
        // received at 150, falls inside 50..100.
        assertEquals(listOf(1), q.listAllWithin(50, 100).executeAsList().map { it.payment_hash[0].toInt() })
        assertEquals(setOf(150L, 120L), q.scanCompleted().executeAsList().map { it.received_at }.toSet())
        assertEquals(120L, q.getOldestReceivedDate().executeAsOne())
        // Passing nulls clears the receipt fields again.
        q.updateReceived(null, null, null, bytes(1))
        assertNull(q.get(bytes(1)).executeAsOne().received_with_type)
        q.delete(bytes(3))
        // changes reports the rows touched by the last statement: 1 for the first delete, then 0
        // when it is repeated on a row that is gone.
        assertEquals(1L, q.changes().executeAsOne())
        q.delete(bytes(3))
        assertEquals(0L, q.changes().executeAsOne())
        assertNull(q.get(bytes(3)).executeAsOneOrNull())
    }

    @Test fun incomingNotConfirmedFollowsTxLinks() {
        val links = db.linkTxToPaymentQueries
        incoming(1, 100, receivedAt = 110)
        incoming(2, 100, receivedAt = 120)
        incoming(3, 100, receivedAt = 130)
        links.linkTxToPayment(bytes(7), 1, "01")
        links.linkTxToPayment(bytes(8), 1, "03")
        links.setConfirmed(140, bytes(8))
        // Payment 1 links to tx 7, which is unconfirmed, so it stays. Payment 3's tx 8 was
        // confirmed at 140, so it drops out. Payment 2 is received but has no link and is never
        // listed.
        assertEquals(listOf(110L), db.incomingPaymentsQueries.listAllNotConfirmed().executeAsList().map { it.received_at })
    }

    @Test fun outgoingPayments() {
        val q = db.outgoingPaymentsQueries
        outgoing("a", 100)
        outgoing("b", 200)
        assertEquals(1L, q.hasPayment("a").executeAsOne())
        // Null until some payment has a completion time.
        assertNull(q.getOldestCompletedDate().executeAsOneOrNull())
        // The arguments are completed_at, status type, status blob, then the id.
        q.updatePayment(300, OutgoingStatusTypeVersion.SUCCEEDED_OFFCHAIN_V0, bytes(3), "a")
        assertEquals(1L, q.changes().executeAsOne())
        val a = q.getPaymentWithoutParts("a").executeAsOne()
        assertEquals(OutgoingStatusTypeVersion.SUCCEEDED_OFFCHAIN_V0, a.status_type)
        assertEquals(OutgoingDetailsTypeVersion.NORMAL_V0, a.details_type)
        assertEquals(100L, a.created_at)
        // Only a has a completion time, so it alone is scanned.
        assertEquals(listOf("a" to 300L), q.scanCompleted().executeAsList().map { it.id to it.completed_at })
        assertEquals(300L, q.getOldestCompletedDate().executeAsOne())
        // Both payments took the default hash 1.
        assertEquals(setOf("a", "b"), q.listPaymentsForPaymentHash(bytes(1)).executeAsList().map { it.id }.toSet())
        val row = q.getPayment("b").executeAsOne()
        // With no parts, the part columns come back null but the payment row is still returned.
        assertNull(row.lightning_part_id)
        assertNull(row.closingtx_part_id)
        q.updatePayment(400, OutgoingStatusTypeVersion.FAILED_V0, null, "missing")
        // An update that names an unknown id touches no row.
        assertEquals(0L, q.changes().executeAsOne())
        q.deletePayment("b")
        assertEquals(0L, q.hasPayment("b").executeAsOne())
    }

    @Test fun outgoingParts() {
        val q = db.outgoingPaymentsQueries
        outgoing("p", 100)
        q.insertLightningPart("l1", "p", 400, route, 110)
        // The second part has an empty route, which must read back as an empty list.
        q.insertLightningPart("l2", "p", 600, emptyList(), 120)
        q.updateLightningPart(OutgoingPartStatusTypeVersion.SUCCEEDED_V0, bytes(1), 130, "l1")
        val part = q.getLightningPart("l1").executeAsOne()
        assertEquals(route, part.part_route)
        assertEquals(OutgoingPartStatusTypeVersion.SUCCEEDED_V0, part.part_status_type)
        assertEquals(130L, part.part_completed_at)
        assertEquals(emptyList<HopDesc>(), q.getLightningPart("l2").executeAsOne().part_route)
        q.insertClosingTxPart("c1", "p", bytes(4), 50, OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, bytes(5), 140)
        q.insertClosingTxPart("c2", "p", bytes(6), 60, OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, bytes(7), 150)
        assertEquals(1L, q.countClosingTxPart("c1").executeAsOne())
        // two lightning parts times two closing parts
        val rows = q.getPayment("p").executeAsList()
        // Each row carries the payment columns plus one lightning part and one closing part, so
        // each part shows up in two rows.
        assertEquals(4, rows.size)
        assertEquals(setOf("l1" to "c1", "l1" to "c2", "l2" to "c1", "l2" to "c2"),
            rows.map { it.lightning_part_id to it.closingtx_part_id }.toSet())
        // first takes either row of l1, since both carry the same route.
        assertEquals(route, rows.first { it.lightning_part_id == "l1" }.lightning_part_route)
        assertEquals(OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, rows[0].closingtx_info_type)
        q.deleteLightningPartsForParentId("p")
        assertEquals(0L, q.countLightningPart("l1").executeAsOne())
        // With the lightning parts gone, one row per closing part remains, so there are 2.
        assertEquals(2, q.getPayment("p").executeAsList().size)
    }

    @Test fun channelCloseOutgoingPayments() {
        val q = db.channelCloseOutgoingPaymentQueries
        q.insertChannelCloseOutgoing("c", 900, "tb1q", 1, 20, bytes(1), 100, null, null, bytes(2),
            OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, bytes(3))
        // confirmed_at and locked_at are set separately and kept as given, even with a lock time
        // earlier than the confirmation.
        q.setConfirmed(200, "c")
        q.setLocked(150, "c")
        val row = q.getChannelCloseOutgoing("c").executeAsOne()
        assertEquals(listOf(200L, 150L), listOf(row.confirmed_at, row.locked_at))
        assertEquals(OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, row.closing_info_type)
        q.deleteChannelCloseOutgoing("c")
        assertNull(q.getChannelCloseOutgoing("c").executeAsOneOrNull())
    }

    @Test fun inboundLiquidityOutgoingPayments() {
        val q = db.inboundLiquidityOutgoingQueries
        q.insert("i", 30, bytes(1), bytes(2), InboundLiquidityLeaseTypeVersion.LEASE_V0, bytes(3), 100, null, null)
        // Same pattern as channel closes: the confirm and lock setters write their own column by
        // id.
        q.setConfirmed(200, "i")
        q.setLocked(150, "i")
        val row = q.get("i").executeAsOne()
        assertEquals(listOf(200L, 150L), listOf(row.confirmed_at, row.locked_at))
        assertEquals(InboundLiquidityLeaseTypeVersion.LEASE_V0, row.lease_type)
        q.delete("i")
        assertNull(q.get("i").executeAsOneOrNull())
    }

    @Test fun spliceOutgoingPayments() {
        val q = db.spliceOutgoingPaymentsQueries
        q.insertSpliceOutgoing("s", 500, "tb1q", 10, bytes(1), bytes(2), 100, null, null)
        // Splices follow the same pattern, and the recipient amount is read back as stored.
        q.setConfirmed(200, "s")
        q.setLocked(150, "s")
        val row = q.getSpliceOutgoing("s").executeAsOne()
        assertEquals(listOf(200L, 150L, 500L), listOf(row.confirmed_at, row.locked_at, row.recipient_amount_sat))
        q.deleteSpliceOutgoing("s")
        assertNull(q.getSpliceOutgoing("s").executeAsOneOrNull())
    }

    @Test fun spliceCpfpOutgoingPayments() {
        val q = db.spliceCpfpOutgoingPaymentsQueries
        q.insertCpfp("f", 15, bytes(1), bytes(2), 100, null, null)
        q.setConfirmed(200, "f")
        q.setLocked(150, "f")
        val row = q.getCpfp("f").executeAsOne()
        assertEquals(listOf(200L, 150L, 15L), listOf(row.confirmed_at, row.locked_at, row.mining_fees_sat))
        q.deleteCpfp("f")
        assertNull(q.getCpfp("f").executeAsOneOrNull())
    }

    @Test fun txLinks() {
        val q = db.linkTxToPaymentQueries
        q.linkTxToPayment(bytes(1), 4, "s")
        q.linkTxToPayment(bytes(1), 6, "i")
        q.linkTxToPayment(bytes(2), 3, "c")
        // Rows for tx 1 come back in insertion order with type and payment id. tx 2's link is not
        // among them.
        assertEquals(listOf(4L to "s", 6L to "i"), q.getPaymentIdForTx(bytes(1)).executeAsList().map { it.type to it.id })
        // Unconfirmed entries are listed per transaction, not per link: two transactions from
        // three links.
        assertEquals(2, q.listUnconfirmed().executeAsList().size)
        q.setConfirmed(100, bytes(1))
        q.setLocked(90, bytes(2))
        // Locking tx 2 does not confirm it. So after tx 1 is confirmed, only tx 2, whose first
        // byte is 2, remains.
        assertEquals(listOf(2.toByte()), q.listUnconfirmed().executeAsList().map { it[0] })
    }

    @Test fun paymentMetadata() {
        val q = db.paymentsMetadataQueries
        // Takes type then id, and yields 0 or 1.
        assertEquals(0L, q.hasMetadata(2, "a").executeAsOne())
        q.addMetadata(2, "a", LnurlBase.TypeVersion.PAY_V0, bytes(1), "lnurl desc", LnurlMetadata.TypeVersion.PAY_METADATA_V0,
            bytes(2), LnurlSuccessAction.TypeVersion.URL_V0, bytes(3), "mine", "notes", 10, "EUR", 25000.5)
        // A row with every optional column null must still be stored and read back.
        q.addMetadata(1, "b", null, null, null, null, null, null, null, null, null, null, null, null)
        val row = q.fetchMetadata(2, "a").executeAsOne()
        assertEquals(LnurlSuccessAction.TypeVersion.URL_V0, row.lnurl_successAction_type)
        assertEquals(LnurlMetadata.TypeVersion.PAY_METADATA_V0, row.lnurl_metadata_type)
        assertNull(q.fetchMetadata(1, "b").executeAsOne().lnurl_base_type)
        val d = q.fetchDescriptions(2, "a").executeAsOne()
        assertEquals(listOf("lnurl desc", "mine"), listOf(d.lnurl_description, d.user_description))
        // The arguments are user description, notes, modified_at, then type and id. The lnurl
        // description and original fiat fields keep their values.
        q.updateUserInfo("renamed", null, 20, 2, "a")
        val f = q.fetchDescriptionsAndOriginalFiat(2, "a").executeAsOne()
        assertEquals(listOf("lnurl desc", "renamed", 20L, "EUR", 25000.5),
            listOf(f.lnurl_description, f.user_description, f.modified_at, f.original_fiat_type, f.original_fiat_rate))
        assertEquals(1L, q.changes().executeAsOne())
        q.updateUserInfo("x", null, 30, 2, "missing")
        assertEquals(0L, q.changes().executeAsOne())
    }

    @Test fun cloudSyncBookkeeping() {
        val q = db.cloudKitPaymentsQueries
        // After type and id, the third value is the unpadded size and the fourth orders
        // fetchOldestCreation. a starts at 100 and 500, b at 200 and 400.
        q.addMetadata(2, "a", 100, 500, bytes(1))
        q.addMetadata(1, "b", 200, 400, bytes(2))
        q.updateMetadata(150, bytes(3), 2, "a")
        assertEquals(1L, q.existsMetadata(2, "a").executeAsOne())
        assertEquals(150L, q.fetchMetadata(2, "a").executeAsOne().unpadded_size)
        assertEquals(setOf(2L to "a", 1L to "b"), q.scanMetadata().executeAsList().map { it.type to it.id }.toSet())
        // After the update the sum is 150 for a plus 200 for b, which is 350.
        assertEquals(350L, q.scanSizes().executeAsList().sumOf { it.unpadded_size })
        // b comes first with 400, against a's 500.
        assertEquals("b", q.fetchOldestCreation().executeAsOne().id)
        q.deleteMetadata(1, "b")
        assertEquals(0L, q.existsMetadata(1, "b").executeAsOne())
        q.deleteAllFromMetadata()
        assertTrue(q.scanMetadata().executeAsList().isEmpty())

        q.addToQueue(2, "late", 30)
        q.addToQueue(1, "early", 10)
        q.addToQueue(3, "mid", 20)
        // The batch takes the two rows with the lowest third argument, 10 and 20, whatever the
        // insertion order. late, at 30, waits.
        val batch = q.fetchQueueBatch(2).executeAsList()
        assertEquals(listOf("early", "mid"), batch.map { it.id })
        // Queue rows are deleted by the rowid that the batch rows expose.
        q.deleteFromQueue(batch[0].rowid)
        assertEquals(2L, q.fetchQueueCount().executeAsOne())
        q.deleteAllFromQueue()
        assertEquals(0L, q.fetchQueueCount().executeAsOne())
    }

    /** One payment of each table; incoming 3 is not received and stays out of every list. */
    private fun fillAllTables() {
        incoming(1, 100, receivedAt = 110)
        // Created at 105 between the others but never received, which is why the merged lists
        // leave it out.
        incoming(3, 105)
        outgoing("out-ok", 120)
        db.outgoingPaymentsQueries.updatePayment(130, OutgoingStatusTypeVersion.SUCCEEDED_OFFCHAIN_V0, null, "out-ok")
        outgoing("out-failed", 140)
        db.outgoingPaymentsQueries.updatePayment(150, OutgoingStatusTypeVersion.FAILED_V0, null, "out-failed")
        outgoing("out-pending", 160)
        // Close, cpfp and lease get a second time after creation (175, 195, 205), while splice
        // gets none. That is what keeps splice out of the successful lists below.
        db.channelCloseOutgoingPaymentQueries.insertChannelCloseOutgoing("close", 1, "a", 0, 1, bytes(1), 170, 175, null,
            bytes(1), OutgoingPartClosingInfoTypeVersion.CLOSING_INFO_V0, bytes(1))
        db.spliceOutgoingPaymentsQueries.insertSpliceOutgoing("splice", 1, "a", 1, bytes(1), bytes(1), 180, null, null)
        db.spliceCpfpOutgoingPaymentsQueries.insertCpfp("cpfp", 1, bytes(1), bytes(1), 190, 195, null)
        db.inboundLiquidityOutgoingQueries.insert("lease", 1, bytes(1), bytes(1), InboundLiquidityLeaseTypeVersion.LEASE_V0,
            bytes(1), 200, 205, null)
    }

    @Test fun aggregatedPaymentLists() {
        fillAllTables()
        val q = db.aggregatedQueriesQueries
        db.paymentsMetadataQueries.addMetadata(2, "out-ok", null, null, null, null, null, null, null, "d", null, 999, null, null)
        val all = q.listAllPaymentsOrder(100, 0).executeAsList()
        // Payments of every kind, newest created first, from 200 down to 100. The incoming row's
        // id is its hash in hex.
        assertEquals(listOf("lease", "cpfp", "splice", "close", "out-pending", "out-failed", "out-ok", "01"), all.map { it.id })
        // type names the source: 1 incoming, 2 outgoing, 3 close, 4 splice, 5 cpfp, 6 lease.
        assertEquals(listOf(6L, 5L, 4L, 3L, 2L, 2L, 2L, 1L), all.map { it.type })
        // Metadata is joined on type 2 and id, which exposes its modified time 999.
        assertEquals(999L, all.single { it.id == "out-ok" }.metadata_modified_at)
        assertEquals(8L, q.listAllPaymentsCount().executeAsOne().result)
        // Limit 2 with offset 4 skips lease, cpfp, splice and close.
        assertEquals(listOf("out-pending", "out-failed"), q.listAllPaymentsOrder(2, 4).executeAsList().map { it.id })
        // close, created at 170, shows that the bound is inclusive. out-pending, created at 160
        // and never completed, is kept. out-failed and out-ok, finished at 150 and 130, are not.
        assertEquals(listOf("lease", "cpfp", "splice", "close", "out-pending"),
            q.listRecentPaymentsOrder(170, 100, 0).executeAsList().map { it.id })
        // Covers 110 to 180 inclusive: 01 received at 110, out-ok completed at 130, and close with
        // its second time 175. out-failed failed, and splice never got a second time.
        assertEquals(listOf("close", "out-ok", "01"),
            q.listRangeSuccessfulPaymentsOrder(110, 180, 100, 0).executeAsList().map { it.id })
        // Limit 1 with offset 1 takes the middle of those three.
        assertEquals(listOf("out-ok"), q.listRangeSuccessfulPaymentsOrder(110, 180, 1, 1).executeAsList().map { it.id })
        assertEquals(3L, q.listRangeSuccessfulPaymentsCount(110, 180).executeAsOne().result)
        // Nothing finishes within 111..129. out-ok was created at 120 but completed at 130, and 01
        // was received at 110, so the range tests completion, not creation.
        assertEquals(0L, q.listRangeSuccessfulPaymentsCount(111, 129).executeAsOne().result)
        // Only the outgoing payment that neither succeeded nor failed counts as in flight.
        assertEquals(listOf("out-pending"), q.listOutgoingInFlightPaymentsOrder(10, 0).executeAsList().map { it.id })
    }

    @Test fun liveQueriesAreToldOfWrites() {
        val incomingGet = listen(db.incomingPaymentsQueries.get(bytes(1)))
        val allPayments = listen(db.aggregatedQueriesQueries.listAllPaymentsOrder(10, 0))
        val inFlight = listen(db.aggregatedQueriesQueries.listOutgoingInFlightPaymentsOrder(10, 0))
        val count = listen(db.aggregatedQueriesQueries.listAllPaymentsCount())
        val notConfirmed = listen(db.incomingPaymentsQueries.listAllNotConfirmed())
        incoming(1, 100)
        db.incomingPaymentsQueries.updateReceived(110, IncomingReceivedWithTypeVersion.LIGHTNING_PAYMENT_V0, bytes(1), bytes(1))
        // Insert and receive are two writes, so the listeners on the payment, the merged list and
        // the count fire twice each. The in-flight query stays at 0, since incoming writes do not
        // reach it.
        assertEquals(listOf(2, 2, 0, 2), listOf(incomingGet(), allPayments(), inFlight(), count()))
        db.paymentsMetadataQueries.addMetadata(2, "x", null, null, null, null, null, null, null, null, null, 1, null, null)
        // Metadata feeds all three aggregated queries, so each fires once more.
        assertEquals(listOf(3, 1, 2), listOf(allPayments(), inFlight(), count()))
        db.linkTxToPaymentQueries.linkTxToPayment(bytes(1), 1, "01")
        // The tx link is a third change seen by the not-confirmed query, after the insert and the
        // receipt.
        assertEquals(3, notConfirmed())
        // Inside a transaction, notices wait for commit. The in-flight count stays 1 after two
        // outgoing writes, and the commit adds a single notice, not two.
        db.transaction {
            outgoing("o", 120)
            db.outgoingPaymentsQueries.insertLightningPart("l", "o", 1, route, 121)
            assertEquals(1, inFlight())
        }
        assertEquals(2, inFlight())
    }
}
