/*
 * Binds the activity_signup_end layout, exposing its button and its text view next to the
 * LinearLayout root. inflate creates the tree and hands it to bind. bind finds both children by ID
 * and throws a NullPointerException naming whichever one is missing first.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivitySignupEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button signupEndButtonId;

  @NonNull
  public final TextView signupEndTextId;

  private ActivitySignupEndBinding(@NonNull LinearLayout rootView,
      @NonNull Button signupEndButtonId, @NonNull TextView signupEndTextId) {
    this.rootView = rootView;
    this.signupEndButtonId = signupEndButtonId;
    this.signupEndTextId = signupEndTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it directly
   * after inflating with attachment off.
   */
  @NonNull
  public static ActivitySignupEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupEndBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being sought, so the message after the block can name it. If the
    // button is absent, the text view is never checked.
    int id;
    missingId: {
      id = R.id.signup_end_button_id;
      Button signupEndButtonId = ViewBindings.findChildViewById(rootView, id);
      if (signupEndButtonId == null) {
        break missingId;
      }

      id = R.id.signup_end_text_id;
      TextView signupEndTextId = ViewBindings.findChildViewById(rootView, id);
      if (signupEndTextId == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails after both lookups
      // have passed.
      return new ActivitySignupEndBinding((LinearLayout) rootView, signupEndButtonId,
          signupEndTextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
