/*
 * Wraps the view tree of the support-message layout so callers reach its views through final
 * fields instead of repeated lookups. Both inflate overloads build the tree and pass its root to
 * bind. bind treats the root as a DrawerLayout, looks up seven required children by id, and
 * constructs the binding only after every lookup has succeeded. If any child is missing,
 * construction stops with a NullPointerException naming the first absent id. An instance holds
 * only references to views that already exist and keeps no other state.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrelin.engmio.R;

/**
 * A view binding class for the activity_support_message.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivitySupportMessageBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The DrawerLayout view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The main ConstraintLayout view.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The NavigationView.
   */
  @NonNull
  public final NavigationView navigationView;

  /**
   * The support Button view.
   */
  @NonNull
  public final Button supportButton;

  /**
   * The supportEmailTitle TextView.
   */
  @NonNull
  public final TextView supportEmailTitle;

  /**
   * The supportTextInputLayout TextInputLayout.
   */
  @NonNull
  public final TextInputLayout supportTextInputLayout;

  /**
   * The supportTextInputLayoutEdit TextInputEditText.
   */
  @NonNull
  public final TextInputEditText supportTextInputLayoutEdit;

  /**
   * The support_theme TextInputLayout.
   */
  @NonNull
  public final TextInputLayout supportTheme;

  /**
   * The root is never attached here; the caller must add getRoot() to a window or parent view
   * itself.
   */
  @NonNull
  public static ActivitySupportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * below would otherwise throw a NullPointerException.
   */
  @NonNull
  public static ActivitySupportMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from the XML attributes for that parent without adding the root. It also makes inflate
    // return the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_support_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // This is the same DrawerLayout object that the public drawerLayout field holds.
    return rootView;
  }

  /**
   * The constructor is private, so only bind creates instances, and only once all seven lookups
   * have returned non-null views.
   */
  private ActivitySupportMessageBinding(@NonNull DrawerLayout rootView,
                                        @NonNull DrawerLayout drawerLayout,
                                        @NonNull ConstraintLayout main,
                                        @NonNull NavigationView navigationView,
                                        @NonNull Button supportButton,
                                        @NonNull TextView supportEmailTitle,
                                        @NonNull TextInputLayout supportTextInputLayout,
                                        @NonNull TextInputEditText supportTextInputLayoutEdit,
                                        @NonNull TextInputLayout supportTheme) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.main = main;
    this.navigationView = navigationView;
    this.supportButton = supportButton;
    this.supportEmailTitle = supportEmailTitle;
    this.supportTextInputLayout = supportTextInputLayout;
    this.supportTextInputLayoutEdit = supportTextInputLayoutEdit;
    this.supportTheme = supportTheme;
  }

  /**
   * rootView must be a DrawerLayout; otherwise the cast on the first line of the block throws
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public static ActivitySupportMessageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it searched
    // for, which skips the return. Falling out of the block therefore always means a view is
    // missing.
    missingId: {
      // The root itself serves as drawerLayout, so that field is not looked up and refers to the
      // same object as rootView.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in this fixed order, and only the first failure is reported. For example, if
      // both main and support_button are absent, the message names main.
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

      id = R.id.support_button;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.support_emailTitle;
      TextView supportEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailTitle == null) {
        break missingId;
      }

      id = R.id.supportTextInputLayout;
      TextInputLayout supportTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportTextInputLayout == null) {
        break missingId;
      }

      id = R.id.supportTextInputLayoutEdit;
      TextInputEditText supportTextInputLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (supportTextInputLayoutEdit == null) {
        break missingId;
      }

      id = R.id.support_theme;
      TextInputLayout supportTheme = ViewBindings.findChildViewById(rootView, id);
      if (supportTheme == null) {
        break missingId;
      }

      return new ActivitySupportMessageBinding((DrawerLayout) rootView, drawerLayout, main,
          navigationView, supportButton, supportEmailTitle, supportTextInputLayout,
          supportTextInputLayoutEdit, supportTheme);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so a caller never receives a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
