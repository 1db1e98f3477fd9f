/*
 * Inflates or binds fragment_web_content, holding its LinearLayout root and the WebView
 * wvContainer. inflate creates the views and passes the root to bind. bind requires the WebView id
 * and throws with its resource name when it is absent.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;

public final class FragmentWebContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Only the reference is held; this class neither loads pages into the WebView nor configures it.
   */
  public final WebView wvContainer;

  private FragmentWebContentBinding(LinearLayout rootView,
      WebView wvContainer) {
    this.rootView = rootView;
    this.wvContainer = wvContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentWebContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup the labelled block has one exit, so a missing wvContainer always produces
   * the exception naming it.
   */
  public static FragmentWebContentBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wvContainer;
      WebView wvContainer = ViewBindings.findChildViewById(rootView, id);
      if (wvContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentWebContentBinding((LinearLayout) rootView, wvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
