/*
 * Composes several shared lambdas of the components package side by side and checks their output.
 * The whole tree must show only the unknown-feerate details text, indented 24 dp; the LayoutKt
 * lambda-1 must fill a square 24 dp box; and the five lambdas inside CountEmitted must emit no
 * layout node at all.
 */
package fr.ellerio.phoenix.android.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import fr.ellerio.phoenix.android.CountEmitted
import fr.ellerio.phoenix.android.R
import fr.ellerio.phoenix.android.boundsOf
import fr.ellerio.phoenix.android.compose
import fr.ellerio.phoenix.android.nodes
import fr.ellerio.phoenix.android.px
import fr.ellerio.phoenix.android.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @Test
    fun showsFeerateDetailsAndBackArrowAndLeavesEmptyLambdasEmpty() {
        // Starts at -1 so that a CountEmitted that never measured fails the final check instead of
        // passing it.
        var emitted = -1
        val view = compose {
            Column {
                // Passes the Column's scope as the receiver this lambda takes.
                `ComposableSingletons$FeerateSliderKt`.`lambda-1`(this)
                // The test tag on the Row is what lets its bounds be found below.
                Row(Modifier.testTag("back")) { `ComposableSingletons$LayoutKt`.`lambda-1`(this) }
                CountEmitted({ emitted = it }) {
                    `ComposableSingletons$LayoutKt`.`lambda-2`()
                    `ComposableSingletons$PreferencesKt`.`lambda-1`()
                    `ComposableSingletons$SettingsKt`.`lambda-1`()
                    `ComposableSingletons$SettingsKt`.`lambda-2`()
                    `ComposableSingletons$SplashLayoutKt`.`lambda-1`()
                }
            }
        }
        val details = view.resources.getString(R.string.mempool_unknown_feerate_details)
        assertEquals(listOf(details), view.texts())
        // Allows half a pixel for rounding.
        assertEquals(view.px(24.dp), view.boundsOf(details).left, 0.5f)
        val back = view.nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "back" }.boundsInRoot
        assertEquals(view.px(24.dp), back.width, 0.5f)
        assertEquals(back.width, back.height, 0.5f)
        // Zero measurables means none of the five lambdas emitted a layout node.
        assertEquals(0, emitted)
    }
}
