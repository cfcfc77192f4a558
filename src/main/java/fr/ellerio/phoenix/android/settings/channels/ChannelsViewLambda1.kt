/*
 * Renders the channelsview_menu_import_channels string in the theme's body1 style as row content;
 * lambda-1 of the ChannelsView singletons wraps it.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.ellerio.phoenix.android.R

internal object ChannelsViewLambda1 {
  @Composable
  public operator fun invoke(it: RowScope) {
    // The RowScope argument is never read, and the style is read from MaterialTheme at
    // composition, so it follows the current theme.
    Text(
      text = stringResource(R.string.channelsview_menu_import_channels),
      style = MaterialTheme.typography.body1,
    )
  }
}
