/*
 * One node metadata row; rows created through NodeMetaQueries.insert have a null custom_alias.
 */
package fr.ellerio.phoenix.legacy.db

data class NodeMeta(
  val pub_key: String,
  val alias: String,
  val update_timestamp: Long,
  val custom_alias: String?
) {
  /**
   * trimMargin drops everything up to each '|', so each field prints on its own line.
   */
  override fun toString(): String = """
  |NodeMeta [
  |  pub_key: $pub_key
  |  alias: $alias
  |  update_timestamp: $update_timestamp
  |  custom_alias: $custom_alias
  |]
  """.trimMargin()
}
