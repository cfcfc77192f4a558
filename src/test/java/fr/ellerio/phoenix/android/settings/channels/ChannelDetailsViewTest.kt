/*
 * Composes the channel-details composables held in `lambdas`, one in a Column and three as items
 * of a LazyColumn, under Robolectric. It then checks both the texts shown and the vertical space
 * between them. A plain "end" text closes the list so that the gap after the last header has
 * something to be measured against.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import fr.ellerio.phoenix.android.R
import fr.ellerio.phoenix.android.boundsOf
import fr.ellerio.phoenix.android.compose
import fr.ellerio.phoenix.android.px
import fr.ellerio.phoenix.android.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelDetailsViewTest {
    private val lambdas = `ComposableSingletons$ChannelDetailsViewKt`

    @Test
    fun showsNotFoundTextAndSpacesHeadersAndGap() {
        val view = compose {
            Column {
                lambdas.`lambda-1`(this, currentComposer, 0)
                LazyColumn {
                    item { lambdas.`lambda-2`(this, currentComposer, 0) }
                    item { lambdas.`lambda-3`(this, currentComposer, 0) }
                    item { lambdas.`lambda-4`(this, currentComposer, 0) }
                    item { BasicText("end") }
                }
            }
        }
        val res = view.resources
        val notFound = res.getString(R.string.channeldetails_not_found)
        val commitments = res.getString(R.string.channeldetails_commitments)
        val inactive = res.getString(R.string.channeldetails_inactive_commitments)
        // Texts come back in composition order: the Column child first, then the three list items,
        // then the marker.
        assertEquals(listOf(notFound, commitments, inactive, "end"), view.texts())
        // Gaps are compared in pixels with a 0.5 px tolerance, because the dp-to-px conversion can
        // give a fraction that layout then rounds.
        assertEquals(view.px(8.dp), view.boundsOf(inactive).top - view.boundsOf(commitments).bottom, 0.5f)
        // Below the inactive header the marker starts 8 dp plus 32 dp down, 40 dp in all, so the
        // list items must add up to that space.
        assertEquals(view.px(8.dp + 32.dp), view.boundsOf("end").top - view.boundsOf(inactive).bottom, 0.5f)
    }
}
