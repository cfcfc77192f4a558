/*
 * Emits a lazy-list item holding only a 32dp vertical spacer; lambda-4 of the ChannelDetailsView
 * singletons wraps it.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ChannelDetailsViewLambda4 {
  @Composable
  public operator fun invoke(it: LazyItemScope) {
    // Draws nothing and only takes up 32dp of height.
    Spacer(
      modifier = Modifier.height(32.dp),
    )
  }
}
