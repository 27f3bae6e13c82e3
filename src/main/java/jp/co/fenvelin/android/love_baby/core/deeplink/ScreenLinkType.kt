/*
 * Maps screen keys received from links to app destinations; of returns the first entry whose
 * screen equals the given text, and falls back to NONE for null or unknown keys.
 */
package jp.co.fenvelin.android.love_baby.core.deeplink

enum class ScreenLinkType(val screen: String, val tabId: Int? = null) {
    // `疾病・ケガ・事故`
    SICKNESS_ILLNESS_INJURY("sickness_Illness_injury"),

    // `hand-foot-and-mouth-disease`
    SICKNESS_HFMD("sickness_hfmd"),

    // `Adenovirus`
    SICKNESS_ADENOVIRUS("sickness_adenovirus"),

    // `Herpangina`
    SICKNESS_HERPANGINA("sickness_herpangina"),

    // `Streptococcus`
    SICKNESS_STREPTOCOCCUS("sickness_streptococcus"),

    // `Rs Virus`
    SICKNESS_RSVIRUS("sickness_rsvirus"),

    // `influenza`
    SICKNESS_INFLUENZA("sickness_influenza"),

    // `Rotavirus`
    SICKNESS_ROTAVIRUS("sickness_rotavirus"),

    // `Exanthema Subitum`
    SICKNESS_EXANTHEMA_SUBITUM("sickness_exanthema_subitum"),

    // `Impetigo`
    SICKNESS_IMPETIGO("sickness_impetigo"),

    // `ペアリング`
    SETTING_PAIRING("setting_pairing"),

    NONE(""),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "sickness_illness_injury" in lower case gives
         * NONE, since that entry's key has a capital I.
         */
        fun of(screen: String?) = entries
            .firstOrNull { it.screen == screen } ?: NONE
    }
}
