/*
 * Pairs each constant with a fixed label string, exposed as typeName.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class NotificationEventTypes(val typeName: String) {
    NEXT_DAY("スケジュール超過"),
    SCHEDULE("スケジュール通知")
}
