package fr.ellerio.phoenix.android.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$SettingsKt` {
    /**
     * This and lambda_2 are empty; invoking either emits no UI.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }

    internal val lambda_2: @Composable () -> Unit = {
    }
}
