/*
 * Holds one shared composable lambda that shows the localized `mempool_unknown_feerate_details`
 * text with 24 dp of padding on its left and right.
 */
package fr.ellerio.phoenix.android.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.ellerio.phoenix.android.R

object `ComposableSingletons$FeerateSliderKt` {
    /**
     * The receiver is ColumnScope, so this can only be invoked where a ColumnScope is in scope.
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mempool_unknown_feerate_details),
            modifier = Modifier.padding(horizontal = 24.dp))
    }
}
