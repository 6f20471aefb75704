/*
 * Binds the activity_solar_view layout, whose root is a DrawerLayout holding a navigation view, a
 * constraint layout and a scrollable list area. inflate builds the tree and delegates to bind.
 * bind looks up nine children by ID in a fixed order and takes drawerLayout from the root itself.
 * The first missing child ends the lookups with a NullPointerException that carries its resource
 * name. The fields are final, so a caller that rebuilds the layout needs a new binding.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivitySolarViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it is the same object as drawerLayout, since bind fills both from one
   * cast of the root.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button addNewSolarView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout solarViewButtonLayout;

  @NonNull
  public final TextView solarViewInfo;

  @NonNull
  public final ScrollView solarViewScroll;

  @NonNull
  public final LinearLayout solarViewScrollIn;

  @NonNull
  public final LinearLayout solarViewTitle;

  @NonNull
  public final TextView solarViewTitleText;

  private ActivitySolarViewBinding(@NonNull DrawerLayout rootView, @NonNull Button addNewSolarView,
      @NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView, @NonNull LinearLayout solarViewButtonLayout,
      @NonNull TextView solarViewInfo, @NonNull ScrollView solarViewScroll,
      @NonNull LinearLayout solarViewScrollIn, @NonNull LinearLayout solarViewTitle,
      @NonNull TextView solarViewTitleText) {
    this.rootView = rootView;
    this.addNewSolarView = addNewSolarView;
    this.drawerLayout = drawerLayout;
    this.main = main;
    this.navigationView = navigationView;
    this.solarViewButtonLayout = solarViewButtonLayout;
    this.solarViewInfo = solarViewInfo;
    this.solarViewScroll = solarViewScroll;
    this.solarViewScrollIn = solarViewScrollIn;
    this.solarViewTitle = solarViewTitle;
    this.solarViewTitleText = solarViewTitleText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attachment, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static ActivitySolarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and adds the root by hand when asked, so the value passed to bind
   * is always the layout root. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivitySolarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_solar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order listed below and stops at the first null. Views added at
   * runtime, such as children later put into solarViewScrollIn, are not part of this check.
   */
  @NonNull
  public static ActivitySolarViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path can turn the last ID tried into a
    // resource name.
    int id;
    missingId: {
      id = R.id.add_new_solar_view;
      Button addNewSolarView = ViewBindings.findChildViewById(rootView, id);
      if (addNewSolarView == null) {
        break missingId;
      }

      // Runs after only add_new_solar_view has been found, so a root that is not a DrawerLayout
      // throws ClassCastException before any later child is checked.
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

      id = R.id.solar_view_button_layout;
      LinearLayout solarViewButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarViewButtonLayout == null) {
        break missingId;
      }

      id = R.id.solar_view_info;
      TextView solarViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (solarViewInfo == null) {
        break missingId;
      }

      id = R.id.solar_view_scroll;
      ScrollView solarViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (solarViewScroll == null) {
        break missingId;
      }

      id = R.id.solar_view_scroll_in;
      LinearLayout solarViewScrollIn = ViewBindings.findChildViewById(rootView, id);
      if (solarViewScrollIn == null) {
        break missingId;
      }

      id = R.id.solar_view_title;
      LinearLayout solarViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarViewTitle == null) {
        break missingId;
      }

      id = R.id.solar_view_title_text;
      TextView solarViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (solarViewTitleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast again for the private
      // field.
      return new ActivitySolarViewBinding((DrawerLayout) rootView, addNewSolarView, drawerLayout,
          main, navigationView, solarViewButtonLayout, solarViewInfo, solarViewScroll,
          solarViewScrollIn, solarViewTitle, solarViewTitleText);
    }
    // Example: a layout without solar_view_scroll_in passes the first six lookups, leaves id at
    // that ID, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
