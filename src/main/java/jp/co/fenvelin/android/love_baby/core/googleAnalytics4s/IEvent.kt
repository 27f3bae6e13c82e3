/*
 * Gives every event a sendLog that copies the params, appends a non-empty detail as a DETAIL
 * string parameter, and sends through the shared GoogleAnalytics4 instance, so createInstance must
 * have run first.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

interface IEvent {
    val eventName: String
    fun sendLog(
        detail: String? = null,
        params: List<EventParam>? = null
    ) {
        val newParams = params?.toMutableList() ?: mutableListOf()
        if (detail.isNullOrEmpty().not()) {
            newParams.add(
                EventParamString(
                    key = EventParamKey.DETAIL,
                    value = detail
                )
            )
        }
        GoogleAnalytics4.getInstance().event(this, newParams)
    }
}
