/*
 * Lists the notification kinds. SQLDelight's enum adapter writes each one by its name.
 */
package fr.ellerio.phoenix.db.notifications

/**
 * Stored in notifications.type_version; tells how the row's data_json is to be read.
 */
enum class NotificationTypeVersion {
  PAYMENT_REJECTED_V0,
  WATCHTOWER_RESULT_V0
}
