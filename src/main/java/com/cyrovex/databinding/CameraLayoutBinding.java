/*
 * Inflates or binds camera_layout and holds its CoordinatorLayout root and seven child views.
 * These are the CameraView preview, a shot image, camera and video buttons, a countdown TextView
 * and two LinearLayouts. inflate creates the hierarchy and passes its root to bind. bind finds
 * each child by id in declaration order and either builds the binding or throws for the first id
 * it cannot find.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;
import com.otaliastudios.cameraview.CameraView;

public final class CameraLayoutBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageView actionShot;

  public final LinearLayout actionsLayout;

  /**
   * Widget from the com.otaliastudios.cameraview library; this class only holds the reference and
   * sets nothing on it.
   */
  public final CameraView camera;

  public final ImageButton cameraAction;

  public final LinearLayout containerLayout;

  public final TextView countDownTimer;

  public final ImageButton videoAction;

  private CameraLayoutBinding(CoordinatorLayout rootView, ImageView actionShot,
      LinearLayout actionsLayout, CameraView camera,
      ImageButton cameraAction, LinearLayout containerLayout,
      TextView countDownTimer, ImageButton videoAction) {
    this.rootView = rootView;
    this.actionShot = actionShot;
    this.actionsLayout = actionsLayout;
    this.camera = camera;
    this.cameraAction = cameraAction;
    this.containerLayout = containerLayout;
    this.countDownTimer = countDownTimer;
    this.videoAction = videoAction;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params. The root is added to parent
    // afterwards only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The seven lookups run one after another, and the first null leaves the labelled block with
      // id still holding that view's id. For example, if camera is missing after actionShot and
      // actionsLayout were found, the message names R.id.camera.
      id = R.id.actionShot;
      ImageView actionShot = ViewBindings.findChildViewById(rootView, id);
      if (actionShot == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraAction;
      ImageButton cameraAction = ViewBindings.findChildViewById(rootView, id);
      if (cameraAction == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.countDownTimer;
      TextView countDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.videoAction;
      ImageButton videoAction = ViewBindings.findChildViewById(rootView, id);
      if (videoAction == null) {
        break missingId;
      }

      // All seven views exist at this point; the root must be a CoordinatorLayout or the cast
      // throws ClassCastException.
      return new CameraLayoutBinding((CoordinatorLayout) rootView, actionShot, actionsLayout,
          camera, cameraAction, containerLayout, countDownTimer, videoAction);
    }
    // Never reached after a successful return; the id left by the break is resolved to its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
