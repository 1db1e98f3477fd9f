/*
 * Exercises the QR attendance screen from the page's command through scanning, lookup, the
 * registration bottom sheet and the student cache, against the school API server that AppTest
 * routes https traffic to. A scan is made by reading the listener the screen set on its
 * QRCodeReaderView and calling it directly. Most tests call open first; reader, viewModel, cache
 * and sheetFragment all read the lateinit activity, so they fail before it is set. The sheet and
 * closes helpers wait on the main looper: sheet until the bottom sheet shows the expected name and
 * button label, closes until the result panel shows and the sheet is gone.
 */
package com.cyrovex.qrattendance

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyrovex.api.classrooms.Classroom
import com.cyrovex.api.classrooms.ClassroomSummary
import com.cyrovex.api.classrooms.ClassroomsService
import com.cyrovex.api.classrooms.Student
import com.cyrovex.data.UserPrefsImpl
import com.cyrovex.di.module.ApplicationModule
import com.cyrovex.qrattendance.TakeAttendanceQRReaderFragment.Camera
import com.cyrovex.qrattendance.databinding.QrAttendanceFragmentRegisterAttendanceBinding
import com.cyrovex.testing.AppTest
import com.cyrovex.ui.WebContentFragment
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import io.reactivex.Single
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.google.android.material.R.id.snackbar_action
import com.google.android.material.R.id.snackbar_text

/** J6-J10: the page opens the QR screen; scans are handed to the reader's listener as the camera would. */
class QrAttendanceTest : AppTest() {

    /**
     * Kept so a test can recreate the activity; after recreate, activity has to be read again from
     * the controller.
     */
    private lateinit var controller: ActivityController<QrAttendanceActivity>
    private lateinit var activity: QrAttendanceActivity

    // J6: open_qr_attendance saves the token, clears the student cache and starts the reader (back camera).
    @Test
    fun pageOpensTheQrReader() {
        val main = launchMain()
        val web = main.supportFragmentManager.findFragmentById(android.R.id.content) as WebContentFragment
        // The cache is read from the fragment by reflection and seeded, so the command can be seen
        // to clear it.
        val cache = field(web, "studentCache") as StudentCache
        cache.saveStudent(Student(102, "Bruno", "Lopez", null, null, 31))
        val webView = web.requireView().findViewById<WebView>(com.cyrovex.R.id.wvContainer)
        // The page's command reaches the app as a console message, so it is handed straight to the
        // web view's chrome client.
        shadowOf(webView).webChromeClient!!.onConsoleMessage(
            ConsoleMessage("open_qr_attendance demo-token", "", 1, ConsoleMessage.MessageLevel.LOG))

        assertNull(cache.getStudent(102))
        // The command's intent is replayed into a fresh activity, so the reader runs with exactly
        // what the page passed.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(QrAttendanceActivity::class.java.name, intent.component!!.className)
        // Granted before setup, so the reader is created without a permission request.
        shadowOf(app).grantPermissions(CAMERA)
        activity = Robolectric.buildActivity(QrAttendanceActivity::class.java, intent).setup().get()
        // The camera choice is stored as a serializable fragment argument under the key CAMERA.
        assertEquals(Camera.BACK, reader().requireArguments().getSerializable("CAMERA"))
        scan("101") // the lookup carries the saved token
        // A sheet labelled for check-out means the lookup succeeded with the token the page saved.
        sheet("Ana Garcia", "Registrar salida")
    }

