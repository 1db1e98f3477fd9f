/*
 * Runs the app's document downloads against the school API server that AppTest routes https
 * traffic to, then checks the saved file, the toasts and the media-scanner broadcasts. Report
 * downloads start from WebContentFragment.downloadFile, storage downloads from its private
 * DocumentDownloader reached by reflection, and file naming is tested on
 * ResponseBodyToFileConverter alone. The fragment tests start a download, run the looper until the
 * closing toast appears, and only then inspect the downloads folder and the recorded broadcasts.
 */
package com.cyrovex.download

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.cyrovex.R
import com.cyrovex.base.DocumentDownloader
import com.cyrovex.base.ResponseBodyToFileConverter
import com.cyrovex.data.UserPrefsImpl
import com.cyrovex.testing.AppTest
import com.cyrovex.ui.WebContentFragment
import io.reactivex.Observable
import java.io.File
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

class ApiDownloadTest : AppTest() {

    /**
     * A getter, so every access resolves the public downloads folder anew.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Test
    fun reportIsSavedInDownloadsUnderItsServerNameAndAnnounced() {
        // The token is saved before launching, so the report download finds it in UserPrefsImpl.
        UserPrefsImpl(app).token = "demo-token"
        val fragment = launchFragment()

        fragment.downloadFile("payments")
        // The downloading toast shows at once, so it can be asserted right after the call; the
        // success toast only appears after waitFor has run the looper through the response.
        assertEquals(app.getString(R.string.downloading_label), ShadowToast.getTextOfLatestToast())
        waitFor { ShadowToast.getTextOfLatestToast() == "Archivo descargado" }

        // The stand-in names it payments.csv in its Content-Disposition.
        val file = File(downloads, "payments.csv")
        // Only the first line is checked: the CSV header of the payments report.
        assertEquals("id,student_id,student,concept,amount,date", file.readLines()[0])
        // Exactly one scan broadcast, and it is for the saved file.
        assertEquals(listOf(Uri.fromFile(file)), scans())
    }

    @Test
    fun withoutContentDispositionTheFileIsNamedFromThePath() {
        // A body with a null media type and no headers, so the converter can only use the name it
        // is given.
        val answer = Response.success(ResponseBody.create(null, "%PDF-1.4"))
        // blockingFirst runs the converter on this thread, so no looper wait is needed; the
        // emitted File is where the body was written.
        val file = Observable.just(answer).flatMap(ResponseBodyToFileConverter.converter("notice-77.pdf")).blockingFirst()

        // Canonical forms are compared, so different spellings of the same downloads path still
        // match.
        assertEquals(File(downloads, "notice-77.pdf").canonicalFile, file.canonicalFile)
        assertEquals("%PDF-1.4", file.readText())
    }

    @Test
    fun storageDownloadThatCannotConnectLeavesNoFileAndSaysSo() {
        val fragment = launchFragment()
        // The downloader is a private field, so reflection is needed, and isAccessible must be set
        // before get.
        val field = WebContentFragment::class.java.getDeclaredField("documentDownloader")
        field.isAccessible = true

        // The storage host is https, whose CONNECT the stand-in's tunnel refuses.
        (field.get(fragment) as DocumentDownloader).download(fragment.requireContext(), "/docs/circular-9.pdf")
        assertEquals("Descargando...", ShadowToast.getTextOfLatestToast())
        // The failure toast replaces the downloading toast only after the connection attempt ends.
        waitFor { ShadowToast.getTextOfLatestToast() == "No se pudo descargar el archivo" }

        // A failed connection leaves no partial file and sends no scan broadcast.
        assertFalse(File(downloads, "circular-9.pdf").exists())
        assertEquals(emptyList<Uri>(), scans())
    }

    @Test
    fun reportDownloadEndsWithItsFragment() {
        UserPrefsImpl(app).token = "demo-token"
        val fragment = launchFragment()
        fragment.downloadFile("balances")
        // commitNow removes the fragment synchronously, before any response can arrive.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Twenty-millisecond sleeps run 100 times with the looper drained each time, about 2 s in
        // all; a fixed wait is used because the expected result is that nothing changes.
        repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } // the answer's time
        // The downloading toast is still the latest, so neither a success nor a failure toast
        // followed.
        assertEquals(app.getString(R.string.downloading_label), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Uri>(), scans())
    }

    /**
     * The cast assumes MainActivity hosts WebContentFragment in its content slot.
     */
    private fun launchFragment() =
        launchMain().supportFragmentManager.findFragmentById(android.R.id.content) as WebContentFragment

    /**
     * The data URIs of the media-scanner broadcasts the app sent, in the order they were sent.
     */
    private fun scans() = shadowOf(app).broadcastIntents
        .filter { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.map { it.data }
}
