package jp.co.fenvelin.android.love_baby.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Bounded waits for work on real threads whose callbacks come back on the paused main looper. */
object TestSync {

    fun until(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Runs [block] on an IO thread and waits for it (Room refuses synchronous queries on the main thread). */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs [block] off the main thread, idling the main looper meanwhile (main-thread callbacks). */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> offMain(what: String, block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        until(what) { result.isCompleted }
        return runBlocking { result.await() }
    }

    /** Sends [intent] as a broadcast and waits until every receiver has finished it; returns what [read] sees then. */
    fun <T : Any> atBroadcastFinish(intent: Intent, read: () -> T): T {
        var seen: T? = null
        ApplicationProvider.getApplicationContext<Context>().sendOrderedBroadcast(intent, null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { seen = read() }
        }, null, 0, null, null)
        until("the broadcast finished") { seen != null }
        return seen!!
    }
}
