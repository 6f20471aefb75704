/*
 * Gives typed access to the views of the activity_forgot layout, which has a LinearLayout root
 * holding a button, an email EditText and two TextViews. inflate builds the layout and passes its
 * root to bind. bind resolves each view by id and either constructs the binding or throws, naming
 * the first missing one.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivityForgotBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so a root of another type
   * throws ClassCastException when the constructor arguments are built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button forgotBut;

  @NonNull
  public final EditText forgotEnterEmail;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextView forgotTextTitle;

  /**
   * Reachable only from bind, once all four child lookups have returned non-null views.
   */
  private ActivityForgotBinding(@NonNull LinearLayout rootView, @NonNull Button forgotBut,
      @NonNull EditText forgotEnterEmail, @NonNull TextView forgotText,
      @NonNull TextView forgotTextTitle) {
    this.rootView = rootView;
    this.forgotBut = forgotBut;
    this.forgotEnterEmail = forgotEnterEmail;
    this.forgotText = forgotText;
    this.forgotTextTitle = forgotTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and addView below requires it to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups run in order and the first miss exits the block. For example, a missing
    // forgot_enterEmail stops the lookups there, and forgot_text and forgot_textTitle are never
    // checked.
    missingId: {
      id = R.id.forgot_but;
      Button forgotBut = ViewBindings.findChildViewById(rootView, id);
      if (forgotBut == null) {
        break missingId;
      }

      id = R.id.forgot_enterEmail;
      EditText forgotEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotEnterEmail == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.forgot_textTitle;
      TextView forgotTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotTextTitle == null) {
        break missingId;
      }

      return new ActivityForgotBinding((LinearLayout) rootView, forgotBut, forgotEnterEmail,
          forgotText, forgotTextTitle);
    }
    // id holds the failed lookup's resource id, which getResourceName converts into its name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
