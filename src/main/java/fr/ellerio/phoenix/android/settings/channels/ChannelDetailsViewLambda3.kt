/*
 * Emits, as one lazy-list item, a card header with the channeldetails_inactive_commitments string
 * followed by an 8dp spacer; lambda-3 of the ChannelDetailsView singletons wraps it.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.ellerio.phoenix.android.R
import fr.ellerio.phoenix.android.components.CardHeader

internal object ChannelDetailsViewLambda3 {
  @Composable
  public operator fun invoke(it: LazyItemScope) {
    CardHeader(
      text = stringResource(R.string.channeldetails_inactive_commitments),
    )
    // Uses the same 8dp gap as the header in ChannelDetailsViewLambda2, so both section headers
    // are spaced alike from the content after them.
    Spacer(
      modifier = Modifier.height(8.dp),
    )
  }
}
