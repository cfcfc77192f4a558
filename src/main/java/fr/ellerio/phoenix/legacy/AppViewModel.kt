/*
 * One instance is made per MainActivity and bound as the layout's appModel.
 */
package fr.ellerio.phoenix.legacy

/** State shared by the legacy screens: for now, the network connections. */
class AppViewModel {
  val networkInfo = NetworkInfoLiveData()
}
