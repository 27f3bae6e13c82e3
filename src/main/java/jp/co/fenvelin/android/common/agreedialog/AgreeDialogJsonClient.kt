package jp.co.fenvelin.android.common.agreedialog

import android.content.Context
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the agreement JSON at most once a day and keeps the last good copy in
 * [AgreeDialogPref]. [agreeDialogJson] starts from that cached copy, so it is usable before (or
 * without) a fetch. Failures never throw; they leave the previous value in place.
 */
class AgreeDialogJsonClient(context: Context) {

    private val pref = AgreeDialogPref.newInstance(context)
    private val gson = Gson()

    /** The current agreement JSON: the latest fetched one, else the cached one, else null. */
    var agreeDialogJson: AgreeDialogJson? = parse(pref.getCachedJson())
        private set

    /**
     * Fetches the JSON unless a successful fetch already happened today. A failed fetch is not
     * recorded, so it is retried on the next call.
     */
    suspend fun fetchAgreeDialogJsonIfNeed(isStaging: Boolean) {
        val today = LocalDate.now()
        if (agreeDialogJson != null && pref.getLastFetchDate() == today) return
        val url = if (isStaging) STAGING_URL else PRODUCTION_URL
        val fetched = withContext(Dispatchers.IO) {
            val text = download(url) ?: return@withContext null
            val json = parse(text) ?: return@withContext null
            pref.saveCachedJson(text, today)
            json
        }
        if (fetched != null) {
            agreeDialogJson = fetched
        }
    }

    /** Returns the response body of a 200 GET, or null on any failure. */
    private fun download(url: String): String? {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = TIMEOUT_MILLIS
                readTimeout = TIMEOUT_MILLIS
                useCaches = false
            }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                null
            } else {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        } catch (e: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    private fun parse(text: String?): AgreeDialogJson? {
        if (text.isNullOrBlank()) return null
        return try {
            gson.fromJson(text, AgreeDialogJson::class.java)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val PRODUCTION_URL = "https://app-agree.example/agree_dialog.json"
        const val STAGING_URL = "https://stg-app-agree.example/agree_dialog.json"
        private const val TIMEOUT_MILLIS = 10_000
    }
}
