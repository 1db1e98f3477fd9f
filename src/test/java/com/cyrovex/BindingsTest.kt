/*
 * Robolectric check that each view binding of the app and of the QR attendance screens inflates
 * its layout under the app theme; a binding that fails throws and fails the test.
 */
package com.cyrovex

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cyrovex.databinding.ActivityMainBinding
import com.cyrovex.databinding.BottomSheetLayoutBinding
import com.cyrovex.databinding.CameraLayoutBinding
import com.cyrovex.databinding.CameraPreviewLayoutBinding
import com.cyrovex.databinding.FragmentAuthBinding
import com.cyrovex.databinding.FragmentWebContentBinding
import com.cyrovex.databinding.OptionViewBinding
import com.cyrovex.databinding.SpinnerTextBinding
import com.cyrovex.databinding.VideoPreviewLayoutBinding
import com.cyrovex.qrattendance.databinding.QrAttendanceFragmentRegisterAttendanceBinding
import com.cyrovex.qrattendance.databinding.QrAttendanceFragmentTakeAttendanceQrreaderBinding
import com.cyrovex.testing.AppTest
import org.junit.Test

class BindingsTest : AppTest() {

    /** A binding throws when its layout lacks one of its ids or holds it as another view type. */
    @Test
    fun everyBindingInflatesItsLayout() {
        withCameras()
        // Wraps the application in AppTheme so the theme attributes the layouts refer to resolve
        // during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        ActivityMainBinding.inflate(inflater)
        BottomSheetLayoutBinding.inflate(inflater)
        CameraLayoutBinding.inflate(inflater)
        CameraPreviewLayoutBinding.inflate(inflater)
        FragmentAuthBinding.inflate(inflater)
        FragmentWebContentBinding.inflate(inflater)
        // This binding's inflate takes a parent, as generated for a layout whose root is merge; a
        // throwaway LinearLayout receives its views.
        OptionViewBinding.inflate(inflater, LinearLayout(inflater.context))
        SpinnerTextBinding.inflate(inflater)
        VideoPreviewLayoutBinding.inflate(inflater)
        // These two bindings live in the qrattendance package and are generated from its own
        // layouts.
        QrAttendanceFragmentRegisterAttendanceBinding.inflate(inflater)
        QrAttendanceFragmentTakeAttendanceQrreaderBinding.inflate(inflater)
    }
}
