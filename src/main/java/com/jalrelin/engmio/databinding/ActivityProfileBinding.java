/*
 * Holds typed references to the views of the activity_profile layout, so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or from bind directly on a tree inflated elsewhere. The private
 * constructor is reached only from bind. bind resolves twelve child views by ID and throws a
 * NullPointerException naming the first one that is absent, while drawerLayout is taken from the
 * root itself. Every field is final and set once, so an instance reflects the tree as it stood
 * when bind ran.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind stores this same DrawerLayout object here and in
   * drawerLayout, so both fields always refer to one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView addSubscribeAbout;

  @NonNull
  public final TextView addSubscribeTextCheckbox;

  @NonNull
  public final TextView addSubscribeTitle;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout buttonContainer2;

  /**
   * Not looked up by ID: it is the root view cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emailName;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CheckBox profileSubscribeCheckBox;

  @NonNull
  public final TextView subscribeInfo;

  @NonNull
  public final TextView subscribeTitle;

  private ActivityProfileBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView addSubscribeAbout, @NonNull TextView addSubscribeTextCheckbox,
      @NonNull TextView addSubscribeTitle, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout buttonContainer2, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView emailName, @NonNull TextView emailTitle, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView, @NonNull CheckBox profileSubscribeCheckBox,
      @NonNull TextView subscribeInfo, @NonNull TextView subscribeTitle) {
    this.rootView = rootView;
    this.addSubscribeAbout = addSubscribeAbout;
    this.addSubscribeTextCheckbox = addSubscribeTextCheckbox;
    this.addSubscribeTitle = addSubscribeTitle;
    this.buttonContainer = buttonContainer;
    this.buttonContainer2 = buttonContainer2;
    this.drawerLayout = drawerLayout;
    this.emailName = emailName;
    this.emailTitle = emailTitle;
    this.main = main;
    this.navigationView = navigationView;
    this.profileSubscribeCheckBox = profileSubscribeCheckBox;
    this.subscribeInfo = subscribeInfo;
    this.subscribeTitle = subscribeTitle;
  }

  /**
   * Satisfies ViewBinding, and the narrowed return type lets callers use DrawerLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attachment, so the root's XML layout parameters have no
   * parent to be resolved against.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachment off and adds the root itself when asked, so bind receives the
   * layout root rather than the parent. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order, and the first lookup that returns null leaves
   * the labeled block. A root that is not a DrawerLayout throws ClassCastException only after the
   * first five lookups have succeeded.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can read the ID that was
    // being sought when a lookup failed.
    int id;
    missingId: {
      id = R.id.addSubscribeAbout;
      TextView addSubscribeAbout = ViewBindings.findChildViewById(rootView, id);
      if (addSubscribeAbout == null) {
        break missingId;
      }

      id = R.id.addSubscribeTextCheckbox;
      TextView addSubscribeTextCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (addSubscribeTextCheckbox == null) {
        break missingId;
      }

      id = R.id.addSubscribeTitle;
      TextView addSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSubscribeTitle == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_container2;
      LinearLayout buttonContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer2 == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is needed. This cast runs before the remaining
      // lookups, so a wrong root type surfaces here rather than at the end.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailName;
      TextView emailName = ViewBindings.findChildViewById(rootView, id);
      if (emailName == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.profile_subscribe_checkBox;
      CheckBox profileSubscribeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (profileSubscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.subscribeInfo;
      TextView subscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscribeInfo == null) {
        break missingId;
      }

      id = R.id.subscribeTitle;
      TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. rootView is cast again for the private
      // root field.
      return new ActivityProfileBinding((DrawerLayout) rootView, addSubscribeAbout,
          addSubscribeTextCheckbox, addSubscribeTitle, buttonContainer, buttonContainer2,
          drawerLayout, emailName, emailTitle, main, navigationView, profileSubscribeCheckBox,
          subscribeInfo, subscribeTitle);
    }
    // Example: if emailName is absent, id still equals R.id.emailName, and the message ends with
    // that view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
