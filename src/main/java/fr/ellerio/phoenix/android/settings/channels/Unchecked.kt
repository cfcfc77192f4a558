package fr.ellerio.phoenix.android.settings.channels

/**
 * Reads [lambda] as [T] with no runtime check. A checked cast of a @Composable literal to its lowered
 * function type (Function3) fails: the Compose compiler makes the literal a ComposableLambda, whose
 * arity Kotlin's cast check takes to be 2.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> unchecked(lambda: Any): T = lambda as T
