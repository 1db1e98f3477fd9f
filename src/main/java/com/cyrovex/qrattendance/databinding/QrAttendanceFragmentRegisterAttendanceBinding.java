/*
 * Wraps the attendance-registration layout so callers get typed, non-null references to its
 * avatar, name text, success and failure content, progress bar and register button. Both inflate
 * overloads end in bind, which looks up each required child by id. If any is absent, bind throws a
 * NullPointerException naming the first missing id, so a binding is only built when every view
 * exists. The root must be a ConstraintLayout, and getRoot returns that same view as the screen's
 * content.
 */
package com.cyrovex.qrattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.qrattendance.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class QrAttendanceFragmentRegisterAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * A ConstraintLayout Group, which shows or hides the views it references together without being
   * their parent.
   */
  @NonNull
  public final Group contentViews;

  @NonNull
  public final TextView failureContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout registerBtn;

  @NonNull
  public final TextView registerBtnText;

  @NonNull
  public final TextView studentFullName;

  @NonNull
  public final LinearLayout successContent;

  private QrAttendanceFragmentRegisterAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull Group contentViews,
      @NonNull TextView failureContent, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout registerBtn, @NonNull TextView registerBtnText,
      @NonNull TextView studentFullName, @NonNull LinearLayout successContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentViews = contentViews;
    this.failureContent = failureContent;
    this.progressBar = progressBar;
    this.registerBtn = registerBtn;
    this.registerBtnText = registerBtnText;
    this.studentFullName = studentFullName;
    this.successContent = successContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrAttendanceFragmentRegisterAttendanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrAttendanceFragmentRegisterAttendanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and attached afterwards, so root is
    // the layout's own root view, not the parent. The parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.qr_attendance_fragment_register_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrAttendanceFragmentRegisterAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and lookups stop at the first miss.
    // Breaking out of this block therefore leaves id holding the first missing view's id.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentViews;
      Group contentViews = ViewBindings.findChildViewById(rootView, id);
      if (contentViews == null) {
        break missingId;
      }

      id = R.id.failureContent;
      TextView failureContent = ViewBindings.findChildViewById(rootView, id);
      if (failureContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      FrameLayout registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerBtnText;
      TextView registerBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnText == null) {
        break missingId;
      }

      id = R.id.studentFullName;
      TextView studentFullName = ViewBindings.findChildViewById(rootView, id);
      if (studentFullName == null) {
        break missingId;
      }

      id = R.id.successContent;
      LinearLayout successContent = ViewBindings.findChildViewById(rootView, id);
      if (successContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the passed root is not a ConstraintLayout, even
      // when all children were found.
      return new QrAttendanceFragmentRegisterAttendanceBinding((ConstraintLayout) rootView, avatar,
          contentViews, failureContent, progressBar, registerBtn, registerBtnText, studentFullName,
          successContent);
    }
    // Turns the missing id into its package:id/name resource string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
