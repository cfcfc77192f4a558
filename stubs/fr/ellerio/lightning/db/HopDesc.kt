// Stand-in for HopDesc of the maker's Lightning library, which no registry serves: one hop of an
// outgoing part's route, with the node ids and channel id kept as their text forms.
package fr.ellerio.lightning.db

data class HopDesc(val nodeId: String, val nextNodeId: String, val shortChannelId: String? = null)
