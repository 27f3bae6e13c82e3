/*
 * One analytics parameter: an EventParamKey and a value, which event skips when null.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

interface EventParam {
    val key: EventParamKey
    val value: Any?
}
