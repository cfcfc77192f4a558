/*
 * Renders one Text with the channeldetails_not_found string as column content; lambda-1 of the
 * ChannelDetailsView singletons wraps it.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.ellerio.phoenix.android.R

internal object ChannelDetailsViewLambda1 {
  @Composable
  public operator fun invoke(it: ColumnScope) {
    Text(
      text = stringResource(R.string.channeldetails_not_found),
    )
  }
}
