/*
 * Lists the error kinds the Firebase layer reports, pairing each code string with the string
 * resource for its message; fromString turns a code string into its constant and falls back to
 * UNKNOWN.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase

import jp.co.fenvelin.android.love_baby.R

/**
 * Firebase 関連のエラーコードを定義する列挙型
 * @property code エラーコード文字列
 * @property resourceId エラーメッセージリソースID
 */
enum class ErrorCode(
    val code: String,
    val resourceId: Int,
) {
    /**
     * 認証エラー
     */
    AUTH(code = "E000", resourceId = R.string.error_auth),

    /**
     * ゲストコードが存在しない
     */
    GUEST_CODE_NOT_EXISTS(code = "E001", resourceId = R.string.error_guest_code_not_exists),

    /**
     * ゲストコードが使用済み
     */
    GUEST_CODE_IS_USED(code = "E002", resourceId = R.string.error_guest_code_is_used),

    /**
     * ネットワークエラー
     */
    NETWORK(code = "NETWORK", resourceId = R.string.error_network),

    /**
     * 画像処理エラー
     */
    IMAGE(code = "IMAGE", resourceId = R.string.error_image),

    /**
     * 不明なエラー
     */
    UNKNOWN(code = "E999", resourceId = R.string.error_unknown),
    ;

    companion object {
        /**
         * エラーコード文字列からErrorCode enumを取得する
         * @param code エラーコード文字列
         * @return 対応するErrorCode、見つからない場合はUNKNOWN
         */
        fun fromString(code: String): ErrorCode {
            // Linear search over the declared order, so "E002" gives GUEST_CODE_IS_USED and an
            // unlisted code such as "E123" gives UNKNOWN; if two constants shared a code, the
            // first declared would win.
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}
