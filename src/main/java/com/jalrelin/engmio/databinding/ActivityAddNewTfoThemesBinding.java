/*
 * Binds the activity_add_new_tfo_themes layout, whose root is a DrawerLayout, and exposes three
 * child views: a ConstraintLayout, a NavigationView and a LinearLayout. inflate builds the tree
 * and passes its root to bind. bind checks three ids and returns the binding, or throws naming the
 * missing id.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivityAddNewTfoThemesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the same object as rootView, so drawerLayout and getRoot give one and the same
   * DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout tfoThemesText;

  private ActivityAddNewTfoThemesBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView, @NonNull LinearLayout tfoThemesText) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.main = main;
    this.navigationView = navigationView;
    this.tfoThemesText = tfoThemesText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewTfoThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewTfoThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated DrawerLayout itself, not the parent that
    // bind could not cast.
    View root = inflater.inflate(R.layout.activity_add_new_tfo_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewTfoThemesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Ids are checked as main, then navigation_view, then tfoThemesText; the first absent one in
    // that order is the one reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any missing-view check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

      id = R.id.tfoThemesText;
      LinearLayout tfoThemesText = ViewBindings.findChildViewById(rootView, id);
      if (tfoThemesText == null) {
        break missingId;
      }

      return new ActivityAddNewTfoThemesBinding((DrawerLayout) rootView, drawerLayout, main,
          navigationView, tfoThemesText);
    }
    // For example, with navigation_view absent, main is found, id is left at R.id.navigation_view,
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
