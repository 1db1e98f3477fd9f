package com.cyrovex.testing

import android.content.pm.PackageManager
import android.os.Looper
import com.cyrovex.CyrovexApp
import com.cyrovex.stubs.SchoolApiServer
import com.cyrovex.ui.MainActivity
import com.cyrovex.ui.SplashActivity
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests share: the app as Robolectric starts it from the manifest, the school API stand-in
 * behind the JVM's https proxy settings (its CONNECT tunnel; the app keeps its own https base URL and
 * trusts the stand-in's certificate through javax.net.ssl.trustStore, set in pom.xml), the device's
 * cameras, and a bounded wait for work that leaves the main thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: CyrovexApp get() = RuntimeEnvironment.getApplication() as CyrovexApp

    private var pointed = false

    /** Points the app's https traffic at a stand-in whose config answers [versionCode]. */
    fun api(versionCode: Int = 47): SchoolApiServer {
        pointed = true
        val server = servers.getOrPut(versionCode) { SchoolApiServer.start(0, versionCode) }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", server.tunnelPort().toString())
        return server
    }

    /** The QR reader refuses to inflate on a device without cameras. */
    fun withCameras() {
        val packageManager = shadowOf(app.packageManager)
        for (feature in listOf(PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FRONT,
                PackageManager.FEATURE_CAMERA_ANY)) {
            packageManager.setSystemFeature(feature, true)
        }
    }

    /** Runs the main looper until [done] holds, for up to [seconds]. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out after $seconds s" }
            Thread.sleep(20)
        }
    }

    /** Starts the app from its launcher and follows it to MainActivity. */
    fun launchMain(): MainActivity {
        if (!pointed) api() // a test's own api(versionCode) call stands
        withCameras()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    @After
    fun forgetFirebase() {
        // FirebaseApp keeps its instances in a static map that outlives Robolectric's application.
        FirebaseApp.clearInstancesForTest()
    }

    companion object {
        private val servers = mutableMapOf<Int, SchoolApiServer>()
    }
}
