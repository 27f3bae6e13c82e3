/*
 * A Long parameter, which event sends as a number, not truncated text.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

data class EventParamLong(
    override val key: EventParamKey,
    override val value: Long?
) : EventParam
