/*
 * Holds a single IEvent constant whose eventName is a fixed literal string.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class NotificationEvent : IEvent {
    OPEN_FROM_NOTIFICATION {
        override val eventName: String
            get() = "open_from_notification"
    },
}
