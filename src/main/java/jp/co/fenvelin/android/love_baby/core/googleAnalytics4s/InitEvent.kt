/*
 * Lists fixed analytics event names as IEvent constants. Each constant overrides eventName with a
 * literal string, so the name that is sent comes from that literal and not from the Kotlin
 * identifier of the constant.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class InitEvent : IEvent {
    TUTORIAL_BEGIN {
        override val eventName: String
            get() = "tutorial_begin"
    },
    TUTORIAL_COMPLETE {
        override val eventName: String
            get() = "tutorial_complete"
    },
    ADD_FIRST_CHILD {
        override val eventName: String
            get() = "add_こども情報_初回"
    },
    START_FIRST {
        override val eventName: String
            get() = "tap_最初から始める"
    },
    START_INVITED {
        override val eventName: String
            get() = "tap_家族の方はこちら"
    }
}
