/*
 * Hosts a QR camera reader that turns each scanned code into an attendance check-in or check-out
 * sheet. A read goes through getStatusProfile to the view model, and the view model's one-shot
 * events come back to observers registered in onCreate. Each observer opens a
 * RegisterAttendanceFragment bottom sheet whose cancel callback tells the view model the dialog
 * closed. Camera permission and front/back switching are handled by replacing this fragment with a
 * fresh instance whose arguments carry the chosen Camera.
 */
package com.cyrovex.qrattendance

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.cyrovex.qrattendance.RegisterAttendanceFragment.Mode
import com.cyrovex.qrattendance.databinding.QrAttendanceFragmentTakeAttendanceQrreaderBinding
import com.cyrovex.qrattendance.extension.isNumeric
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 *
 * A TakeAttendanceQRReaderFragment fragment to Take a Attendance by QR Reader.
 *
 */
class TakeAttendanceQRReaderFragment : Fragment() {
    /**
     * Chooses which lens the reader opens in onViewCreated; it travels in the arguments so it
     * survives a relaunch.
     */
    enum class Camera {
        FRONT, BACK
    }

    /**
     * Kept so an indefinite error snackbar can be dismissed in onDestroyView instead of outliving
     * the view.
     */
    private var snackbar: Snackbar? = null
    /**
     * Holds the most recently shown sheet; each new event overwrites it.
     */
    private var registerAttendanceFragment: RegisterAttendanceFragment? = null
    private lateinit var binding: QrAttendanceFragmentTakeAttendanceQrreaderBinding
    private val disposables = CompositeDisposable()
    private lateinit var viewModel: TakeAttendanceQRReaderViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var camera: Camera

