package jp.co.fenvelin.android.love_baby

import android.graphics.Bitmap
import android.graphics.Canvas
import jp.co.fenvelin.android.love_baby.start.Phone
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import java.io.File

/**
 * The start command, no test (surefire's default includes leave it out):
 * `mvn -B -q clean test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the app as a phone's launcher does, prints the screen reached and saves a screenshot.
 * The screenshot needs Robolectric's native graphics, whose library exists for x86-64 only: the
 * pom's `start-native-graphics` profile asks for them there; elsewhere the start runs on the
 * default graphics and skips the screenshot.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        userserver.UserServer.start()
        Phone.launch()
        repeat(10) { Phone.idle() }
        println(Phone.describe())
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) {
            println("screenshot skipped: Robolectric's native graphics load on x86-64 only (os.arch ${System.getProperty("os.arch")})")
            return
        }
        val root = Phone.root()
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/start-screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
