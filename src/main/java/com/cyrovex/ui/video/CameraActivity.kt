/*
 * Captures one photo or one video with CameraView and hands the result to a preview screen. The
 * starting mode comes from the intent's "type" extra, and two buttons switch modes afterwards.
 * Tapping the shutter disables the mode buttons and starts a capture. The Listener callbacks pass
 * the result to the preview activity through a static setter, start it for result and re-enable
 * the buttons. When a preview returns RESULT_OK, this activity forwards the data as its own result
 * and finishes.
 */
package com.cyrovex.ui.video

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cyrovex.R
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode

import java.io.File

class CameraActivity : AppCompatActivity() {

    /**
     * These lazy lookups resolve on first access, which must come after setContentView in
     * onCreate.
     */
    private val camera: CameraView by lazy { findViewById<CameraView>(R.id.camera) }
    private val countDownTimer by lazy { findViewById<TextView>(R.id.countDownTimer) }
    private val cameraAction by lazy { findViewById<ImageButton>(R.id.cameraAction) }
    private val videoAction by lazy { findViewById<ImageButton>(R.id.videoAction) }

    /**
     * Zero means no picture is pending; capturePicture sets it and onPictureTaken resets it after
     * launching the preview.
     */
    private var captureTime: Long = 0
    private var recordingCountDown: CountDownTimer? = null

    companion object {
        /**
         * CAMERA_CODE and VIDEO_CODE are request codes matched in onActivityResult, and
         * CAMERA_CODE also selects picture mode from the "type" extra.
         */
        const val CAMERA_CODE = 134
        const val VIDEO_CODE = 431
        /**
         * Milliseconds, used both as the takeVideo duration and as the countdown length: 25000 ms
         * is 25 s.
         */
        const val MAX_VIDEO_LIMIT = 25000
        private val LOG = CameraLogger.create("CameraActivity")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_layout)
        // If extras exist but have no "type" key, getInt returns 0, which is not CAMERA_CODE, so
        // video mode is chosen; only null extras fall back to picture mode.
        val intentCode = intent.extras?.getInt("type") ?: CAMERA_CODE
        val validMode = if (intentCode == CAMERA_CODE) {
            countDownTimer.text = "Foto"
            Mode.PICTURE
        } else {
            countDownTimer.text = "Video"
            Mode.VIDEO
        }
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)

        // Camera setup
        camera.setLifecycleOwner(this)
        camera.addCameraListener(Listener())
        camera.mode = validMode

        // Change mode listener
        cameraAction.setOnClickListener {
            countDownTimer.text = "Foto"
            camera.mode = Mode.PICTURE
        }
        videoAction.setOnClickListener {
            countDownTimer.text = "Video"
            camera.mode = Mode.VIDEO
        }

        // Take shot listener
        findViewById<ImageView>(R.id.actionShot).setOnClickListener {
            // The mode buttons are re-enabled once the picture is taken or the recording ends.
            disableActions()
            // The mode is read when the shutter is tapped, so the last mode button pressed decides
            // the capture type.
            if (camera.mode == Mode.PICTURE) capturePicture() else captureVideo()
        }
    }

    private fun message(content: String, important: Boolean) {
        if (important) {
            LOG.w(content)
            Toast.makeText(this, content, Toast.LENGTH_LONG).show()
        } else {
            LOG.i(content)
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
        }
    }

    private fun disableActions() {
        cameraAction.isEnabled = false
        videoAction.isEnabled = false
    }

    private fun capturePicture() {
        if (camera.mode == Mode.VIDEO) return message(
            "Can't take HQ pictures while in VIDEO mode.", false
        )
        // A tap while a picture is pending does nothing, and the buttons stay disabled until that
        // picture's callback re-enables them.
        if (camera.isTakingPicture) return
        // Saved so onPictureTaken can measure the delay from request to callback.
        captureTime = System.currentTimeMillis()
        message("Procesando foto...", false)
        camera.takePicture()
    }

    private fun captureVideo() {
        if (camera.mode == Mode.PICTURE) return message(
            "Can't record HQ videos while in PICTURE mode.", false
        )
        if (camera.isTakingPicture || camera.isTakingVideo) return
        message("Grabando por 25 segundos...", true)
        // Every recording targets the same path, video.mp4 in the app's files directory.
        camera.takeVideo(File(filesDir, "video.mp4"), MAX_VIDEO_LIMIT)
    }

    override fun onDestroy() {
        // Cancelled so a pending tick does not write to the view after the activity is destroyed.
        recordingCountDown?.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // all() on an empty array returns true, so an empty grantResults array also counts as
        // granted.
        val ok = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (ok && !camera.isOpened()) camera.open()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
        if (requestCode == VIDEO_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private inner class Listener : CameraListener() {

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            message("Got CameraException #" + exception.reason, true)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // A picture taken while recording is only reported by its size; no preview is
            // launched.
            if (camera.isTakingVideo) {
                message("Captured while taking video. Size=" + result.size, false)
                return
            }

            val callbackTime = System.currentTimeMillis()
            // Without a recorded start time, a 300 ms delay is assumed: a callback at 1000 gives
            // captureTime 700 and a delay of 300.
            if (captureTime == 0L) captureTime = callbackTime - 300
            LOG.w("onPictureTaken called! Launching activity. Delay:", callbackTime - captureTime)
            // The result is passed through a static setter, not through the intent, before the
            // preview starts.
            PicturePreviewActivity.setPictureResult(result)
            val intent = Intent(this@CameraActivity, PicturePreviewActivity::class.java)
            intent.putExtra("delay", callbackTime - captureTime)
            startActivityForResult(intent, CAMERA_CODE)
            captureTime = 0
            cameraAction.isEnabled = true
            videoAction.isEnabled = true
            LOG.w("onPictureTaken called! Launched activity.")
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            LOG.w("onVideoTaken called! Launching activity.")
            VideoPreviewActivity.setVideoResult(result)
            val intent = Intent(this@CameraActivity, VideoPreviewActivity::class.java)
            startActivityForResult(intent, VIDEO_CODE)
            LOG.w("onVideoTaken called! Launched activity.")
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            // The countdown starts when recording actually begins, not when the shutter is tapped.
            startCountDown()
            LOG.w("onVideoRecordingStart!")
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            message("Procesando video tomado...", false)
            LOG.w("onVideoRecordingEnd!")
            // If recording ends early, this stops the countdown so it no longer updates the label.
            recordingCountDown?.cancel()
            cameraAction.isEnabled = true
            videoAction.isEnabled = true
        }
    }

    private fun startCountDown() {
        // Ticks every 1000 ms and shows whole seconds, so 24500 ms left displays 24; onFinish is
        // empty, so the label keeps the last tick's text.
        recordingCountDown = object: CountDownTimer(MAX_VIDEO_LIMIT.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownTimer.text = "Segundos restantes: ${millisUntilFinished / 1000}"
            }

            override fun onFinish() {

            }

        }.start()
    }
}
