/*
 * Wraps the view tree of the week-forecast layout: a DrawerLayout root, a title row with two
 * texts, a main container, a navigation view and a week pager. inflate builds the tree and passes
 * the root to bind. bind casts the root, checks six required children in a fixed order, and
 * constructs the binding only when none is missing. Otherwise it throws a NullPointerException
 * with the resource name of the first id not found.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * A view binding class for the activity_week_forecast.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivityWeekForecastBinding implements ViewBinding {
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
   * The forecast_title LinearLayout view.
   */
  @NonNull
  public final LinearLayout forecastTitle;

  /**
   * The forecast_title_text TextView.
   */
  @NonNull
  public final TextView forecastTitleText;

  /**
   * The forecast_title_text2 TextView.
   */
  @NonNull
  public final TextView forecastTitleText2;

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
   * The week_forecast_pager ViewPager2.
   */
  @NonNull
  public final ViewPager2 weekForecastPager;

  /**
   * The view is not attached anywhere; the caller attaches getRoot().
   */
  @NonNull
  public static ActivityWeekForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent combined with attachToParent true causes a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static ActivityWeekForecastBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent, while parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_week_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the object also stored in drawerLayout.
    return rootView;
  }

  /**
   * Only bind constructs this, and only after all six child lookups have succeeded.
   */
  private ActivityWeekForecastBinding(@NonNull DrawerLayout rootView,
                                      @NonNull DrawerLayout drawerLayout,
                                      @NonNull LinearLayout forecastTitle,
                                      @NonNull TextView forecastTitleText,
                                      @NonNull TextView forecastTitleText2,
                                      @NonNull ConstraintLayout main,
                                      @NonNull NavigationView navigationView,
                                      @NonNull ViewPager2 weekForecastPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.forecastTitle = forecastTitle;
    this.forecastTitleText = forecastTitleText;
    this.forecastTitleText2 = forecastTitleText2;
    this.main = main;
    this.navigationView = navigationView;
    this.weekForecastPager = weekForecastPager;
  }

  /**
   * The root must be a DrawerLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityWeekForecastBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Breaking out leaves id on the failed lookup, and the code after the block turns it into an
    // exception.
    missingId: {
      // drawerLayout is the root itself, so it needs no lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Checks run in this order and stop at the first gap. For example, with forecast_title_text2
      // and week_forecast_pager both missing, only forecast_title_text2 is reported.
      id = R.id.forecast_title;
      LinearLayout forecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (forecastTitle == null) {
        break missingId;
      }

      id = R.id.forecast_title_text;
      TextView forecastTitleText = ViewBindings.findChildViewById(rootView, id);
      if (forecastTitleText == null) {
        break missingId;
      }

      id = R.id.forecast_title_text2;
      TextView forecastTitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (forecastTitleText2 == null) {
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

      id = R.id.week_forecast_pager;
      ViewPager2 weekForecastPager = ViewBindings.findChildViewById(rootView, id);
      if (weekForecastPager == null) {
        break missingId;
      }

      return new ActivityWeekForecastBinding((DrawerLayout) rootView, drawerLayout, forecastTitle,
          forecastTitleText, forecastTitleText2, main, navigationView, weekForecastPager);
    }
    // getResourceName gives the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures no binding is returned with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