    // J7: a numeric QR is a student; check-in registers at once, check-out on the button; closes, next scan taken.
    @Test
    fun studentQrChecksInAtOnceAndOutOnTheButton() {
        open()
        // The first scan finds no open check-in, so the sheet registers entry without a tap and
        // closes by itself.
        scan("102")
        closes(sheet("Bruno Lopez", "Registrar entrada"))
        scan("102")
        val out = sheet("Bruno Lopez", "Registrar salida")
        assertEquals(View.GONE, out.progressBar.visibility) // nothing sent before the button
        // Records both result panels at the moment progress turns off, to show that they are still
        // hidden then.
        val panelsWhenProgressEnds = mutableListOf<Int>()
        // observeForever has no lifecycle owner, so it keeps observing while the sheet closes.
        sheetViewModel().progressIndicator().observeForever { show ->
            if (!show) panelsWhenProgressEnds += listOf(out.successContent.visibility, out.failureContent.visibility)
        }
        out.registerBtn.performClick()
        closes(out)
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), panelsWhenProgressEnds) // the result shows them
    }

    // J7: a check-in sheet recreated while open (rotation) keeps its single registration.
    @Test
    fun recreatedCheckInSheetDoesNotRegisterAgain() {
        open()
        // Measured from the server's report before and after, because the servers are shared
        // across tests and earlier check-ins may already be counted.
        val before = checkIns(103)
        scan("103")
        val sheet = sheet("Carla Mendez", "Registrar entrada")
        // Waits for the registration result, so recreation comes after the single POST.
        waitFor { sheet.successContent.visibility == View.VISIBLE }
        controller.recreate()
        // recreate replaces the activity instance, so the field is refreshed.
        activity = controller.get()
        // The restored sheet still closes itself, and the count below shows it sent nothing more.
        waitFor { sheetFragment() == null }
        assertEquals(before + 1, checkIns(103))
    }

    // J8: "<id>_<type>" asks checkin-status by id and type, then POST checkins in or out.
    @Test
    fun profileQrChecksInAtOnceAndOutOnTheButton() {
        open()
        scan("202_teacher")
        closes(sheet("Miguel Castro", "Registrar entrada"))
        scan("202_teacher")
        val out = sheet("Miguel Castro", "Registrar salida")
        // As with students, nothing is sent before the button is tapped.
        assertEquals(View.GONE, out.progressBar.visibility)
        out.registerBtn.performClick()
        closes(out)
    }

    @Test
    fun failedRegistrationShowsFailureContentThenCloses() {
        open()
        // One student and one profile, each checked in, so the button sends a check-out.
        for ((qr, name) in listOf("101" to "Ana Garcia", "201_teacher" to "Laura Herrera")) {
            // Reset on every round because the previous round left the expired token.
            UserPrefsImpl(app).token = "demo-token"
            scan(qr)
            val sheet = sheet(name, "Registrar salida")
            // Swapped after the lookup and before the tap, so only the registration call fails.
            UserPrefsImpl(app).token = "expired"
            sheet.registerBtn.performClick()
            closes(sheet, failed = true)
        }
    }

    // J9: a failed lookup, of a student or of a profile, offers a retry that repeats the same lookup.
    @Test
    fun failedLookupShowsSnackbarWhoseRetryRepeatsIt() {
        for ((qr, name) in listOf("101" to "Ana Garcia", "201_teacher" to "Laura Herrera")) {
            // Each round builds a new activity with the expired token, so the lookup itself fails.
            open(token = "expired")
            scan(qr)
            waitFor { snackbar(snackbar_action) != null }
            assertEquals("Ocurrió un error", (snackbar(snackbar_text) as TextView).text.toString())
            // A failed lookup opens no sheet.
            assertTrue(activity.supportFragmentManager.fragments.none { it is RegisterAttendanceFragment })
            // The token is restored before the retry, so the repeated lookup succeeds and opens
            // the sheet.
            UserPrefsImpl(app).token = "demo-token"
            snackbar(snackbar_action)!!.performClick()
            sheet(name, "Registrar salida")
        }
    }

    @Test
    fun scanWhileASheetIsOpenIsIgnoredUntilItIsCancelled() {
        open()
        scan("101")
        sheet("Ana Garcia", "Registrar salida")
        scan("103")
        // A fixed half second of looper turns, because the expected outcome is that nothing
        // happens and there is no condition to wait for.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val sheets = activity.supportFragmentManager.fragments.filterIsInstance<RegisterAttendanceFragment>()
        // Neither a second sheet nor an error snackbar appears, so the scan was dropped rather
        // than failed.
        assertEquals(1, sheets.size)
        assertNull(snackbar(snackbar_action))
        // Cancelling, rather than finishing a registration, must also make scanning work again.
        sheets[0].dialog!!.cancel()
        waitFor { sheetFragment() == null }
        scan("101")
        sheet("Ana Garcia", "Registrar salida")
    }

    @Test
    fun cameraPermissionIsAskedDenialLeavesAndGrantRecreatesTheReader() {
        // Denied first, then granted; the denied round grants nothing, so the second round still
        // has to ask.
        for (granted in listOf(false, true)) {
            open(camera = false)
            // Kept to show that a grant replaces the reader with a new fragment.
            val first = reader()
            val request = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(arrayOf(CAMERA), request.requestedPermissions)
            if (granted) shadowOf(app).grantPermissions(CAMERA)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The result goes straight to the activity's callback with the request's own code and
            // permissions.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            shadowOf(Looper.getMainLooper()).idle()
            // Denial finishes the activity; a grant leaves it open.
            assertEquals(!granted, activity.isFinishing)
            if (granted) {
                assertNotSame(first, reader())
                scan("101")
                sheet("Ana Garcia", "Registrar salida")
            }
        }
    }

    @Test
    fun toggleSwapsTheCameraAndBackClosesTheScreen() {
        open()
        // Each tap flips the camera: from the starting back camera to front, then to back again.
        for (camera in listOf(Camera.FRONT, Camera.BACK)) {
            // reader() is looked up again after each tap, because the arguments are read from
            // whichever fragment now holds the content slot.
            reader().requireView().findViewById<View>(R.id.toggleCameraBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(camera, reader().requireArguments().getSerializable("CAMERA"))
        }
        assertFalse(activity.isFinishing)
        reader().requireView().findViewById<View>(R.id.backBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    // J10: fetchStudents reads the classrooms, then each classroom, into the cache.
    @Test
    fun fetchStudentsFillsTheCache() {
        open()
        val cache = cache()
        // Called on the same view model the screen uses, not on a separate instance.
        viewModel().fetchStudents()
        // Id 105 is the last one read, so its presence means the fetch has finished.
        waitFor { cache.getStudent(105) != null }
        // Ids 101 to 105 are stored under the classroom each was read from: three in 31 and two in
        // 32.
        assertEquals(listOf(31, 31, 31, 32, 32), (101..105).map { cache.getStudent(it)!!.classroomId })
        // The cached student carries the check-in from the classroom data: 104 has one and 102 has
        // none.
        assertNotNull(cache.getStudent(104)!!.checkIn)
        assertNull(cache.getStudent(102)!!.checkIn)
    }

    // J10: a failed fetch shows the loading error; its retry fetches again.
    @Test
    fun failedFetchShowsTheLoadingErrorWhoseRetryFetchesAgain() {
        open(token = "expired")
        viewModel().fetchStudents()
        waitFor { snackbar(snackbar_text) != null }
        // The loading error has a different text from the lookup error, and nothing is cached.
        assertEquals("Ocurrió un error de cargado", (snackbar(snackbar_text) as TextView).text.toString())
        assertNull(cache().getStudent(101))
        UserPrefsImpl(app).token = "demo-token"
        // The retry runs the fetch again with the restored token and fills the cache.
        snackbar(snackbar_action)!!.performClick()
        waitFor { cache().getStudent(105) != null }
    }

    // J10: a user without classrooms has an empty student list, not a loading error.
    @Test
    fun noClassroomsFetchesNoStudents() {
        // classrooms returns an empty list, and classroom fails with AssertionError, so any call
        // per classroom would turn the result into an error.
        val noClassrooms = object : ClassroomsService {
            override fun classrooms(token: String) = Single.just(emptyList<ClassroomSummary>())
            override fun classroom(token: String, id: Int) = Single.error<List<Classroom>>(AssertionError(id))
        }
        // blockingGet runs the interactor on this thread, with no activity involved.
        assertEquals(FetchStudentsInteractor.Result.Success(emptyList()),
            FetchStudentsInteractor(UserPrefsImpl(app), noClassrooms).fetchStudents().blockingGet())
    }

    @Suppress("DEPRECATION")
    @Test
    fun cachedScanResolvesToCheckOutOrInAndMarkingUpdatesTheCache() {
        open()
        val cache = cache()
        viewModel().onQrCodeRead("Aula 31") // text that is no id names no student: ignored
        assertNull(sheetFragment())
        viewModel().onQrCodeRead("104") // a miss fetches the students; the scan is dropped
        waitFor { cache.getStudent(104) != null }
        assertNull(sheetFragment())
        viewModel().onQrCodeRead("104")
        // 104 is now cached with an open check-in, so the scan resolves to the check-out sheet.
        val out = sheet("Diego Ruiz", "Registrar salida")
        out.registerBtn.performClick()
        closes(out)
        // Registering the check-out clears the cached check-in, so the next scan offers check-in.
        assertNull(cache.getStudent(104)!!.checkIn)
        viewModel().onQrCodeRead("104")
        closes(sheet("Diego Ruiz", "Registrar entrada"))
        // The automatic check-in sets the cached check-in again.
        assertNotNull(cache.getStudent(104)!!.checkIn)
    }

    /**
     * The server route, cameras, permission and token are all set before the activity is built.
     */
    private fun open(token: String = "demo-token", camera: Boolean = true) {
        api()
        withCameras()
        if (camera) shadowOf(app).grantPermissions(CAMERA)
        UserPrefsImpl(app).token = token
        controller = Robolectric.buildActivity(QrAttendanceActivity::class.java).setup()
        activity = controller.get()
    }

    private fun reader() =
        activity.supportFragmentManager.findFragmentById(android.R.id.content) as TakeAttendanceQRReaderFragment

    /**
     * With the reader as owner and its own factory, ViewModelProvider returns the view model the
     * screen already holds rather than creating one.
     */
    private fun viewModel() =
        ViewModelProvider(reader(), reader().viewModelFactory)[TakeAttendanceQRReaderViewModel::class.java]

    /**
     * Reflection, because the cache is a private field of the view model.
     */
    private fun cache() = field(viewModel(), "studentCache") as StudentCache

    /**
     * Valid only while a sheet is showing; otherwise the !! throws.
     */
    private fun sheetViewModel() =
        ViewModelProvider(sheetFragment()!!, sheetFragment()!!.viewModelFactory)[RegisterAttendanceViewModel::class.java]

    /** The check-ins of [id] in the stand-in's attendance report. */
    private fun checkIns(id: Int): Int {
        // Builds its own client and service from ApplicationModule, outside the screen, but
        // through the same proxy settings.
        val module = ApplicationModule(app)
        val report = module.provideDocumentsService(module.provideRetrofit(module.provideClient()))
            .getAssistancesExcel("Bearer demo-token").map { it.body()!!.string() }.blockingFirst()
        // Counts report lines that contain the id between commas and end with check_in; for
        // example a line with ,103, that ends in ,check_in counts once.
        return report.lines().count { it.contains(",$id,") && it.endsWith(",check_in") }
    }

    /**
     * getDeclaredField finds only fields declared on the owner's own class, not inherited ones.
     */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** Hands [text] to the listener the screen set on the reader, as the camera would. */
    private fun scan(text: String) {
        // The listener is read from the view the reader inflated, so the scan takes the same path
        // as one from the camera.
        val view = reader().requireView().findViewById<QRCodeReaderView>(R.id.qrReader)
        (field(view, "mOnQRCodeReadListener") as QRCodeReaderView.OnQRCodeReadListener).onQRCodeRead(text, arrayOf())
    }

    private fun sheetFragment() =
        activity.supportFragmentManager.findFragmentByTag("REGISTER_STUDENT_BOTTOM_SHEET") as RegisterAttendanceFragment?

    private fun sheet(name: String, button: String): QrAttendanceFragmentRegisterAttendanceBinding {
        // Waits until the sheet fragment exists and has its view, since it is shown
        // asynchronously.
        waitFor { sheetFragment()?.view != null }
        // bind wraps the existing view; it does not inflate a new one.
        val sheet = QrAttendanceFragmentRegisterAttendanceBinding.bind(sheetFragment()!!.requireView())
        assertEquals(name, sheet.studentFullName.text.toString())
        assertEquals(button, sheet.registerBtnText.text.toString())
        return sheet
    }

    /** The result content shows, then the sheet closes by itself after 2 s. */
    private fun closes(sheet: QrAttendanceFragmentRegisterAttendanceBinding, failed: Boolean = false) {
        // On failure the failure panel must show and the success panel must not; otherwise it is
        // the other way round.
        val (shown, hidden) = if (failed) sheet.failureContent to sheet.successContent
            else sheet.successContent to sheet.failureContent
        waitFor { shown.visibility == View.VISIBLE && hidden.visibility != View.VISIBLE }
        // The sheet then dismisses itself, so its tag lookup returns null.
        waitFor { sheetFragment() == null }
    }

    /**
     * Searches the whole window, so null means that no snackbar is showing.
     */
    private fun snackbar(id: Int): View? = activity.window.decorView.findViewById(id)
}
