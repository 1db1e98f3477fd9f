/*
 * Wraps the QR-reader screen's layout, exposing its back button, camera toggle button,
 * scanner-area image, QR reader view and surrounding frame as typed, non-null fields. Inflation
 * always goes through bind, which checks the five child ids in order. It throws a
 * NullPointerException naming the first absent one, so the class never holds a partial set of
 * views.
 */
package com.cyrovex.qrattendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.cyrovex.qrattendance.R;

public final class QrAttendanceFragmentTakeAttendanceQrreaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final RelativeLayout baseFrame;

  @NonNull
  public final ImageView ivScannerArea;

  /**
   * A QRCodeReaderView from the qrcodereaderview library; this binding only holds the reference
   * and never starts or stops it.
   */
  @NonNull
  public final QRCodeReaderView qrReader;

  @NonNull
  public final ImageButton toggleCameraBtn;

  private QrAttendanceFragmentTakeAttendanceQrreaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backBtn, @NonNull RelativeLayout baseFrame,
      @NonNull ImageView ivScannerArea, @NonNull QRCodeReaderView qrReader,
      @NonNull ImageButton toggleCameraBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.baseFrame = baseFrame;
    this.ivScannerArea = ivScannerArea;
    this.qrReader = qrReader;
    this.toggleCameraBtn = toggleCameraBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrAttendanceFragmentTakeAttendanceQrreaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrAttendanceFragmentTakeAttendanceQrreaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern as the registration binding: parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.qr_attendance_fragment_take_attendance_qrreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrAttendanceFragmentTakeAttendanceQrreaderBinding bind(@NonNull View rootView) {
    int id;
    // Two layout ids, base_frame and iv_scanner_area, are spelled differently from their fields.
    // Lookups go by R.id, so the layout must keep those ids exactly as written here.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.base_frame;
      RelativeLayout baseFrame = ViewBindings.findChildViewById(rootView, id);
      if (baseFrame == null) {
        break missingId;
      }

      id = R.id.iv_scanner_area;
      ImageView ivScannerArea = ViewBindings.findChildViewById(rootView, id);
      if (ivScannerArea == null) {
        break missingId;
      }

      id = R.id.qrReader;
      QRCodeReaderView qrReader = ViewBindings.findChildViewById(rootView, id);
      if (qrReader == null) {
        break missingId;
      }

      id = R.id.toggleCameraBtn;
      ImageButton toggleCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleCameraBtn == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new QrAttendanceFragmentTakeAttendanceQrreaderBinding((ConstraintLayout) rootView,
          backBtn, baseFrame, ivScannerArea, qrReader, toggleCameraBtn);
    }
    // Reachable only through break, so id holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
