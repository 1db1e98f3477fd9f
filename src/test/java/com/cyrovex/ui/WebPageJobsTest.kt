/*
 * Checks the web page's native features by calling the fragment's WebView clients directly:
 * console messages act as page commands, shouldInterceptRequest as page requests, and the chrome
 * client handles file choosers and device requests. Results are read from Robolectric shadows of
 * DownloadManager, ShortcutManager, started activities and dialogs. openPage runs before every
 * test: it launches MainActivity and answers the start-up notification request as denied, so that
 * lastRequestedPermission afterwards refers to the test's own request. Most helpers end with idle,
 * so work posted to the main looper has run before anything is asserted.
 */
package com.cyrovex.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog as FrameworkAlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.cyrovex.R
import com.cyrovex.base.aldeaPermissions
import com.cyrovex.testing.AppTest
import com.cyrovex.ui.dialogs.AldeaBottomSheetDialog
import com.cyrovex.ui.video.CameraActivity
import com.onesignal.OneSignal
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** The page's native jobs (J3 J4 J5 J11 J13 J14), driven through the fragment's own web view. */
class WebPageJobsTest : AppTest() {

    private lateinit var main: MainActivity
    private lateinit var webView: WebView
    /**
     * A getter, so each use wraps the current DownloadManager service in its shadow.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))
    private val shortcuts get() = app.getSystemService(ShortcutManager::class.java)
    /**
     * Every answer given to the file chooser's callback, in order; a null entry is an answer with
     * no files.
     */
    private val picked = mutableListOf<Array<Uri>?>()

    @Before
    fun openPage() {
        main = launchMain()
        val fragment = main.supportFragmentManager.findFragmentById(android.R.id.content) as WebContentFragment
        webView = fragment.requireView().findViewById(R.id.wvContainer)
        // Ends the pending start-up request before the test makes its own.
        answer(shadowOf(main).lastRequestedPermission, PERMISSION_DENIED) // the start's notification request
    }

