/*
 * Supplies new Compose boolean state objects, each starting false, from a private singleton.
 */
package fr.ellerio.phoenix.android.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowExpiryDialogState : () -> MutableState<Boolean> {
    /**
     * Each call creates a separate state, so callers share nothing.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
