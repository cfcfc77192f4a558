/*
 * One row of the notifications table. insert takes no read_at, so the mark-as-read queries are
 * what set it.
 */
package bravador

import com.squareup.sqldelight.ColumnAdapter
import fr.ellerio.phoenix.db.notifications.NotificationTypeVersion

public data class Notifications(
  public val id: String,
  public val type_version: NotificationTypeVersion,
  public val data_json: ByteArray,
  public val created_at: Long,
  public val read_at: Long?
) {
  public override fun toString(): String = """
  |Notifications [
  |  id: $id
  |  type_version: $type_version
  |  data_json: ${data_json.contentToString()}
  |  created_at: $created_at
  |  read_at: $read_at
  |]
  """.trimMargin()

  /**
   * Holds the converter that stores type_version as text. DatabaseAdapters passes SQLDelight's
   * enum adapter here, which writes the enum's name.
   */
  public class Adapter(
    public val type_versionAdapter: ColumnAdapter<NotificationTypeVersion, String>
  )
}
