package com.cyrovex.qrattendance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the QR reader in android.R.id.content, where the reader's own relaunch puts its
 * replacement. The fragments find their injector through the application (CyrovexApp).
 */
class QrAttendanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the reader itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    android.R.id.content,
                    TakeAttendanceQRReaderFragment.newInstance(TakeAttendanceQRReaderFragment.Camera.BACK)
                )
                .commit()
        }
    }
}
