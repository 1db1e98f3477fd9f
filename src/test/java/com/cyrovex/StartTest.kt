/*
 * Launches the app from its launcher and checks the start path: the application's fragment
 * injector is set, WebContentFragment fills android.R.id.content with its WebView on the portal
 * URL, and Firebase logs its registration token. It then checks the notification order: OneSignal
 * asks for permission only after the app's own POST_NOTIFICATIONS request is answered with a
 * grant.
 */
package com.cyrovex

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebView
import com.cyrovex.testing.AppTest
import com.cyrovex.ui.WebContentFragment
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class StartTest : AppTest() {

    @Test
    fun launcherOpensTheWebAppAndAsksForNotifications() {
        val main = launchMain()

        assertNotNull(app.fragmentDispatchingAndroidInjector)
        val fragment = main.supportFragmentManager.findFragmentById(android.R.id.content)
        val webView = (fragment as WebContentFragment).requireView().findViewById<WebView>(R.id.wvContainer)
        assertEquals("https://my.schoolportal.example/", shadowOf(webView).lastLoadedUrl)
        waitFor { ShadowLog.getLogsForTag("Aldea-Firebase").any { it.msg.contains("FCM registration token") } }

        assertFalse(oneSignalAskedForPermission())
        val request = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric does not answer the request itself, so the test marks the permission granted
        // and delivers the result by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs the main-looper tasks posted with delays of up to 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor { oneSignalAskedForPermission() }
    }

    private fun oneSignalAskedForPermission() =
        ShadowLog.getLogsForTag("OneSignal").any { it.msg.contains("NotificationsManager.requestPermission") }
}
