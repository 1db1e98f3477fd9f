/*
 * Inflates or binds camera_preview_layout, holding its CoordinatorLayout root, an ImageView and a
 * Button. inflate makes the views and passes the root to bind. bind looks up the button and then
 * the image, and throws if either id is absent.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;

public final class CameraPreviewLayoutBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final Button acceptPreviewPicture;

  public final ImageView image;

  private CameraPreviewLayoutBinding(CoordinatorLayout rootView,
      Button acceptPreviewPicture, ImageView image) {
    this.rootView = rootView;
    this.acceptPreviewPicture = acceptPreviewPicture;
    this.image = image;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CameraPreviewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraPreviewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated by other code too, as long as both ids are found below it.
   */
  public static CameraPreviewLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.acceptPreviewPicture;
      Button acceptPreviewPicture = ViewBindings.findChildViewById(rootView, id);
      if (acceptPreviewPicture == null) {
        break missingId;
      }

      // Only reached when the button was found. A missing button is always reported first, and the
      // image id is named only when the button exists but the image does not.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new CameraPreviewLayoutBinding((CoordinatorLayout) rootView, acceptPreviewPicture,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
