/*
 * Fetches two user identifiers as suspend functions that return an empty string instead of
 * throwing. getMamabKey POSTs the uuid as a form body on the Default dispatcher, joins the
 * response text, and takes its user_key field. getAppSetId asks the Google Play services AppSet
 * client for the ID and turns the task's success or failure listener into a coroutine result.
 */
package jp.co.fenvelin.android.love_baby.core

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONException
import org.json.JSONObject

/**
 * ユニークIDに関する処理の集まり
 * ユニークIDを取得する処理
 */
open class AppUserApi(val context: Context) {

  /**
   * サーバからmamabKeyを取得する
   * @return mamabKey
   */
  open suspend fun getMamabKey(uuid: String): String =
    GlobalScope.async(context = Dispatchers.Default) {
      // Stays empty when the status is not HTTP 200 or an IOException or JSONException is caught,
      // so callers get "" rather than an exception.
      var key = ""
      var urlConnection: HttpURLConnection? = null
      try {
        val out = StringBuilder()
        out.append("uuid=").append(uuid).append("&")
        // For example, uuid abc gives the body uuid=abc&app=5.
        out.append("app=5")
        val url = URL("https://app-user.example/api/v2/app_user")

        // connect
        urlConnection = (FirebasePerfUrlConnection.instrument(
          url.openConnection()
        ) as HttpURLConnection).apply {
          requestMethod = "POST"
          doOutput = true
          doInput = true
        }
        // write parms
        val writer = OutputStreamWriter(urlConnection.outputStream)
        // The body is written and the writer closed before connect() and responseCode.
        writer.use { it.write(out.toString()) }
        urlConnection.connect()

        // receive response
        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
          val br = BufferedReader(
            InputStreamReader(urlConnection.inputStream)
          )
          val buildString = StringBuilder()
          var line = ""
          br.use {
            // Lines are joined with their line breaks dropped before the JSON parse.
            while (br.readLine()?.also { line = it } != null) {
              buildString.append(line)
            }
          }
          val result = JSONObject(buildString.toString())
          // getString throws JSONException when user_key is absent, which leaves key empty.
          key = result.getString("user_key")
        }
      } catch (e: IOException) {
        e.printStackTrace()
      } catch (e: JSONException) {
        e.printStackTrace()
      } finally {
        // disconnect
        urlConnection?.disconnect()
      }
      return@async key
    }.await()

  /**
   * Google Play Service APIを使い、AppSetIDを取得する
   */
  open suspend fun getAppSetId(): String =
    suspendCoroutine { continuation ->
      val client = AppSet.getClient(context)

      // Query the app set ID.
      val task = client.appSetIdInfo

      task.addOnSuccessListener { info ->
        val appSetId = info.id
        continuation.resume(appSetId)
      }
      // A failed task resumes with "", which callers treat as nothing to store.
      task.addOnFailureListener {
        continuation.resume("")
      }
    }
}
