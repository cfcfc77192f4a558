/*
 * Shows a drawable through painterResource, which loads vector and bitmap resources alike by id.
 * Size and placement come entirely from the caller's modifier.
 */
package fr.ellerio.phoenix.android.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Draws the drawable [resource], sized and placed by [modifier]; decorative, so it has no content
 * description.
 */
@Composable
fun PhoenixIcon(
    @DrawableRes resource: Int,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(resource),
        contentDescription = null,
        modifier = modifier,
    )
}
