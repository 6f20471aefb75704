/*
 * Binds the activity_cftd_view layout, which has a DrawerLayout root, and exposes two Buttons, a
 * ViewPager2, a TextView, a ConstraintLayout and a NavigationView. inflate produces the tree and
 * hands its root to bind. bind resolves each id in order, reusing the root itself as drawerLayout,
 * and either builds the binding or throws naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivityCftdViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button addNewCftdView;

  @NonNull
  public final Button addNewCftdViewThemes;

  @NonNull
  public final ViewPager2 cftdViewCardPager;

  /**
   * The same DrawerLayout instance as rootView, because bind takes it from the root rather than
   * looking it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView forecastCftdViewChartName;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  private ActivityCftdViewBinding(@NonNull DrawerLayout rootView, @NonNull Button addNewCftdView,
      @NonNull Button addNewCftdViewThemes, @NonNull ViewPager2 cftdViewCardPager,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView forecastCftdViewChartName,
      @NonNull ConstraintLayout main, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.addNewCftdView = addNewCftdView;
    this.addNewCftdViewThemes = addNewCftdViewThemes;
    this.cftdViewCardPager = cftdViewCardPager;
    this.drawerLayout = drawerLayout;
    this.forecastCftdViewChartName = forecastCftdViewChartName;
    this.main = main;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCftdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCftdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false as the last argument makes inflate return the DrawerLayout root; with true it
    // would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_cftd_view, parent, false);
    // The caller must pass a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCftdViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order of steps is also the order of errors: a missing add_new_cftd_view is reported even
    // if later views are missing too.
    missingId: {
      id = R.id.add_new_cftd_view;
      Button addNewCftdView = ViewBindings.findChildViewById(rootView, id);
      if (addNewCftdView == null) {
        break missingId;
      }

      id = R.id.add_new_cftd_view_themes;
      Button addNewCftdViewThemes = ViewBindings.findChildViewById(rootView, id);
      if (addNewCftdViewThemes == null) {
        break missingId;
      }

      id = R.id.cftd_view_card_pager;
      ViewPager2 cftdViewCardPager = ViewBindings.findChildViewById(rootView, id);
      if (cftdViewCardPager == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so if one of them is missing the
      // NullPointerException is thrown first. Otherwise a root that is not a DrawerLayout throws
      // ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.forecast_cftd_view_chart_name;
      TextView forecastCftdViewChartName = ViewBindings.findChildViewById(rootView, id);
      if (forecastCftdViewChartName == null) {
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

      // All six looked-up views are non-null at this point; the root is cast again for the
      // rootView argument, so drawerLayout and getRoot share one object.
      return new ActivityCftdViewBinding((DrawerLayout) rootView, addNewCftdView,
          addNewCftdViewThemes, cftdViewCardPager, drawerLayout, forecastCftdViewChartName, main,
          navigationView);
    }
    // For example, if only main is absent, the four checks before it pass, id holds R.id.main, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
