package jp.co.fenvelin.android.love_baby.data.db.room.entity

/**
 * ワクチンの種類
 */
enum class VaccineKind(val kind: Int) {
    /** 定期接種 */
    REGULAR(0),
    /** 任意接種 */
    ANY(1),
    /** ユーザで追加したワクチン */
    ADDED_BY_USER(2)
}
