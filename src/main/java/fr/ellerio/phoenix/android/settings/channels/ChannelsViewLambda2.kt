/*
 * An empty composable that emits nothing, wrapped by lambda-2 of the ChannelsView singletons.
 */
package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.runtime.Composable

internal object ChannelsViewLambda2 {
  @Composable
  public operator fun invoke() {
  }
}
