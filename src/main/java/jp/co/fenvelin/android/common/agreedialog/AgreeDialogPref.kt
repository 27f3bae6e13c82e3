package jp.co.fenvelin.android.common.agreedialog

import android.content.Context
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Stores the agreement date, the cached agreement JSON and the date of the last successful fetch
 * in the private preferences file [PREF_NAME]. Dates are kept as ISO "yyyy-MM-dd" strings.
 */
class AgreeDialogPref private constructor(context: Context) {

    private val sharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /** Records today as the agreement date unless one is already stored (first registration). */
    fun saveInitialAgreeDate() {
        if (getAgreeDate() == null) {
            saveAgreeDate()
        }
    }

    /** Records [date] (today by default) as the date the user last agreed. */
    fun saveAgreeDate(date: LocalDate = LocalDate.now()) {
        sharedPreferences.edit().putString(PREF_KEY_AGREE_DATE, date.toString()).apply()
    }

    /** The stored agreement date, or null when none (or an unreadable one) is stored. */
    fun getAgreeDate(): LocalDate? = parseDate(sharedPreferences.getString(PREF_KEY_AGREE_DATE, null))

    /** Stores the fetched JSON text together with the fetch date. */
    fun saveCachedJson(json: String, fetchDate: LocalDate = LocalDate.now()) {
        sharedPreferences.edit()
            .putString(PREF_KEY_JSON, json)
            .putString(PREF_KEY_LAST_FETCH_DATE, fetchDate.toString())
            .apply()
    }

    fun getCachedJson(): String? = sharedPreferences.getString(PREF_KEY_JSON, null)

    fun getLastFetchDate(): LocalDate? =
        parseDate(sharedPreferences.getString(PREF_KEY_LAST_FETCH_DATE, null))

    companion object {
        const val PREF_NAME = "agree_dialog"
        private const val PREF_KEY_AGREE_DATE = "agree_date"
        private const val PREF_KEY_JSON = "json"
        private const val PREF_KEY_LAST_FETCH_DATE = "last_fetch_date"

        @JvmStatic
        fun newInstance(context: Context): AgreeDialogPref = AgreeDialogPref(context)

        /** Parses "yyyy-MM-dd"; null or malformed input gives null. */
        @JvmStatic
        fun parseDate(value: String?): LocalDate? {
            if (value.isNullOrBlank()) return null
            return try {
                LocalDate.parse(value.trim())
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }
}
