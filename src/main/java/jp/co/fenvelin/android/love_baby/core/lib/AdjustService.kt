/*
 * Sends a one-time Adjust event when given a URL whose path contains a "complete" segment. The
 * segment just before the last "complete" is taken as the campaign code, or the URL host if
 * "complete" is the first segment. The code is mapped to an event token, and the token is tracked
 * only if it is not yet in a JSON list of sent tokens kept in preferences.
 */
package jp.co.fenvelin.android.love_baby.core.lib

import android.content.Context
import android.net.Uri

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared

object AdjustService {

    fun sendEvent(context: Context, urlString: String) {
        val uri = Uri.parse(urlString)
        val pathSubString = "complete"
        val pathSegments = uri.pathSegments
        val completeSegmentIndexInPath = pathSegments.lastIndexOf(pathSubString)

        // Any URL without a "complete" segment sends nothing.
        if (completeSegmentIndexInPath < 0) return

        val campaignCode = if (completeSegmentIndexInPath > 0) {
            pathSegments[completeSegmentIndexInPath - 1]
        } else { uri.host?:"" }

        val eventToken = campaignCode.adjustEventToken()
        if (context.canSendEvent(eventToken)) {
            val event = AdjustEvent(eventToken)
            Adjust.trackEvent(event)
        }
    }

    private fun String.adjustEventToken(): String {
        // Any code not listed here maps to the shared fallback token.
        return when (this) {
            "life_campaign" -> "ndab5r"
            "premama_campaign" -> "7wbrvh"
            "mama_campaign" -> "fjkkyf"
            "guide_campaign" -> "n0p8gb"
            "housing_campaign" -> "nrmzww"
            "lottery_campaign" -> "48im24"
            "radish_campaign" -> "1jm6q1"
            "home_delivery_campaign" -> "8ytvwa"
            "yakult_visitwork_campaign" -> "ku43v3"
            "education_campaign" -> "7d7aoe"
            "healthyway.jp" -> "4v20re"
            else -> "4oafba"
        }
    }

    /**
     * Checks and records in one step: a token not yet sent is appended and saved before returning
     * true, so a second call with the same token returns false.
     */
    private fun Context.canSendEvent(eventToken: String): Boolean {
        val prefs = WrapperShared(this)
        val listJsonString = prefs.getString("KEY_ADJUST_EVENT_TOKEN_LIST", "[]") ?: "[]"
        val listType: Type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = Moshi.Builder().build().adapter<MutableList<String>>(listType)
        val eventTokenList: MutableList<String>? = adapter.fromJson(listJsonString)

        eventTokenList?.let { list ->
            val isSend = if (list.contains(eventToken)) {
                false
            } else {
                list.add(eventToken)
                prefs.saveString("KEY_ADJUST_EVENT_TOKEN_LIST", adapter.toJson(list))
                true
            }
            return isSend
        }

        // Reached only when the stored JSON parses to null, which blocks sending.
        return false
    }
}
