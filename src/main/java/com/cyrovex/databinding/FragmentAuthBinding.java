/*
 * Inflates or binds fragment_auth, holding its RelativeLayout root and ten child views. These are
 * a login Button, email and password TextInputEditText fields, the TextInputLayouts tvEmail and
 * tvPassword, an ImageView, two LinearLayouts and two TextViews. inflate makes the hierarchy and
 * passes its root to bind. bind looks up all ten by id in a fixed order, stops at the first
 * missing one and throws with its name, and otherwise builds the binding.
 */
package com.cyrovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrovex.R;

public final class FragmentAuthBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnLogin;

  public final TextInputEditText fieldEmail;

  public final TextInputEditText fieldPassword;

  public final ImageView ivCyrovexIco;

  public final LinearLayout llCredentialContent;

  public final LinearLayout llTitleContent;

  /**
   * Despite the tv prefix, tvEmail and tvPassword are TextInputLayout fields. The
   * TextInputEditText views are held separately in fieldEmail and fieldPassword, and only
   * tvSubtitle and tvTitle are TextViews.
   */
  public final TextInputLayout tvEmail;

  public final TextInputLayout tvPassword;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private FragmentAuthBinding(RelativeLayout rootView, Button btnLogin,
      TextInputEditText fieldEmail, TextInputEditText fieldPassword,
      ImageView ivCyrovexIco, LinearLayout llCredentialContent,
      LinearLayout llTitleContent, TextInputLayout tvEmail,
      TextInputLayout tvPassword, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.fieldEmail = fieldEmail;
    this.fieldPassword = fieldPassword;
    this.ivCyrovexIco = ivCyrovexIco;
    this.llCredentialContent = llCredentialContent;
    this.llTitleContent = llTitleContent;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the fragment_auth root itself, while passing parent still
    // lets its layout params apply.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btnLogin, fieldEmail, fieldPassword, ivCyrovexIco, the two LinearLayouts,
   * tvEmail, tvPassword, tvSubtitle and tvTitle. If, say, only fieldPassword and tvTitle are
   * missing, the third lookup fails and the exception names fieldPassword; tvTitle is never
   * checked.
   */
  public static FragmentAuthBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      TextInputEditText fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.fieldPassword;
      TextInputEditText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.ivCyrovexIco;
      ImageView ivCyrovexIco = ViewBindings.findChildViewById(rootView, id);
      if (ivCyrovexIco == null) {
        break missingId;
      }

      id = R.id.llCredentialContent;
      LinearLayout llCredentialContent = ViewBindings.findChildViewById(rootView, id);
      if (llCredentialContent == null) {
        break missingId;
      }

      id = R.id.llTitleContent;
      LinearLayout llTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContent == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputLayout tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextInputLayout tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeeded; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new FragmentAuthBinding((RelativeLayout) rootView, btnLogin, fieldEmail, fieldPassword,
          ivCyrovexIco, llCredentialContent, llTitleContent, tvEmail, tvPassword, tvSubtitle,
          tvTitle);
    }
    // The id from the failed step becomes its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
