package com.cyrovex.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cyrovex.databinding.CameraPreviewLayoutBinding
import com.otaliastudios.cameraview.PictureResult

import java.io.File

/**
 * Shows the picture CameraActivity handed over through [setPictureResult]. Accept writes it to a
 * file and returns RESULT_OK with the file's Uri as the data; back returns to the camera.
 */
class PicturePreviewActivity : AppCompatActivity() {

    companion object {
        private var pictureResult: PictureResult? = null

        @JvmStatic
        fun setPictureResult(result: PictureResult?) {
            pictureResult = result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CameraPreviewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val result = pictureResult ?: run {
            finish()
            return
        }
        result.toBitmap(1000, 1000) { bitmap -> binding.image.setImageBitmap(bitmap) }
        binding.acceptPreviewPicture.setOnClickListener {
            result.toFile(File(filesDir, "picture.jpg")) { file ->
                if (file != null) {
                    setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) pictureResult = null
    }
}
