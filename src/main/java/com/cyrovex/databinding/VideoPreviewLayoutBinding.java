/*
 * Binds the video_preview_layout hierarchy, a CoordinatorLayout with two buttons and a VideoView,
 * to typed fields. inflate builds the layout and optionally adds it to a parent, then bind looks
 * up each child by id. The binding is built only once all three children are found; otherwise bind
 * throws, naming the missing id.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;

public final class VideoPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button record;

  @NonNull
  public final VideoView video;

  private VideoPreviewLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull Button accept,
      @NonNull Button record, @NonNull VideoView video) {
    this.rootView = rootView;
    this.accept = accept;
    this.record = record;
    this.video = video;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the CoordinatorLayout itself; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.video_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup leaves this block with id already set. For example, if accept and record
    // are found but video is not, the message names the video resource.
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.record;
      Button record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails if the root is not a
      // CoordinatorLayout.
      return new VideoPreviewLayoutBinding((CoordinatorLayout) rootView, accept, record, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
