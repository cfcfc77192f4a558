/*
 * Composes the channel-list composables held in `lambdas`, each given the scope it takes: a Row
 * scope, a Column scope, or none inside CountEmitted. It checks that only the import-menu label
 * and the no-channels text appear, and that the three lambdas wrapped in CountEmitted add nothing.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import fr.ellerio.phoenix.android.CountEmitted
import fr.ellerio.phoenix.android.R
import fr.ellerio.phoenix.android.compose
import fr.ellerio.phoenix.android.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelsViewTest {
    private val lambdas = `ComposableSingletons$ChannelsViewKt`

    @Test
    fun showsMenuLabelAndNoChannelsTextAndLeavesSlotsEmpty() {
        // Starts at -1 so that the final 0 proves the CountEmitted callback really ran, rather
        // than the variable keeping its start value.
        var emitted = -1
        val view = compose {
            Column {
                Row { lambdas.`lambda-1`(this, currentComposer, 0) }
                lambdas.`lambda-4`(this, currentComposer, 0)
                CountEmitted({ emitted = it }) {
                    lambdas.`lambda-2`(currentComposer, 0)
                    lambdas.`lambda-3`(currentComposer, 0)
                    lambdas.`lambda-5`(currentComposer, 0)
                }
            }
        }
        val res = view.resources
        assertEquals(
            listOf(res.getString(R.string.channelsview_menu_import_channels), res.getString(R.string.channelsview_no_channels)),
            view.texts(),
        )
        // Pins the default English wording of the menu label, beyond matching whatever the
        // resource holds.
        assertEquals("Import channels", view.texts()[0])
        assertEquals(0, emitted)
    }
}
