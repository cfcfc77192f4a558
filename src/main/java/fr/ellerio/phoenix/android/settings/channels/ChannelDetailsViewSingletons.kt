package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Each field reads its @Composable literal through [unchecked], so nothing here casts. None of
 * these lambdas reads outside state, so each field's single cached instance serves every use.
 */
internal object `ComposableSingletons$ChannelDetailsViewKt` {
  // BEGIN cached composable lambdas
  internal var `lambda-1`: Function3<ColumnScope, Composer, Int, Unit> = unchecked(
    @Composable { it: ColumnScope ->
      ChannelDetailsViewLambda1(it)
    },
  )

  /**
   * Typed to LazyItemScope, so this fits only a lazy list item slot; lambda-3 and lambda-4 share
   * that type.
   */
  internal var `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> = unchecked(
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda2(it)
    },
  )

  internal var `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> = unchecked(
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda3(it)
    },
  )

  /**
   * Holds only a 32dp blank gap, with no text.
   */
  internal var `lambda-4`: Function3<LazyItemScope, Composer, Int, Unit> = unchecked(
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda4(it)
    },
  )
  // END cached composable lambdas
}