    /**
     * Injection runs before super.onAttach so viewModelFactory is set by the time onCreate builds
     * the view model.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments from newInstance; creating the fragment any other way makes
        // requireArguments throw here.
        camera = requireArguments().getSerializable(KEY_CAMERA) as Camera

        viewModel =
                ViewModelProvider(this, viewModelFactory).get(
                        TakeAttendanceQRReaderViewModel::class.java
                )

        // Observers use the fragment as lifecycle owner, and only a non-null contentIfNotHandled
        // opens a sheet, so an event that yields no content shows nothing.
        viewModel
                .checkInStudentEvents()
                .observe(
                        this, Observer { event ->
                    event.contentIfNotHandled?.let { student ->
                        registerAttendanceFragment = RegisterAttendanceFragment.newInstance(
                                student.id,
                                "",
                                student.name,
                                student.lastname,
                                student.avatarPath ?: DEFAULT_AVATAR,
                                Mode.CHECK_IN,
                                ""
                        )

                        // Every sheet uses the same tag, so all event types share one name in the
                        // fragment manager.
                        registerAttendanceFragment?.show(
                                requireFragmentManager(),
                                TAG_REGISTER_STUDENT_BOTTOM_SHEET
                        )

                        registerAttendanceFragment?.setActionListener(
                                object : RegisterAttendanceFragment.OnCancelledListener {
                                    // Closing the sheet is reported back so the view model can
                                    // resume handling scans.
                                    override fun onCanceled() {
                                        viewModel.onDialogClosed()
                                    }
                                }
                        )
                    }
                }
                )

        viewModel
                .checkOutStudentEvents()
                .observe(
                        this, Observer { event ->
                    event.contentIfNotHandled?.let { student ->
                        registerAttendanceFragment = RegisterAttendanceFragment.newInstance(
                                student.id,
                                "",
                                student.name,
                                student.lastname,
                                student.avatarPath ?: DEFAULT_AVATAR,
                                Mode.CHECK_OUT,
                                ""
                        )

                        registerAttendanceFragment?.show(
                                requireFragmentManager(),
                                TAG_REGISTER_STUDENT_BOTTOM_SHEET
                        )

                        registerAttendanceFragment?.setActionListener(
                                object : RegisterAttendanceFragment.OnCancelledListener {
                                    override fun onCanceled() {
                                        viewModel.onDialogClosed()
                                    }
                                }
                        )
                    }
                }
                )

        viewModel
                .errorLoadingStudentsEvents()
                .observe(
                        this, Observer { event ->
                    event.contentIfNotHandled?.let {
                        // requireView throws if this event arrives while no view exists, unlike
                        // the view?.let guard used for status errors.
                        snackbar = Snackbar.make(requireView(), "Ocurrió un error de cargado", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Reintentar") {
                                    // Retry simply reloads students; the snackbar stays until the
                                    // action is tapped or the view is destroyed.
                                    viewModel.fetchStudents()
                                }
                        snackbar?.show()
                    }
                }
                )

        viewModel
                .checkedStatusEvents()
                .observe(
                        this, Observer { event ->
                    event.contentIfNotHandled?.let { status ->
                        val mode = if (status.checkedIn) Mode.CHECK_OUT else Mode.CHECK_IN
                        val id = status.id
                        // A numeric id is parsed whole; otherwise the text after the first
                        // underscore is parsed, e.g. "stu_34" gives 34.
                        val profileId = if (id.isNumeric(id)) Integer.parseInt(id) else Integer.parseInt(id.substringAfter("_"))

                        registerAttendanceFragment = RegisterAttendanceFragment.newInstance(
                                profileId = profileId,
                                qrData = "",
                                studentName = status.name,
                                studentLastName = status.lastName,
                                studentAvatar = status.avatarUrl ?: DEFAULT_AVATAR,
                                mode = mode,
                                profileTypeCheck = ""
                        )

                        registerAttendanceFragment?.show(
                                requireFragmentManager(),
                                TAG_REGISTER_STUDENT_BOTTOM_SHEET
                        )

                        registerAttendanceFragment?.setActionListener(
                                object : RegisterAttendanceFragment.OnCancelledListener {
                                    override fun onCanceled() {
                                        viewModel.onDialogClosed()
                                    }
                                }
                        )
                    }
                }
                )

        viewModel.checkedProfileStatusEvents().observe(
                this, Observer { event ->
            event.contentIfNotHandled?.let { status ->
                val type = if (status.checkedIn) "out" else "in"
                val mode = if (status.checkedIn) Mode.CHECK_OUT else Mode.CHECK_IN
                // A null or non-numeric id falls back to 0 rather than failing the parse.
                val id = status.id?.takeIf { it.isNumeric(it) }?.toInt() ?: 0
                // A null qrData becomes an empty string so the sheet always receives text.
                val qrData = status.qrData ?: ""

                registerAttendanceFragment = RegisterAttendanceFragment.newInstance(
                        profileId = id,
                        qrData = qrData,
                        studentName = status.firstName,
                        studentLastName = status.lastName,
                        studentAvatar = status.avatarUrl ?: DEFAULT_AVATAR,
                        mode = mode,
                        profileTypeCheck = type
                )

                registerAttendanceFragment?.show(
                        requireFragmentManager(),
                        TAG_REGISTER_STUDENT_BOTTOM_SHEET
                )

                registerAttendanceFragment?.setActionListener(
                        object : RegisterAttendanceFragment.OnCancelledListener {
                            override fun onCanceled() {
                                viewModel.onDialogClosed()
                            }
                        }
                )
            }
        }
        )

        viewModel.errorCheckedStatusEvents().observe(
                this, Observer { event ->
            event.contentIfNotHandled?.let { qrData ->
                view?.let {
                    snackbar = Snackbar.make(
                            it,
                            getString(R.string.qr_an_error_occurred),
                            Snackbar.LENGTH_INDEFINITE
                    ).setAction(getString(R.string.retry_label)) {
                        // The dialog-closed signal is sent before the repeated lookup, the same
                        // signal a cancelled sheet sends.
                        viewModel.onDialogClosed()
                        getStatusProfile(qrData = qrData)
                    }
                    snackbar?.show()
                }
            }
        }
        )
    }

    /**
     * Routes a scan by shape: all-numeric text goes to getCheckedStatus, anything else to
     * getCheckedProfileStatus with the full text plus its split parts.
     */
    private fun getStatusProfile(qrData: String, mProfileType: String = "student") {
        if (qrData.isNumeric(qrData)) viewModel.getCheckedStatus(qrData)
        else {
            // Split at the first underscore: "42_teacher" gives id "42" and type "teacher"; with
            // no underscore both parts are the whole string, since Kotlin's default for a missing
            // delimiter returns the receiver.
            val profileType = qrData.substringAfter("_")
            val id = qrData.substringBefore("_")
            viewModel.getCheckedProfileStatus(qrData, id, profileType)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container, so the root is not attached here; the fragment framework
        // adds it.
        binding = QrAttendanceFragmentTakeAttendanceQrreaderBinding.inflate(
                layoutInflater
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back closes the whole host activity rather than popping this fragment.
        binding.backBtn.setOnClickListener {
            requireActivity().finish()
        }
        // Without permission the reader is left unconfigured; the permission result relaunches the
        // fragment, and this method then runs again with access granted.
        if (needsCameraPermission()) {
            requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            // Autofocus retriggers every 2000 ms while the preview runs.
            binding.qrReader.setAutofocusInterval(2000L)
            // Each decoded code starts a status lookup; the corner points are ignored.
            binding.qrReader.setOnQRCodeReadListener { text, points ->
                getStatusProfile(qrData = text)
            }

            when (camera) {
                Camera.FRONT -> {
                    binding.qrReader.setFrontCamera()
                }
                Camera.BACK -> {
                    binding.qrReader.setBackCamera()
                }
            }

            // Switching cameras replaces this fragment with a new instance for the other lens
            // instead of changing the running preview.
            binding.toggleCameraBtn.setOnClickListener {
                when (camera) {
                    Camera.FRONT -> {
                        reLaunchFragment(Camera.BACK)
                    }
                    Camera.BACK -> {
                        reLaunchFragment(Camera.FRONT)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The preview runs only between onResume and onPause, so it is released whenever the
        // fragment is not in the foreground.
        binding.qrReader.startCamera()
    }


    override fun onPause() {
        // Stopped before super.onPause so the camera is freed while the fragment is still resumed.
        binding.qrReader.stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        // The snackbar is dismissed with the view because it was anchored to that view.
        disposables.clear()
        snackbar?.dismiss()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty results array, as when the request is interrupted, counts as a denial and
            // closes the activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Relaunching with the same camera rebuilds the view now that permission is held.
                reLaunchFragment(camera)
            } else {
                requireActivity().finish()
            }
        }
    }

    private fun reLaunchFragment(camera: Camera) {
        // Replaces whatever sits in the activity's content root, so this fragment is expected to
        // live there.
        requireFragmentManager().beginTransaction().replace(
                android.R.id.content,
                TakeAttendanceQRReaderFragment.newInstance(camera)
        ).commitAllowingStateLoss()
    }

    private fun needsCameraPermission(): Boolean {
        // True whenever the CAMERA permission is anything other than granted.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                .let { permissionStatus -> permissionStatus != PackageManager.PERMISSION_GRANTED }
    }

    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 7
        private const val TAG_REGISTER_STUDENT_BOTTOM_SHEET = "REGISTER_STUDENT_BOTTOM_SHEET"
        private const val KEY_CAMERA = "CAMERA"
        private const val DEFAULT_AVATAR = "https://my.school.example/assets/img/silhouette.png"

        @JvmStatic
        fun newInstance(camera: Camera) = TakeAttendanceQRReaderFragment().apply {
            arguments = bundleOf(KEY_CAMERA to camera)
        }

    }
}
