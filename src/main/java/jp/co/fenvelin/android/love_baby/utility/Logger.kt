/*
 * Forwards error-level logging to Firebase Crashlytics. Message-only calls become Crashlytics log
 * lines, and throwables become recorded non-fatal exceptions. The four-argument form can also
 * attach a user ID and custom keys. Every public method is @JvmStatic on the singleton, so Java
 * callers write Logger.e(...) directly.
 */
package jp.co.fenvelin.android.love_baby.utility

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.jvm.JvmStatic

/**
 * ロガー設定
 */
object Logger {
    @JvmStatic
    fun i(msg: String) {
    }

    @JvmStatic
    fun d(msg: String) {
    }

    @JvmStatic
    fun w(msg: String) {
    }

    @JvmStatic
    fun w(e: Throwable) {
    }

    @JvmStatic
    fun e(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)
    }

    @JvmStatic
    fun e(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun e(
        e: Throwable,
        msg: String,
        userId: String?,
        customKeysAndValues: CustomKeysAndValues?
    ) {
        // recordException always runs first. The user ID and keys are applied only when non-null,
        // and the message only when non-empty. All of these go onto the shared Crashlytics
        // instance, so the user ID and keys stay set after this call.
        FirebaseCrashlytics.getInstance().apply {
            recordException(e)
            if (userId != null) {
                setUserId(userId)
            }
            customKeysAndValues?.let {
                setCustomKeys(it)
            }
            if (msg.isNotEmpty()) {
                log(msg)
            }
        }
    }

    /**
     * 簡単にログの出力先ファイル名などを解析する
     * @return 実行ファイル名 + 関数名 + 行数
     */
    private fun getTagInfo(): String {
        val sb = StringBuffer()
        val throwable = Throwable()
        val ste = throwable.stackTrace
        sb.append(ste[2].fileName).append("#")
        sb.append(ste[2].methodName).append("#")
        sb.append(ste[2].lineNumber)
        return sb.toString()
    }
}
