/*
 * Exposes the views of the activity_general_forecast_text layout, whose root is a DrawerLayout
 * containing a title row, two title texts, a ConstraintLayout, a ViewPager2 and a NavigationView.
 * inflate creates the tree and then calls bind. bind first reuses the root as the drawer, then
 * resolves each remaining view by id. It returns a binding only when all of them are present, and
 * otherwise throws with the missing view's resource name.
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

public final class ActivityGeneralForecastTextBinding implements ViewBinding {
  /**
   * getRoot returns this, and it refers to the same DrawerLayout instance as the drawerLayout
   * field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout gfoForecastTitle;

  @NonNull
  public final TextView gfoForecastTitleText;

  @NonNull
  public final TextView gfoForecastTitleText2;

  @NonNull
  public final ConstraintLayout gfoMain;

  @NonNull
  public final ViewPager2 gfoWeekForecastPager;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Private so that a binding is only built by bind, with every field known to be non-null.
   */
  private ActivityGeneralForecastTextBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout gfoForecastTitle,
      @NonNull TextView gfoForecastTitleText, @NonNull TextView gfoForecastTitleText2,
      @NonNull ConstraintLayout gfoMain, @NonNull ViewPager2 gfoWeekForecastPager,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.gfoForecastTitle = gfoForecastTitle;
    this.gfoForecastTitleText = gfoForecastTitleText;
    this.gfoForecastTitleText2 = gfoForecastTitleText2;
    this.gfoMain = gfoMain;
    this.gfoWeekForecastPager = gfoWeekForecastPager;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralForecastTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller decides where the root view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralForecastTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent, and addView
    // then needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_general_forecast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralForecastTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Within this block, each null result breaks out to the throw below, so later lookups are
    // skipped once one fails.
    missingId: {
      // This cast comes before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any child is looked up, and id is not yet assigned at that
      // point.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The title row is looked up separately from its two texts, so removing the row's id from
      // the layout fails here even if both text ids still exist.
      id = R.id.gfo_forecast_title;
      LinearLayout gfoForecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (gfoForecastTitle == null) {
        break missingId;
      }

      id = R.id.gfo_forecast_title_text;
      TextView gfoForecastTitleText = ViewBindings.findChildViewById(rootView, id);
      if (gfoForecastTitleText == null) {
        break missingId;
      }

      id = R.id.gfo_forecast_title_text2;
      TextView gfoForecastTitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (gfoForecastTitleText2 == null) {
        break missingId;
      }

      id = R.id.gfo_main;
      ConstraintLayout gfoMain = ViewBindings.findChildViewById(rootView, id);
      if (gfoMain == null) {
        break missingId;
      }

      id = R.id.gfo_week_forecast_pager;
      ViewPager2 gfoWeekForecastPager = ViewBindings.findChildViewById(rootView, id);
      if (gfoWeekForecastPager == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new ActivityGeneralForecastTextBinding((DrawerLayout) rootView, drawerLayout,
          gfoForecastTitle, gfoForecastTitleText, gfoForecastTitleText2, gfoMain, gfoWeekForecastPager,
          navigationView);
    }
    // id names the lookup that failed. For example, if gfo_week_forecast_pager is absent, the
    // message carries that resource's name and navigation_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
