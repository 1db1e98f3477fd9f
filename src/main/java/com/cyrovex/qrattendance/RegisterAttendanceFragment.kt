/*
 * Shows a bottom sheet that registers a student's check-in or check-out, reading the student, QR
 * payload and mode from the arguments that newInstance packs. onCreate unpacks those arguments,
 * gets the view model from the injected factory and wires observers that switch between the form,
 * progress, success and failure views. onViewCreated fills in the name, avatar and button, and in
 * check-in mode starts registration at once. Registration goes through onRegisterPressed when the
 * QR payload is empty and through changeStatus otherwise. The host hears about closing through
 * OnCancelledListener, both on a user cancel and on the view model's close event.
 */
package com.cyrovex.qrattendance

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrovex.qrattendance.databinding.QrAttendanceFragmentRegisterAttendanceBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

class RegisterAttendanceFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: QrAttendanceFragmentRegisterAttendanceBinding

    private lateinit var viewModel: RegisterAttendanceViewModel

    private var onCancelledListener: OnCancelledListener? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before onCreate
        // builds the view model from it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Overwritten in onCreate; Bundle.getInt gives 0, not -1, when the key is absent.
     */
    private var profileId: Int = -1
    private lateinit var qrData: String
    private lateinit var studentName: String
    private lateinit var studentLastName: String
    private lateinit var studentAvatar: String
    private lateinit var mode: Mode
    private lateinit var profileTypeMode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments and each !! throw if the fragment was not built through newInstance or
        // a string key is missing.
        requireArguments().apply {
            profileId = getInt(KEY_PROFILE_ID)
            qrData = getString(KEY_QR_DATA)!!
            studentName = getString(KEY_STUDENT_NAME)!!
            studentLastName = getString(KEY_STUDENT_LAST_NAME)!!
            studentAvatar = getString(KEY_STUDENT_AVATAR)!!
            // Mode is an enum, so it travels in the Bundle as a Serializable and is cast back
            // here.
            mode = getSerializable(KEY_MODE) as Mode
            profileTypeMode = getString(KEY_PROFILE_TYPE_MODE)!!
        }

        viewModel = ViewModelProvider(this, viewModelFactory)[RegisterAttendanceViewModel::class.java]

        // These observers touch binding before onCreateView runs, which works because LiveData
        // only delivers once this lifecycle owner is started, after the view exists.
        viewModel.progressIndicator().observe(this) { show ->
            binding.contentViews.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
            // The result content is shown by its own observer, never by the progress ending.
            binding.successContent.visibility = View.INVISIBLE
            binding.failureContent.visibility = View.INVISIBLE
        }
        viewModel.showSuccessContent().observe(this) { show ->
            binding.contentViews.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.progressBar.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.successContent.visibility = if (show) View.VISIBLE else View.GONE
            binding.failureContent.visibility = if (show) View.INVISIBLE else View.VISIBLE
        }
        viewModel.showFailureContent().observe(this) { show ->
            binding.contentViews.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.progressBar.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.successContent.visibility = if (show) View.INVISIBLE else View.VISIBLE
            binding.failureContent.visibility = if (show) View.VISIBLE else View.GONE
        }
        viewModel.closeDialogEvent().observe(this) {
            // The listener call and dismissal happen only when getContentIfNotHandled returns
            // non-null.
            it.getContentIfNotHandled()?.let {
                // dismissAllowingStateLoss does not trigger onCancel, so the listener is called
                // here explicitly.
                onCancelledListener?.onCanceled()
                // Allows closing even after the fragment's state has been saved, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QrAttendanceFragmentRegisterAttendanceBinding.inflate(layoutInflater)

        return binding.getRoot()
    }

    /**
     * The name and button labels are built from literals and concatenation rather than string
     * resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            contentViews.visibility = View.VISIBLE
            progressBar.visibility = View.GONE

            // For example "Ana" and "Ruiz" display as "Ana Ruiz".
            studentFullName.text = "$studentName $studentLastName"

            Glide.with(this@RegisterAttendanceFragment)
                .load(studentAvatar)
                .into(binding.avatar)

            registerBtn.setOnClickListener {
                viewModel.onRegisterPressed(
                    profileId,
                    mode
                )
            }

            registerBtn.setBackgroundColor(
                when (mode) {
                    // In check-in mode the call fires from onViewCreated, only when the sheet first
                    // opens: a view recreated from saved state does not register again.
                    Mode.CHECK_IN -> {
                        // Check-in is registered right away when the sheet opens
                        if (savedInstanceState == null) {
                            // An empty qrData, such as "", calls onRegisterPressed with the
                            // profile id and mode; any other value sends the QR payload through
                            // changeStatus.
                            if (qrData.isEmpty()) viewModel.onRegisterPressed(profileId, mode) else changeStatus()
                        }
                        // The when returns the button colour, green for check-in and red for
                        // check-out, after any registration call.
                        ContextCompat.getColor(requireContext(), R.color.green)
                    }
                    Mode.CHECK_OUT -> {
                        ContextCompat.getColor(requireContext(), R.color.red)
                    }
                }
            )

            // In both modes a tap follows the same rule as the automatic check-in: empty qrData
            // goes to onRegisterPressed, otherwise to changeStatus.
            registerBtn.setOnClickListener {
                if (qrData.isEmpty()) viewModel.onRegisterPressed(
                    profileId,
                    mode
                ) else changeStatus()
            }

            registerBtnText.text = when (mode) {
                Mode.CHECK_IN -> "Registrar entrada"
                Mode.CHECK_OUT -> "Registrar salida"
            }
        }
    }

    private fun changeStatus() {
        // The id is passed as text, so profile 42 becomes "42"; the last argument is always true
        // here.
        viewModel.changeStatus(profileId.toString(), qrData, profileTypeMode, true)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the user cancels the sheet, for example by back press or tapping outside, not
        // when the code dismisses it.
        onCancelledListener?.onCanceled()
    }

    /**
     * Held in a plain field, so after the fragment is recreated it is null until the host sets it
     * again.
     */
    fun setActionListener(listener: OnCancelledListener) {
        this.onCancelledListener = listener
    }

    interface OnCancelledListener {
        fun onCanceled()
    }

    enum class Mode {
        CHECK_IN, CHECK_OUT
    }

    companion object {

        private const val KEY_PROFILE_ID = "PROFILE_ID"
        private const val KEY_QR_DATA = "QR_DATA"
        private const val KEY_STUDENT_NAME = "STUDENT_NAME"
        private const val KEY_STUDENT_LAST_NAME = "STUDENT_LAST_NAME"
        private const val KEY_STUDENT_AVATAR = "STUDENT_AVATAR"
        private const val KEY_MODE = "MODE"
        private const val KEY_PROFILE_TYPE_MODE = "PROFILE_TYPE_MODE"

        fun newInstance(
            profileId: Int,
            qrData: String,
            studentName: String,
            studentLastName: String,
            studentAvatar: String,
            mode: Mode,
            profileTypeCheck: String
        ) =
            RegisterAttendanceFragment().apply {
                // The profile type is stored under KEY_PROFILE_TYPE_MODE and read back into
                // profileTypeMode in onCreate.
                arguments = bundleOf(
                    KEY_PROFILE_ID to profileId,
                    KEY_QR_DATA to qrData,
                    KEY_STUDENT_NAME to studentName,
                    KEY_STUDENT_LAST_NAME to studentLastName,
                    KEY_STUDENT_AVATAR to studentAvatar,
                    KEY_MODE to mode,
                    KEY_PROFILE_TYPE_MODE to profileTypeCheck
                )
            }
    }
}
