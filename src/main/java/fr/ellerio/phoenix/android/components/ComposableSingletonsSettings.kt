package fr.ellerio.phoenix.android.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$SettingsKt` {
    /**
     * This and `lambda-2` are empty; invoking either emits no UI.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
    }

    internal val `lambda-2`: @Composable () -> Unit = {
    }
}
