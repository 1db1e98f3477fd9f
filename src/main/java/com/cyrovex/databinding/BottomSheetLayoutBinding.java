/*
 * Inflates or binds bottom_sheet_layout and holds its LinearLayout root plus four CardView actions
 * found by id. inflate creates the views and hands the root to bind. bind looks up each card in a
 * fixed order and either builds the binding or throws, naming the first id it did not find.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;

public final class BottomSheetLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CardView actionArchivos;

  public final CardView actionGaleria;

  public final CardView actionPicture;

  public final CardView actionVideo;

  private BottomSheetLayoutBinding(LinearLayout rootView,
      CardView actionArchivos, CardView actionGaleria,
      CardView actionPicture, CardView actionVideo) {
    this.rootView = rootView;
    this.actionArchivos = actionArchivos;
    this.actionGaleria = actionGaleria;
    this.actionPicture = actionPicture;
    this.actionVideo = actionVideo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomSheetLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the layout root. When attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the message. If both actionGaleria and actionVideo are missing, the
      // lookup stops at actionGaleria and the exception names it.
      id = R.id.actionArchivos;
      CardView actionArchivos = ViewBindings.findChildViewById(rootView, id);
      if (actionArchivos == null) {
        break missingId;
      }

      id = R.id.actionGaleria;
      CardView actionGaleria = ViewBindings.findChildViewById(rootView, id);
      if (actionGaleria == null) {
        break missingId;
      }

      id = R.id.actionPicture;
      CardView actionPicture = ViewBindings.findChildViewById(rootView, id);
      if (actionPicture == null) {
        break missingId;
      }

      id = R.id.actionVideo;
      CardView actionVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionVideo == null) {
        break missingId;
      }

      // Reached only when all four cards were found; the root must be a LinearLayout or this cast
      // throws.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, actionArchivos, actionGaleria,
          actionPicture, actionVideo);
    }
    // getResourceName turns the numeric id back into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
