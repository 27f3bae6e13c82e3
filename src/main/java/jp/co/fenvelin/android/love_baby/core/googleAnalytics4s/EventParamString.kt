/*
 * A text parameter, whose value event cuts to 100 characters.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

data class EventParamString(
    override val key: EventParamKey,
    override val value: String?
) : EventParam
