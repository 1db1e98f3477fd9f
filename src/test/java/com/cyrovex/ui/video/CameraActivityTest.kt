/*
 * Drives CameraActivity under Robolectric with no camera device. `open` builds it with a mode in
 * the "type" extra, and `ShotResults` feeds its CameraView a picture, video or recording-end
 * callback. `preview` runs queued main-looper work, checks the activity the camera started for
 * result, and builds that activity from the same intent. `returnTo` hands the finished preview's
 * result back to the camera. The tests check that an accepted shot ends the camera with
 * `RESULT_OK` and the file's Uri, that the mode buttons switch the CameraView and are locked
 * during a shot, and that recording again leaves the camera open.
 */
package com.cyrovex.ui.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.cyrovex.R
import com.cyrovex.testing.AppTest
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.ShotResults
import com.otaliastudios.cameraview.controls.Mode
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

class CameraActivityTest : AppTest() {

    /** Opens the camera as WebContentFragment does, with the mode in the "type" extra. */
    private fun open(type: Int): CameraActivity = Robolectric.buildActivity(CameraActivity::class.java,
        Intent(app, CameraActivity::class.java).putExtra("type", type)).setup().get()

    /**
     * Looks the CameraView up by id on each use, so it keeps no state between calls.
     */
    private val CameraActivity.camera get() = findViewById<CameraView>(R.id.camera)

    /** The preview the camera started for [code], launched from its intent. */
    private inline fun <reified T : Activity> preview(camera: CameraActivity, code: Int): Pair<Intent, T> {
        // Runs pending main-thread work first, so a preview start queued from a callback is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the next start-for-result from the shadow's queue, so each call consumes exactly
        // one start.
        val started = shadowOf(camera).nextStartedActivityForResult
        assertEquals(code, started.requestCode)
        assertEquals(T::class.java.name, started.intent.component!!.className)
        // The intent is returned along with the built preview so that `returnTo` can match the
        // result to this request.
        return started.intent to Robolectric.buildActivity(T::class.java, started.intent).setup().get()
    }

    /** Hands the finished preview's result back to the camera, as the system would. */
    private fun returnTo(camera: CameraActivity, started: Intent, preview: Activity) {
        // The preview must have called finish, so its result code and data are final before they
        // are delivered.
        assertTrue(preview.isFinishing)
        // Robolectric matches the intent to the camera's recorded request and calls its
        // `onActivityResult` with the preview's code and data.
        shadowOf(camera).receiveResult(started, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
    }

    @Test
    fun acceptedPictureAndVideoReachTheCallerAsTheFileUri() {
        // Encodes an 8×8 bitmap as JPEG at quality 90, giving real decodable bytes to compare
        // against the saved file byte for byte.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val photo = open(CameraActivity.CAMERA_CODE)
        ShotResults.pictureTaken(photo.camera, jpeg)
        val (pictureIntent, picture) = preview<PicturePreviewActivity>(photo, CameraActivity.CAMERA_CODE)
        // Waits until the preview has put the picture in its ImageView before pressing accept.
        waitFor { picture.findViewById<ImageView>(R.id.image).drawable != null }
        picture.findViewById<View>(R.id.acceptPreviewPicture).performClick()
        waitFor { picture.isFinishing }
        returnTo(photo, pictureIntent, picture)
        assertTrue(photo.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(photo).resultCode)
        // The result data is a file Uri, and that file must hold exactly the JPEG bytes given to
        // `pictureTaken`.
        assertArrayEquals(jpeg, File(shadowOf(photo).resultIntent.data!!.path!!).readBytes())

        val recorder = open(CameraActivity.VIDEO_CODE)
        // Three bytes are enough, since the preview only points its VideoView at the file.
        val file = File(app.filesDir, "video.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ShotResults.videoTaken(recorder.camera, file)
        val (videoIntent, video) = preview<VideoPreviewActivity>(recorder, CameraActivity.VIDEO_CODE)
        val player = shadowOf(video.findViewById<VideoView>(R.id.video))
        // Compares paths only, so a scheme added to the VideoView's URI string does not matter.
        assertEquals(file.toURI().path, Uri.parse(player.videoURIString).path)
        // The preview must start playback without any click.
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        video.findViewById<View>(R.id.accept).performClick()
        returnTo(recorder, videoIntent, video)
        assertTrue(recorder.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).resultCode)
        assertEquals(file.path, shadowOf(recorder).resultIntent.data!!.path)
    }

    @Test
    fun modeButtonsSwitchTheCameraAndAShotLocksThemUntilRecordingEndsOrThePictureIsTaken() {
        val activity = open(CameraActivity.VIDEO_CODE)
        val label = activity.findViewById<TextView>(R.id.countDownTimer)
        val pictureMode = activity.findViewById<View>(R.id.cameraAction)
        val videoMode = activity.findViewById<View>(R.id.videoAction)
        // Opening with `VIDEO_CODE` starts the camera in video mode, labelled "Video".
        assertEquals(Mode.VIDEO, activity.camera.mode)
        assertEquals("Video", label.text.toString())
        pictureMode.performClick()
        assertEquals(Mode.PICTURE, activity.camera.mode)
        assertEquals("Foto", label.text.toString())
        videoMode.performClick()
        assertEquals(Mode.VIDEO, activity.camera.mode)

        // In video mode the shot button starts a recording, shows the 25-second toast and disables
        // both mode buttons.
        activity.findViewById<View>(R.id.actionShot).performClick()
        assertEquals("Grabando por 25 segundos...", ShadowToast.getTextOfLatestToast())
        assertFalse(pictureMode.isEnabled || videoMode.isEnabled)
        ShotResults.recordingEnded(activity.camera)
        // Runs queued main-thread work so that whatever follows the recording-end callback has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pictureMode.isEnabled && videoMode.isEnabled)

        pictureMode.performClick()
        activity.findViewById<View>(R.id.actionShot).performClick()
        assertFalse(pictureMode.isEnabled || videoMode.isEnabled)
        // An empty byte array is enough here, because this picture is never accepted.
        ShotResults.pictureTaken(activity.camera, byteArrayOf())
        val (pictureIntent, picture) = preview<PicturePreviewActivity>(activity, CameraActivity.CAMERA_CODE)
        picture.onBackPressed() // back to the camera without accepting
        returnTo(activity, pictureIntent, picture)
        // Leaving the preview without accepting unlocks the mode buttons again.
        assertTrue(pictureMode.isEnabled && videoMode.isEnabled)
    }

    @Test
    fun recordingAgainFromThePreviewKeepsTheCameraOpen() {
        val recorder = open(CameraActivity.VIDEO_CODE)
        // The file is never written, because only the preview start and its cancel are checked.
        ShotResults.videoTaken(recorder.camera, File(app.filesDir, "video.mp4"))
        val (videoIntent, video) = preview<VideoPreviewActivity>(recorder, CameraActivity.VIDEO_CODE)
        video.findViewById<View>(R.id.record).performClick()
        // "Record again" finishes the preview with `RESULT_CANCELED` rather than `RESULT_OK`.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).resultCode)
        returnTo(recorder, videoIntent, video)
        // A canceled result keeps the camera running for another shot instead of finishing it.
        assertFalse(recorder.isFinishing)
    }
}
