package fr.ellerio.phoenix.android.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$SplashLayoutKt` {
    /**
     * Empty content lambda; invoking it adds nothing to the composition.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }
}
