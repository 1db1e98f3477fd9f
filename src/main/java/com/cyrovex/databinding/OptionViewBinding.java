/*
 * Inflates option_view straight into a parent supplied by the caller and binds content, divider
 * and title from that parent. Unlike the other bindings, the root held here is the parent itself,
 * not a view from the layout, so getRoot returns whatever container the caller passed.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrovex.R;

public final class OptionViewBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout content;

  public final View divider;

  public final TextView title;

  private OptionViewBinding(View rootView, FrameLayout content,
      View divider, TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static OptionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is always attached to parent and then searched from it, so a null parent is
    // rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent. Its
    // return value is not needed, because bind starts from parent.
    inflater.inflate(R.layout.option_view, parent);
    return bind(parent);
  }

  public static OptionViewBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed here, since rootView is kept as a plain View.
      return new OptionViewBinding(rootView, content, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
