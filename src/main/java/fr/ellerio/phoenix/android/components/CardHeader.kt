/*
 * Renders card titles in one shared text style, so every card header looks the same.
 */
package fr.ellerio.phoenix.android.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Title shown above a card, in the subtitle2 style.
 */
@Composable
fun CardHeader(
    text: String,
) {
    Text(
        text = text,
        style = MaterialTheme.typography.subtitle2,
    )
}
