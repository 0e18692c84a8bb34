/*
 * The start command's host part (README, "Start"): Robolectric is the app's host here. With the
 * replacement server running, it opens one screen of the app, named by class (-Dscreen, extras as
 * -Dextras=key=value,...; true/false are booleans), or else the manifest's launcher activity; lets
 * it load (-Dwait milliseconds), prints its visible texts and writes a PNG of it (-Dpng). Audio
 * plays under Robolectric's media shadow, the device stand-in: every stream loads and lasts 4 min.
 */
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {

    @Test
    fun start() {
        StubServer.start()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(240_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val screen = System.getProperty("screen").orEmpty()
        val intent = if (screen.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, screen)
        for (extra in System.getProperty("extras").orEmpty().split(',').filter { '=' in it }) {
            val (key, value) = extra.split('=', limit = 2)
            value.toBooleanStrictOrNull()?.let { intent.putExtra(key, it) } ?: intent.putExtra(key, value)
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        val end = System.currentTimeMillis() + (System.getProperty("wait")?.toLongOrNull() ?: 3000)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        println("Screen ${type.name}:")
        printTexts(root)
        val png = File(System.getProperty("png") ?: "target/screen.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
