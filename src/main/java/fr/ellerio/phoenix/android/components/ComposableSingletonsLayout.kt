/*
 * Provides two shared composable lambdas: a back-arrow icon for use in a row, and one that draws
 * nothing.
 */
package fr.ellerio.phoenix.android.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.ellerio.phoenix.android.R

object `ComposableSingletons$LayoutKt` {
    /**
     * The icon's width is fixed at 24 dp.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        PhoenixIcon(
            R.drawable.ic_arrow_back,
            modifier = Modifier.width(24.dp),
        )
    }

    /**
     * The body is empty, so invoking this emits no UI.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
    }
}
