/*
 * Emits, as one lazy-list item, a card header with the channeldetails_commitments string followed
 * by an 8dp spacer; lambda-2 of the ChannelDetailsView singletons wraps it.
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

internal object ChannelDetailsViewLambda2 {
  @Composable
  public operator fun invoke(it: LazyItemScope) {
    CardHeader(
      text = stringResource(R.string.channeldetails_commitments),
    )
    // The spacer sits after the header inside the same item, so the gap travels with the header
    // wherever the list places it.
    Spacer(
      modifier = Modifier.height(8.dp),
    )
  }
}
