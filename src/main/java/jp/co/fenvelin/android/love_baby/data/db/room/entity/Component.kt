/*
 * Enum pairing each component kind with its display text in kind.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

enum class Component (val kind: String) {
    RAW("生"),
    NOT_ACTIVATED("不活化"),
    NONE("")
}