    /** Answers a permission request as the system does, which also ends the activity's pending request. */
    private fun answer(request: ShadowActivity.PermissionsRequest, result: Int) {
        val perms = request.requestedPermissions
        // The grant is applied to the app before the result is delivered, so checks made inside
        // the callback see it.
        if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*perms)
        // Delivers the result the way the framework does for requestPermissions: matching names
        // with one result per name, for example two permissions denied give two PERMISSION_DENIED
        // entries.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
            Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(perms.size) { result }))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun console(text: String) {
        shadowOf(webView).webChromeClient.onConsoleMessage(
            ConsoleMessage(text, "app.js", 1, ConsoleMessage.MessageLevel.LOG))
        idle()
    }

    private fun pageRequests(url: String) {
        // A subresource GET with no headers and no gesture; the returned response is ignored, and
        // only side effects such as downloads or started activities are checked.
        shadowOf(webView).webViewClient.shouldInterceptRequest(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        idle()
    }

    /**
     * Index requestCount - 1 is the latest request; it fails with "no download" when there is
     * none.
     */
    private fun lastDownload() = shadowOf(checkNotNull(downloads.getRequest(downloads.requestCount - 1L)) { "no download" })

    private fun chooseFile() {
        // A true return means the app has taken the request and will answer the callback later.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { picked += it }, null))
        idle()
    }

    /**
     * Found by its tag; null once the sheet is closed.
     */
    private fun sheet() = main.supportFragmentManager.findFragmentByTag(AldeaBottomSheetDialog.TAG) as AldeaBottomSheetDialog?

    private fun tap(option: Int): Intent {
        // Tapping an option starts an activity for result, and that started intent is returned; it
        // fails if nothing was started.
        sheet()!!.requireView().findViewById<View>(option).performClick()
        idle()
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    @Test
    fun j3PageSignsPushInAndOut() {
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false) // keeps the shortcut dynamic, to see it go
        console("12_in")
        // The external id is set asynchronously, hence the wait.
        waitFor { OneSignal.User.externalId == "12" }
        assertEquals("12", OneSignal.User.getTags()["userId"])
        // Once signed in, the logo command adds one dynamic shortcut.
        console("logoCyrovex 12 Aldea")
        assertEquals(listOf("SCHOOL"), shortcuts.dynamicShortcuts.map { it.id })

        console("12_out")
        // Signing out clears the external id and removes the dynamic shortcut.
        waitFor { OneSignal.User.externalId.isEmpty() }
        assertTrue(shortcuts.dynamicShortcuts.isEmpty())
    }

    @Test
    fun j4PageReportIsDownloadedWithItsToken() {
        // With storage already granted, the command downloads at once without asking.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        console("reportCyrovex payments 0 tok-47")
        val request = lastDownload()
        assertEquals("https://api.schoolportal.example/api/reports/payments/excel", request.uri.toString())
        // The token from the command is sent as a Bearer Authorization header.
        assertTrue(request.requestHeaders.contains(Pair("Authorization", "Bearer tok-47")))
    }

    @Test
    fun reportWithoutStorageAsksAndDownloadsOnGrant() {
        console("reportCyrovex expenses 0 tok-47")
        // Nothing is queued until storage is granted, and only write storage is requested.
        assertEquals(0, downloads.requestCount)
        val ask = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), ask.requestedPermissions)

        // Granting resumes the same report download.
        answer(ask, PERMISSION_GRANTED)
        assertEquals("https://api.schoolportal.example/api/reports/expenses/excel", lastDownload().uri.toString())
    }

    @Test
    fun j5PageLogoPinsTheSchoolShortcut() {
        console("logoCyrovex 99 Otra") // no icon for school 99: no shortcut
        assertTrue(shortcuts.dynamicShortcuts.isEmpty() && shortcuts.pinnedShortcuts.isEmpty())

        console("logoCyrovex 12 Aldea")
        // single asserts that exactly one shortcut is pinned.
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("Aldea", pinned.shortLabel)
        // Launching the shortcut goes through the splash screen.
        assertEquals(SplashActivity::class.java.name, pinned.intent!!.component!!.className)
        assertEquals(R.drawable.ic_launcher_12, pinned.icon.resId)
    }

    @Test
    fun j11PageUploadTakesAPictureAndGetsItsUri() {
        // All upload permissions are granted first, so the chooser shows the sheet instead of
        // asking.
        shadowOf(app).grantPermissions(*aldeaPermissions)
        chooseFile()
        val camera = tap(R.id.actionPicture)
        assertEquals(CameraActivity::class.java.name, camera.component!!.className)
        // The picture option asks the camera activity for type 134.
        assertEquals(134, camera.getIntExtra("type", 0))
        // Choosing an option closes the sheet before the camera returns.
        assertNull(sheet())

        val uri = Uri.parse("file:///data/picture.jpg")
        // The result's data URI becomes the single answer given to the callback.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, Intent().setData(uri))
        assertArrayEquals(arrayOf(uri), picked.single())
    }

    @Test
    fun uploadSheetOffersVideoGalleryAndFiles() {
        shadowOf(app).grantPermissions(*aldeaPermissions)
        chooseFile()
        // A new chooser is opened for each option, because tapping an option closes the sheet.
        assertEquals(431, tap(R.id.actionVideo).getIntExtra("type", 0))
        chooseFile()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tap(R.id.actionGaleria).data)
        chooseFile()
        // The files option wraps an ACTION_GET_CONTENT intent in EXTRA_INTENT.
        val files = tap(R.id.actionArchivos).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, files.action)
    }

    @Test
    fun optionOfARecreatedSheetOnlyClosesIt() {
        shadowOf(app).grantPermissions(*aldeaPermissions)
        // Built through a controller so the activity can be recreated; permissions were granted
        // before it was built.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        main = controller.get()
        webView = main.findViewById(R.id.wvContainer)
        chooseFile()
        controller.recreate() // a rotation while the sheet shows
        main = controller.get()
        // After recreation, the option only closes the sheet.
        sheet()!!.requireView().findViewById<View>(R.id.actionPicture).performClick()
        idle()
        assertNull(sheet())
        // generateSequence drains the started activities until none remain, and no camera start
        // may be among them.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }
        assertTrue(started.none { it == CameraActivity::class.java.name })
    }

    @Test
    fun dismissingTheSheetAnswersNull() {
        shadowOf(app).grantPermissions(*aldeaPermissions)
        chooseFile()
        // Cancelling the dialog answers the callback exactly once, with null.
        sheet()!!.requireDialog().cancel()
        idle()
        assertEquals(listOf<Array<Uri>?>(null), picked)
    }

    @Test
    fun uploadWithoutPermissionsAsksThenOffersSettingsOrExplains() {
        // Without permissions the chooser is answered with null at once and no sheet opens.
        chooseFile()
        assertEquals(listOf<Array<Uri>?>(null), picked)
        assertNull(sheet())
        val ask = shadowOf(main).lastRequestedPermission
        assertArrayEquals(aldeaPermissions, ask.requestedPermissions)

        answer(ask, PERMISSION_DENIED) // refused for good: the snackbar's action opens the app's settings
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.cyrovex", settings.dataString)

        // With a rationale due, the next chooser shows an explaining dialog before asking again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(aldeaPermissions[0], true)
        chooseFile() // the rationale first, then the request again
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val again = shadowOf(main).lastRequestedPermission
        assertArrayEquals(aldeaPermissions, again.requestedPermissions)
        // The repeated request asks for the same permissions under request code 2011.
        assertEquals(2011, again.requestCode)
    }

    @Test
    fun pageDeviceRequestsAreGrantedToTheSchoolWebAppOnly() {
        // Only the school web app's origin is granted; any other origin is denied, and each
        // request gets exactly one answer.
        for ((origin, answer) in listOf("https://my.schoolportal.example/" to "grant", "https://ads.example/" to "deny")) {
            val answers = mutableListOf<String>()
            shadowOf(webView).webChromeClient.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin() = Uri.parse(origin)
                override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
                override fun grant(resources: Array<String>) { answers += "grant" }
                override fun deny() { answers += "deny" }
            })
            assertEquals(listOf(answer), answers)
        }
    }

    @Test
    fun j13PdfRequestIsDownloaded() {
        pageRequests("https://my.schoolportal.example/files/aviso-3.pdf")
        // A PDF request made by the page becomes a DownloadManager request for the same URL.
        assertEquals("https://my.schoolportal.example/files/aviso-3.pdf", lastDownload().uri.toString())
    }

    @Test
    fun longPressOnAnImageSavesThePhoto() {
        val photo = "https://my.schoolportal.example/photos/7.jpg"
        // The hit test reports an image at the photo URL, which decides what the context menu
        // offers.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, photo))
        webView.showContextMenu() // what the page's long press ends in
        idle()
        // The first item of the menu's dialog is the one that saves the image.
        shadowOf(ShadowDialog.getLatestDialog() as FrameworkAlertDialog).clickOnItem(0)
        assertEquals(photo, lastDownload().uri.toString())
    }

    @Test
    fun whatsappLinkOpensWhatsappAndGoesBack() {
        pageRequests("https://wa.me/15555550100")
        // The short link is opened as ACTION_VIEW on the send URL with the same phone number, and
        // the activity then finishes.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://api.whatsapp.com/send?phone=15555550100", open.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun j14BackKeyGoesBackInThePageFirst() {
        shadowOf(webView).pushEntryToHistory("https://my.schoolportal.example/")
        shadowOf(webView).pushEntryToHistory("https://my.schoolportal.example/classes")
        // With history to go back to, back calls goBack on the page and the activity stays open.
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(main.isFinishing)
        // A second back leaves goBackInvocations at 1 and finishes the activity instead.
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(main.isFinishing)
    }

    private fun back() {
        // Both down and up are sent, like a real key press.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }
}
