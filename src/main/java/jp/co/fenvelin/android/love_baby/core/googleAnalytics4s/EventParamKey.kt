/*
 * Parameter names as sent; event uses the string field as the Firebase key.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class EventParamKey(val string: String) {
    DETAIL("detail"),
    TIMES("times"),
    DAYS_FROM_BIRTH("days_from_birth"),
    VACCINATION("vaccination"),
    SCHEDULED_DATE("scheduled_date"),
    SCHEDULED_TIMESTAMP("scheduled_timestamp"),
}
