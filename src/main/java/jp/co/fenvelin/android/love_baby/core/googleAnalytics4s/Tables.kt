/*
 * Maps each constant to a fixed label string in tableName; nothing here reads or writes a
 * database.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class Tables(val tableName: String) {
    Baby("こども"),
    Vaccines("ワクチン"),
    Schedule("スケジュール"),
    Height("身長"),
    Weight("体重"),
    Sickness("病気ケガ"),
    Notification("スケジュールの通知")
}
