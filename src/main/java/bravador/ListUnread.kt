/*
 * One row of listUnread. Unlike Notifications, it has no read_at and its created_at may be null.
 */
package bravador

import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion

public data class ListUnread(
  public val id: String,
  public val grouped_ids: String,
  public val type_version: NotificationTypeVersion,
  public val data_json: ByteArray,
  public val created_at: Long?
) {
  /**
   * contentToString prints the bytes themselves, since a ByteArray's own toString shows only its
   * type and identity hash.
   */
  public override fun toString(): String = """
  |ListUnread [
  |  id: $id
  |  grouped_ids: $grouped_ids
  |  type_version: $type_version
  |  data_json: ${data_json.contentToString()}
  |  created_at: $created_at
  |]
  """.trimMargin()
}
