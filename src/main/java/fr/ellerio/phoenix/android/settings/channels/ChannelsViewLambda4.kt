/*
 * Renders one Text with the channelsview_no_channels string as column content; lambda-4 of the
 * ChannelsView singletons wraps it.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.ellerio.phoenix.android.R

internal object ChannelsViewLambda4 {
  /**
   * The ColumnScope argument is never read.
   */
  @Composable
  public operator fun invoke(it: ColumnScope) {
    Text(
      text = stringResource(R.string.channelsview_no_channels),
    )
  }
}
