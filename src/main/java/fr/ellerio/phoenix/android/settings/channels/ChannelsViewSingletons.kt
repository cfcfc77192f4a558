package fr.ellerio.phoenix.android.settings.channels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A cast to a generic function type checks only its arity, hence the suppression. Fields
 * take either a RowScope, a ColumnScope or no scope, matching the slot each one fills.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ChannelsViewKt` {
  // BEGIN cached composable lambdas
  internal var `lambda-1`: Function3<RowScope, Composer, Int, Unit> = unchecked(
    @Composable { it: RowScope ->
      ChannelsViewLambda1(it)
    },
  )

  /**
   * Takes no scope and draws nothing, like lambda-3 and lambda-5.
   */
  internal var `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1337402726,
    false,
    @Composable {
      ChannelsViewLambda2()
    },
  ) as Function2<Composer, Int, Unit>

  internal var `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -657660657,
    false,
    @Composable {
      ChannelsViewLambda3()
    },
  ) as Function2<Composer, Int, Unit>

  internal var `lambda-4`: Function3<ColumnScope, Composer, Int, Unit> = unchecked(
    @Composable { it: ColumnScope ->
      ChannelsViewLambda4(it)
    },
  )

  internal var `lambda-5`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    939728181,
    false,
    @Composable {
      ChannelsViewLambda5()
    },
  ) as Function2<Composer, Int, Unit>
  // END cached composable lambdas
}
