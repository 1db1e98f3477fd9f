/*
 * Inflates or binds the activity_main layout, whose root is a RelativeLayout, and exposes that
 * root both as the root and as mainContainer. inflate always goes through bind.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrovex.R;

public final class ActivityMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout mainContainer;

  private ActivityMainBinding(RelativeLayout rootView,
      RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so both fields point at the same view; a root of any other
    // type fails this cast.
    RelativeLayout mainContainer = (RelativeLayout) rootView;

    return new ActivityMainBinding((RelativeLayout) rootView, mainContainer);
  }
}
