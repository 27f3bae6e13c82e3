/*
 * Fixed list of sicknesses, each with a tag, a button label and the page address of its
 * description. The labels equal the tags, except for ROTAVIRUS and IMPETIGO, whose labels add a
 * second line after a newline.
 */
package jp.co.fenvelin.android.love_baby.data.model

enum class SicknessDescriptionsData {
    HFMD(
        "手足口病",
        "手足口病",
        "https://maker.example/uploads/app_ads/vaccine/hfmd.html"
    ),
    ADENOVIRUS(
        "アデノウィルス",
        "アデノウィルス",
        "https://maker.example/uploads/app_ads/vaccine/adenovirus.html"
    ),
    HERPANGINA(
        "ヘルパンギーナ",
        "ヘルパンギーナ",
        "https://maker.example/uploads/app_ads/vaccine/herpangina.html"
    ),
    STREPTOCOCCUS(
        "溶連菌",
        "溶連菌",
        "https://maker.example/uploads/app_ads/vaccine/streptococcus.html"
    ),
    RSVIRUS(
        "RSウイルス",
        "RSウイルス",
        "https://maker.example/uploads/app_ads/vaccine/rsvirus.html"
    ),
    INFLUENZA(
        "インフルエンザ",
        "インフルエンザ",
        "https://maker.example/uploads/app_ads/vaccine/influenza.html"
    ),
    ROTAVIRUS(
        "ロタウイルス",
        "ロタウイルス\n感染胃腸炎",
        "https://maker.example/uploads/app_ads/vaccine/rotavirus.html"
    ),
    EXANTHEMA_SUBITUM(
        "突発性発疹",
        "突発性発疹",
        "https://maker.example/uploads/app_ads/vaccine/exanthema_subitum.html"
    ),
    IMPETIGO(
        "とびひ",
        "とびひ\n（伝染性膿痂疹）",
        "https://maker.example/uploads/app_ads/vaccine/impetigo.html"
    );

    /**
     * Declared nullable, yet the constructor assigns a non-null string to every entry.
     */
    val tag: String?
    val buttonText: String?
    val url: String

    private constructor(_tag: String, _buttonText: String, _url: String) {
        tag = _tag
        buttonText = _buttonText
        url = _url
    }
}
