/*
 * Launches MainActivity under Robolectric and prints every shown view with its resource name and
 * text. It then checks that all four databases start empty and that the visible texts are exactly
 * those of the receive screen.
 */
package fr.ellerio.phoenix.android

import android.view.View
import android.widget.TextView
import fr.ellerio.phoenix.legacy.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: launches MainActivity and prints the views it shows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
  @Test
  fun `the launcher activity shows the receive screen bound to its models`() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val shown = activity.findViewById<View>(android.R.id.content)!!.allViews().filter { it.isShown }.toList()
    for (view in shown) {
      // Views without an id have -1 (View.NO_ID), for which getResourceEntryName would throw, so
      // they print with no name.
      val id = if (view.id > 0) activity.resources.getResourceEntryName(view.id) else ""
      println("${view.javaClass.simpleName} $id ${(view as? TextView)?.text ?: ""}".trim())
    }
    val texts = shown.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
    assertEquals(0L, activity.paymentsDatabase.aggregatedQueriesQueries.listAllPaymentsCount().executeAsOne().result)
    assertEquals(0, activity.channelsDatabase.channelsDatabaseQueries.listLocalChannels().executeAsList().size)
    assertNull(activity.appDatabase.exchangeRatesQueries.get("USD").executeAsOneOrNull())
    // Goes through the legacy PaymentMetaQueriesImpl.get; an id with no row gives null.
    assertNull(activity.legacyDatabase.paymentMetaQueries.get("x").executeAsOneOrNull())
    // Order matters: the texts come in the order the views were walked, so moving or adding a
    // visible label breaks this check.
    assertEquals(listOf("Edit payment request", "Set an amount and a description", "Amount", "Description", "Generate"), texts)
  }
}
