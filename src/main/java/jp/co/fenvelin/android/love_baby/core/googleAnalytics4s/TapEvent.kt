/*
 * Enumerates tap events as IEvent constants, each overriding eventName with a fixed literal
 * string. Most identifiers are English descriptions of the action, while the literal carries the
 * tap_ prefix and the name actually reported. Renaming a constant therefore leaves its eventName
 * unchanged, and editing a literal changes the name without touching callers.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class TapEvent : IEvent {
    TO_VACCINATED {
        override val eventName: String
            get() = "tap_接種済みにする"
    },
    TO_NOT_VACCINATED {
        override val eventName: String
            get() = "tap_未接種に戻す"
    },
    TO_DISPLAY_VACCINE {
        override val eventName: String
            get() = "tap_ワクチン表示"
    },
    TO_HIDE_VACCINE {
        override val eventName: String
            get() = "tap_ワクチン非表示"
    },
    ADDITIONAL_VACCINE_GUIDE {
        override val eventName: String
            get() = "tap_自由追加ガイドバナー"
    },
    INVITE_TO_FAMILY {
        override val eventName: String
            get() = "tap_家族に紹介する"
    },
    GET_GUEST_CODE {
        override val eventName: String
            get() = "tap_招待コード取得"
    },
    GET_GUEST_CODE_CANCEL {
        override val eventName: String
            get() = "tap_招待コード取得キャンセル"
    },
    INVITED_NAME_REGISTER {
        override val eventName: String
            get() = "tap_共有先名登録"
    },
    INVITED_NAME_REGISTER_CANCEL {
        override val eventName: String
            get() = "tap_共有先名登録キャンセル"
    },
    /**
     * These two constants use the event string itself as their identifier, but eventName still
     * returns the literal, so the identifier and the string must be kept in step by hand.
     */
    tap_アプリの使い方表示_はい {
        override val eventName: String
            get() = "tap_アプリの使い方表示_はい"
    },
    tap_アプリの使い方表示_いいえ {
        override val eventName: String
            get() = "tap_アプリの使い方表示_いいえ"
    },
    TO_SHARE_WITH_FAMILY {
        override val eventName: String
            get() = "tap_家族共有設定して見る"
    },
}
