/*
 * Holds the views of the activity_main layout, whose root is a LinearLayout, as typed final
 * fields: four TextViews, three Buttons, two EditTexts and one ImageView. The inflate methods
 * inflate the layout and hand its root to bind, and bind can also wrap a root that was inflated
 * elsewhere. bind finds the ten views by id in a fixed order and throws a NullPointerException
 * naming the first absent id. Only after every view is found does it cast the root and construct
 * the binding.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Button butEnter;

  @NonNull
  public final Button butForgot;

  @NonNull
  public final Button butSignup;

  @NonNull
  public final EditText enterEmail;

  @NonNull
  public final EditText enterPassword;

  @NonNull
  public final TextView siteLink;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewForgot;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate methods that
   * call it.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull Button butEnter, @NonNull Button butForgot, @NonNull Button butSignup,
      @NonNull EditText enterEmail, @NonNull EditText enterPassword, @NonNull TextView siteLink,
      @NonNull ImageView splashLogo, @NonNull TextView textView, @NonNull TextView textViewForgot) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.butEnter = butEnter;
    this.butForgot = butForgot;
    this.butSignup = butSignup;
    this.enterEmail = enterEmail;
    this.enterPassword = enterPassword;
    this.siteLink = siteLink;
    this.splashLogo = splashLogo;
    this.textView = textView;
    this.textViewForgot = textViewForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. With true, LayoutInflater would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // When several views are absent, the earliest in this order is the one named in the
      // exception.
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.but_enter;
      Button butEnter = ViewBindings.findChildViewById(rootView, id);
      if (butEnter == null) {
        break missingId;
      }

      id = R.id.but_forgot;
      Button butForgot = ViewBindings.findChildViewById(rootView, id);
      if (butForgot == null) {
        break missingId;
      }

      id = R.id.but_signup;
      Button butSignup = ViewBindings.findChildViewById(rootView, id);
      if (butSignup == null) {
        break missingId;
      }

      id = R.id.enterEmail;
      EditText enterEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.enterPassword;
      EditText enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }

      id = R.id.site_link;
      TextView siteLink = ViewBindings.findChildViewById(rootView, id);
      if (siteLink == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_forgot;
      TextView textViewForgot = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgot == null) {
        break missingId;
      }

      // Here the root cast comes after all lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only once every child has been found.
      return new ActivityMainBinding((LinearLayout) rootView, appVersion, butEnter, butForgot,
          butSignup, enterEmail, enterPassword, siteLink, splashLogo, textView, textViewForgot);
    }
    // id holds the view that broke out. For example, with app_version and but_enter present but
    // but_forgot absent, the message names package:id/but_forgot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
