/*
 * Limits an in-app notice to at most one per calendar day, and fires named Firebase In-App
 * Messaging events. shouldShowOshirase keeps the last trigger day as a uuuuMMdd string in the
 * vaccine preferences. While is_first is true or unset, it only records today and returns false.
 */
package jp.co.fenvelin.android.love_baby.utility

import android.content.Context

import com.google.firebase.inappmessaging.FirebaseInAppMessaging

import java.time.LocalDate
import java.time.format.DateTimeFormatter

private const val IN_APP_MESSAGING_LAST_TRIGGERED = "IN_APP_MESSAGING_LAST_TRIGGERED"

class InAppMessaging {
    private val formatter = DateTimeFormatter.ofPattern("uuuuMMdd")

    fun shouldShowOshirase(context: Context): Boolean {
        val pref = context.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        val now = LocalDate.now()
        if (pref.getBoolean("is_first", true)) {
            pref.edit().putString(
                IN_APP_MESSAGING_LAST_TRIGGERED,
                now.format(formatter)
            ).apply()
            return false
        }
        val last = pref.getString(IN_APP_MESSAGING_LAST_TRIGGERED, "")
        if (!last.isNullOrEmpty()) {
            val lastPlanTriggered = LocalDate.parse(last, formatter)
            // A stored day equal to or later than today returns false. Otherwise today is stamped
            // below, so a second call on the same day returns false.
            if (now <= lastPlanTriggered) {
                return false
            }
        }
        pref.edit().putString(IN_APP_MESSAGING_LAST_TRIGGERED, now.format(formatter)).apply()
        return true
    }
    fun showOshirase(inAppMessagingTrigger: InAppMessagingTrigger) {
        FirebaseInAppMessaging.getInstance().triggerEvent(inAppMessagingTrigger.event)
    }

    enum class InAppMessagingTrigger(val event: String){
        OSHIRASE("karadanote_oshirase"),
        PLAN("plan")
    }
}
