package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Casting to a generic function type can't be checked at runtime, hence the suppression. None of
 * these lambdas reads outside state, so each field's single cached instance serves every use.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ChannelDetailsViewKt` {
  // BEGIN cached composable lambdas
  internal var `lambda-1`: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
    1857536665,
    false,
    @Composable { it: ColumnScope ->
      ChannelDetailsViewLambda1(it)
    },
  ) as Function3<ColumnScope, Composer, Int, Unit>

  /**
   * Typed to LazyItemScope, so this fits only a lazy list item slot; lambda-3 and lambda-4 share
   * that type.
   */
  internal var `lambda-2`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    -68128336,
    false,
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda2(it)
    },
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    269380121,
    false,
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda3(it)
    },
  ) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Holds only a 32dp blank gap, with no text.
   */
  internal var `lambda-4`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    2104409940,
    false,
    @Composable { it: LazyItemScope ->
      ChannelDetailsViewLambda4(it)
    },
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  // END cached composable lambdas
}
