/*
 * Holds one shared composable lambda with an empty body, so invoking it emits no UI.
 */
package fr.ellerio.phoenix.android.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreferencesKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
    }
}
