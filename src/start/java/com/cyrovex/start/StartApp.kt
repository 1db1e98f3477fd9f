package com.cyrovex.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.cyrovex.R
import com.cyrovex.testing.AppTest
import java.io.File
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start: Robolectric is the host. Starts the school API stand-in on free local ports
 * (the app's https calls go through its CONNECT tunnel; config version code from
 * -Dstart.versionCode, 47 by default), tells the package manager the
 * device has cameras, launches the app from its launcher, lets the main looper run until the
 * config answer is handled (the app stores the version it got), prints what the screen shows and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val server = api(Integer.getInteger("start.versionCode", 47))
        val main = launchMain()
        println("School API stand-in on 127.0.0.1:${server.port()}")
        val prefs = app.getSharedPreferences("user_prefs", 0)
        waitFor { prefs.contains("app.store.version") }

        val fragment = main.supportFragmentManager.findFragmentById(android.R.id.content)!!
        val webView = fragment.requireView().findViewById<WebView>(R.id.wvContainer)
        println("Activity: ${main.javaClass.name}")
        println("Fragment: ${fragment.javaClass.name}")
        println("WebView URL: ${shadowOf(webView).lastLoadedUrl}")
        println("Store version code from the config call: ${prefs.getInt("app.store.version", 0)}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog: " + texts(dialog.window!!.decorView).joinToString(" | "))
        }

        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
