/*
 * Gives typed access to the views of the activity_signup layout: nine children found by ID plus
 * the LinearLayout root. inflate builds the layout from resources and passes its root to bind, and
 * bind may also be called on a tree inflated elsewhere. Lookups stop at the first missing view,
 * which is reported by resource name in a NullPointerException. As a result, a returned instance
 * never holds a null field.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's root must be a LinearLayout, or the cast at the end of bind
   * fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final Button signupButton2;

  @NonNull
  public final CheckBox signupCheckBox1;

  @NonNull
  public final CheckBox signupCheckBox2;

  @NonNull
  public final EditText signupEnterEmail;

  @NonNull
  public final EditText signupEnterPassword;

  @NonNull
  public final EditText signupEnterPassword2;

  @NonNull
  public final TextView signupText2;

  @NonNull
  public final TextView signupTextTitle;

  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull Button signupButton,
      @NonNull Button signupButton2, @NonNull CheckBox signupCheckBox1,
      @NonNull CheckBox signupCheckBox2, @NonNull EditText signupEnterEmail,
      @NonNull EditText signupEnterPassword, @NonNull EditText signupEnterPassword2,
      @NonNull TextView signupText2, @NonNull TextView signupTextTitle) {
    this.rootView = rootView;
    this.signupButton = signupButton;
    this.signupButton2 = signupButton2;
    this.signupCheckBox1 = signupCheckBox1;
    this.signupCheckBox2 = signupCheckBox2;
    this.signupEnterEmail = signupEnterEmail;
    this.signupEnterPassword = signupEnterPassword;
    this.signupEnterPassword2 = signupEnterPassword2;
    this.signupText2 = signupText2;
    this.signupTextTitle = signupTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attachment. The caller is expected to place getRoot() itself,
   * for example with setContentView.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and then adds the root by hand, so bind always sees the layout
   * root. With attachToParent true, a null parent fails at addView.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the two buttons, the two check boxes, the three input fields and then the two text
   * views, in that order. Only the first missing view is reported, even if several are absent.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.signup_button;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signup_button2;
      Button signupButton2 = ViewBindings.findChildViewById(rootView, id);
      if (signupButton2 == null) {
        break missingId;
      }

      id = R.id.signup_checkBox1;
      CheckBox signupCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckBox1 == null) {
        break missingId;
      }

      id = R.id.signup_checkBox2;
      CheckBox signupCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckBox2 == null) {
        break missingId;
      }

      id = R.id.signup_enterEmail;
      EditText signupEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEnterEmail == null) {
        break missingId;
      }

      id = R.id.signup_enterPassword;
      EditText signupEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupEnterPassword == null) {
        break missingId;
      }

      id = R.id.signup_enterPassword2;
      EditText signupEnterPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (signupEnterPassword2 == null) {
        break missingId;
      }

      id = R.id.signup_text2;
      TextView signupText2 = ViewBindings.findChildViewById(rootView, id);
      if (signupText2 == null) {
        break missingId;
      }

      id = R.id.signup_text_title;
      TextView signupTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupTextTitle == null) {
        break missingId;
      }

      // Only the root is cast here. A root of another type raises ClassCastException at this
      // point, after every child lookup has succeeded.
      return new ActivitySignupBinding((LinearLayout) rootView, signupButton, signupButton2,
          signupCheckBox1, signupCheckBox2, signupEnterEmail, signupEnterPassword,
          signupEnterPassword2, signupText2, signupTextTitle);
    }
    // Example: if signup_enterPassword2 is missing, the lookups before it have succeeded, id still
    // holds its ID, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
