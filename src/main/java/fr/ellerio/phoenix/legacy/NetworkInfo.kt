/*
 * Immutable connection snapshot: a change means publishing a new copy, for example
 * copy(lightningConnected = true).
 */
package fr.ellerio.phoenix.legacy

data class NetworkInfo(val lightningConnected: Boolean)
