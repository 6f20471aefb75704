/*
 * Holds typed references to the views of the activity_forecast_favor_view layout, whose root is a
 * DrawerLayout. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child by resource id and either returns a binding holding all of them or throws,
 * naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a binding exists only when each lookup succeeded.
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

public final class ActivityForecastFavorViewBinding implements ViewBinding {
  /**
   * The same object as drawerLayout, because bind passes the root cast to DrawerLayout for both
   * arguments.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button addNewFavorView;

  @NonNull
  public final Button addNewFavorViewThemes;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView forecastFavorViewChartName;

  @NonNull
  public final ViewPager2 forecastViewCardPager;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityForecastFavorViewBinding(@NonNull DrawerLayout rootView,
      @NonNull Button addNewFavorView, @NonNull Button addNewFavorViewThemes,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView forecastFavorViewChartName,
      @NonNull ViewPager2 forecastViewCardPager, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.addNewFavorView = addNewFavorView;
    this.addNewFavorViewThemes = addNewFavorViewThemes;
    this.drawerLayout = drawerLayout;
    this.forecastFavorViewChartName = forecastFavorViewChartName;
    this.forecastViewCardPager = forecastViewCardPager;
    this.main = main;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForecastFavorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForecastFavorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to it, while attaching is done in the next step. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_forecast_favor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForecastFavorViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both the chart name
    // and the navigation view are absent, the break happens at forecast_favor_view_chart_name and
    // only that id is reported.
    missingId: {
      id = R.id.add_new_favor_view;
      Button addNewFavorView = ViewBindings.findChildViewById(rootView, id);
      if (addNewFavorView == null) {
        break missingId;
      }

      id = R.id.add_new_favor_view_themes;
      Button addNewFavorViewThemes = ViewBindings.findChildViewById(rootView, id);
      if (addNewFavorViewThemes == null) {
        break missingId;
      }

      // The root itself fills drawerLayout instead of a lookup, so rootView must be a DrawerLayout
      // or this cast throws ClassCastException, and the later views are never checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.forecast_favor_view_chart_name;
      TextView forecastFavorViewChartName = ViewBindings.findChildViewById(rootView, id);
      if (forecastFavorViewChartName == null) {
        break missingId;
      }

      id = R.id.forecast_view_card_pager;
      ViewPager2 forecastViewCardPager = ViewBindings.findChildViewById(rootView, id);
      if (forecastViewCardPager == null) {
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

      return new ActivityForecastFavorViewBinding((DrawerLayout) rootView, addNewFavorView,
          addNewFavorViewThemes, drawerLayout, forecastFavorViewChartName, forecastViewCardPager,
          main, navigationView);
    }
    // Reached only through a break, so id still holds the resource id of the view that was not
    // found; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
