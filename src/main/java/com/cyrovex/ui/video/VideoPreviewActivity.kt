package com.cyrovex.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cyrovex.databinding.VideoPreviewLayoutBinding
import com.otaliastudios.cameraview.VideoResult

/**
 * Plays the video CameraActivity handed over through [setVideoResult]. Accept returns RESULT_OK
 * with the video file's Uri as the data; record goes back to the camera to shoot again.
 */
class VideoPreviewActivity : AppCompatActivity() {

    companion object {
        private var videoResult: VideoResult? = null

        @JvmStatic
        fun setVideoResult(result: VideoResult?) {
            videoResult = result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VideoPreviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val result = videoResult ?: run {
            finish()
            return
        }
        val uri = Uri.fromFile(result.file)
        binding.video.setVideoURI(uri)
        binding.video.start()
        binding.accept.setOnClickListener {
            setResult(RESULT_OK, Intent().setData(uri))
            finish()
        }
        binding.record.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) videoResult = null
    }
}
