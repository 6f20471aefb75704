/*
 * Wraps the view tree of the theme-forecast-text layout, giving callers final fields for its
 * drawer, navigation view, title row, three title texts, main container and week pager. inflate
 * creates the tree and delegates to bind. bind casts the root to DrawerLayout, searches for seven
 * required children in a fixed order, and calls the private constructor only when all are found. A
 * missing child ends construction with a NullPointerException that names the first id not found.
 * Instances keep no state beyond these view references.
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
 * A view binding class for the activity_theme_forecast_text.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivityThemeForecastTextBinding implements ViewBinding {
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
   * The NavigationView.
   */
  @NonNull
  public final NavigationView navigationView;

  /**
   * The tfo_forecast_title LinearLayout view.
   */
  @NonNull
  public final LinearLayout tfoForecastTitle;

  /**
   * The tfo_forecast_title_text TextView.
   */
  @NonNull
  public final TextView tfoForecastTitleText;

  /**
   * The tfo_forecast_title_text0 TextView.
   */
  @NonNull
  public final TextView tfoForecastTitleText0;

  /**
   * The tfo_forecast_title_text2 TextView.
   */
  @NonNull
  public final TextView tfoForecastTitleText2;

  /**
   * The tfo_main ConstraintLayout view.
   */
  @NonNull
  public final ConstraintLayout tfoMain;

  /**
   * The tfo_week_forecast_pager ViewPager2.
   */
  @NonNull
  public final ViewPager2 tfoWeekForecastPager;

  /**
   * The view is inflated without a parent and left detached; attaching getRoot() is the caller's
   * job.
   */
  @NonNull
  public static ActivityThemeForecastTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityThemeForecastTextBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // attachToRoot is false even when a parent is given. This way the parent still supplies layout
    // parameters, but the returned view is the layout's root, which bind expects instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_theme_forecast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When bind fails here after an attach, the root stays added to parent even though no binding
    // is returned.
    return bind(root);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same DrawerLayout instance held by drawerLayout.
    return rootView;
  }

  /**
   * Reachable only through bind, which passes each child after its null check has succeeded.
   */
  private ActivityThemeForecastTextBinding(@NonNull DrawerLayout rootView,
                                           @NonNull DrawerLayout drawerLayout,
                                           @NonNull NavigationView navigationView,
                                           @NonNull LinearLayout tfoForecastTitle,
                                           @NonNull TextView tfoForecastTitleText,
                                           @NonNull TextView tfoForecastTitleText0,
                                           @NonNull TextView tfoForecastTitleText2,
                                           @NonNull ConstraintLayout tfoMain,
                                           @NonNull ViewPager2 tfoWeekForecastPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.tfoForecastTitle = tfoForecastTitle;
    this.tfoForecastTitleText = tfoForecastTitleText;
    this.tfoForecastTitleText0 = tfoForecastTitleText0;
    this.tfoForecastTitleText2 = tfoForecastTitleText2;
    this.tfoMain = tfoMain;
    this.tfoWeekForecastPager = tfoWeekForecastPager;
  }

  /**
   * A root that is not a DrawerLayout makes the cast below throw ClassCastException before the
   * first lookup.
   */
  @NonNull
  public static ActivityThemeForecastTextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A break leaves this block with id set to the id that failed. The only way to skip the error
    // path is the return at the end of the block.
    missingId: {
      // The root is reused as drawerLayout rather than searched for, so both fields point to one
      // object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Order matters only for reporting: if navigation_view and tfo_main are both missing, the
      // message names navigation_view, because it is checked first.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tfo_forecast_title;
      LinearLayout tfoForecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfoForecastTitle == null) {
        break missingId;
      }

      id = R.id.tfo_forecast_title_text;
      TextView tfoForecastTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tfoForecastTitleText == null) {
        break missingId;
      }

      // The three title TextViews are required separately, so a layout missing only
      // tfo_forecast_title_text0 still fails.
      id = R.id.tfo_forecast_title_text0;
      TextView tfoForecastTitleText0 = ViewBindings.findChildViewById(rootView, id);
      if (tfoForecastTitleText0 == null) {
        break missingId;
      }

      id = R.id.tfo_forecast_title_text2;
      TextView tfoForecastTitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (tfoForecastTitleText2 == null) {
        break missingId;
      }

      id = R.id.tfo_main;
      ConstraintLayout tfoMain = ViewBindings.findChildViewById(rootView, id);
      if (tfoMain == null) {
        break missingId;
      }

      id = R.id.tfo_week_forecast_pager;
      ViewPager2 tfoWeekForecastPager = ViewBindings.findChildViewById(rootView, id);
      if (tfoWeekForecastPager == null) {
        break missingId;
      }

      // rootView is cast a second time because the constructor takes the root and drawerLayout as
      // separate parameters.
      return new ActivityThemeForecastTextBinding((DrawerLayout) rootView, drawerLayout,
          navigationView, tfoForecastTitle, tfoForecastTitleText, tfoForecastTitleText0,
          tfoForecastTitleText2, tfoMain, tfoWeekForecastPager);
    }
    // The int id is mapped to its resource name so the exception reads as an id name, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the broken layout to the caller by throwing instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
