package jp.co.fenvelin.android.love_baby.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import jp.co.fenvelin.android.love_baby.activity.SplashActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A user's hands on the phone: launches the app as the launcher does, follows the activities it
 * starts, taps views and Compose nodes. Compose content is read through each ComposeView's
 * semantics tree (ViewRootForTest.semanticsOwner, part of compose-ui itself).
 */
object Phone {
    private var current: ActivityController<out Activity>? = null
    val activity: Activity get() = current!!.get()

    /** Lets a frame pass on the paused main looper. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Polls [done], idling the main looper between polls, for up to [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; screen:\n${describe()}")
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * Starts SplashActivity from a MAIN/LAUNCHER intent, which [edit] may add to (a link, a pushed
     * screen), and follows the app's routing.
     */
    fun launch(edit: Intent.() -> Unit = {}): Activity =
        open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), SplashActivity::class.java).apply(edit))

    /** Starts SplashActivity from [intent] (a launcher's, a notification's tap) and follows the app's routing. */
    fun open(intent: Intent): Activity {
        resetComposeDispatcher()
        current = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return follow()
    }

    /**
     * Compose's AndroidUiDispatcher.Main is one per JVM: when an earlier test ended with its frame
     * callback queued, Robolectric dropped that message and the dispatcher still thinks it is
     * scheduled, so nothing would recompose. Clear both flags and let it dispatch once.
     */
    private fun resetComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Waits for the current activity to start another, then brings that one up. */
    fun follow(timeoutMs: Long = 10_000): Activity {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        waitUntil("an activity start from ${activity.javaClass.simpleName}", timeoutMs) { nextInApp() != null }
        val intent = app.nextStartedActivity
        val previous = current!!
        previous.pause()
        @Suppress("UNCHECKED_CAST")
        current = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        previous.stop()
        if (previous.get().isFinishing) previous.destroy()
        idle()
        // A started activity may route on at once (StartActivity when a baby exists).
        return if (nextInApp() != null) follow() else activity
    }

    /** The next activity start aimed at an app class; system requests (a permission dialog) are passed over. */
    private fun nextInApp(): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        while (app.peekNextStartedActivity()?.component == null && app.peekNextStartedActivity() != null) app.nextStartedActivity
        return app.peekNextStartedActivity()
    }

    /** The screen reached: activity, fragments shown (tag and class), visible texts. */
    fun describe(): String = buildString {
        appendLine("activity: ${activity.javaClass.name}")
        fragments().filter { it.isVisible }.forEach { appendLine("fragment: ${it.tag ?: "-"} ${it.javaClass.name}") }
        texts().forEach { appendLine("text: $it") }
    }

    fun root(): View = activity.window.decorView

    fun <T : View> view(id: Int): T = root().findViewById<T>(id) ?: error("no view ${activity.resources.getResourceEntryName(id)} shown")

    fun click(id: Int) = click(view<View>(id))

    fun click(view: View) {
        check(view.isShown) { "$view is not shown" }
        view.performClick()
        idle()
    }

    /** The system back key. */
    fun back() {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** Fragments added now, depth first, with their tags. */
    fun fragments(): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::walk)
    }

    fun shownFragment(tag: String): Fragment? = fragments().firstOrNull { it.tag == tag && it.isVisible }

    inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().firstOrNull { it.isVisible }

    // --- Compose -----------------------------------------------------------------------------

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Every merged semantics node of every shown ComposeView under [root]. */
    fun nodes(root: View = root()): List<Pair<View, SemanticsNode>> =
        views(root).filter { it.isShown }.filterIsInstance<ViewRootForTest>().flatMap { r ->
            fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
            walk(r.semanticsOwner.rootSemanticsNode).map { r.view to it }
        }

    fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text))

    /** Texts on screen: TextViews and Compose texts, in tree order. */
    fun texts(root: View = root()): List<String> =
        views(root).filter { it.isShown && it is TextView && it.text.isNotEmpty() }.map { (it as TextView).text.toString() } +
            nodes(root).flatMap { (_, n) -> n.texts() }

    /** Clicks the Compose node whose text is [text] (a button merges its label). */
    fun tapText(text: String) {
        val node = nodes().map { it.second }.firstOrNull { text in it.texts() && SemanticsActions.OnClick in it.config }
            ?: error("no clickable \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the Compose text field that shows [current] (its text or hint). */
    fun enterText(current: String, value: String) {
        val node = nodes().map { it.second }.firstOrNull { n ->
            SemanticsActions.SetText in n.config && (current in n.texts() || n.children.any { current in it.texts() })
        } ?: error("no text field \"$current\" in ${texts()}")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /**
     * Draws the screen once. A ComposeView of fixed size lays out changed content only when it is
     * drawn, which the host's default graphics never do on their own.
     */
    fun draw() = root().run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
}
