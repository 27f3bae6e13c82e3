/*
 * Lists the ad-related analytics events, each fixing its own name, which the shared IEvent.sendLog
 * passes to Firebase unchanged, mixed Japanese text included.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class ADEvent : IEvent {
    AD_FIRST_VIEW {
        override val eventName = "ad_初回_view"
    },
    AD_FIRST_TAP {
        override val eventName = "ad_初回_tap"
    },
    AD_PRESENT_VIEW {
        override val eventName = "ad_プレゼント_view"
    },
    AD_PRESENT_TAP {
        override val eventName = "ad_プレゼント_tap"
    },
    AD_APPLIED {
        override val eventName = "ad_応募完了"
    },
    AD_APPLIED_IN_PAST {
        override val eventName = "ad_既に応募済み"
    },
    LIMITATION_VIEW {
        override val eventName = "ad_機能制限_view"
    },
    LIMITATION_TAP {
        override val eventName = "ad_機能制限_tap"
    },
    ;

    abstract override val eventName: String
}
