/*
 * Binds the activity_favor_text layout, with a DrawerLayout root, and exposes a LinearLayout, a
 * plain View, three TextViews, a ConstraintLayout and a NavigationView. inflate creates the tree
 * and passes its root to bind. bind first takes the root as the DrawerLayout, then looks up six
 * ids in turn, and returns the binding or throws naming the first id that is absent.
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

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivityFavorTextBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout favorText;

  /**
   * Typed only as View, so the binding guarantees presence but not any more specific widget class
   * for favorTextStart.
   */
  @NonNull
  public final View favorTextStart;

  @NonNull
  public final TextView favorTitle;

  @NonNull
  public final TextView favorTitle2;

  @NonNull
  public final TextView favorTitle3;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  private ActivityFavorTextBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout favorText,
      @NonNull View favorTextStart, @NonNull TextView favorTitle, @NonNull TextView favorTitle2,
      @NonNull TextView favorTitle3, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.favorText = favorText;
    this.favorTextStart = favorTextStart;
    this.favorTitle = favorTitle;
    this.favorTitle2 = favorTitle2;
    this.favorTitle3 = favorTitle3;
    this.main = main;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavorTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the DrawerLayout from the layout and not parent;
    // attaching, if asked, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_favor_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavorTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break from any of the six lookups below skips the constructor and reaches the error path
    // with id set to the view that failed.
    missingId: {
      // Cast before any lookup: a root of another type throws ClassCastException at once, before
      // missing views are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.favorText;
      LinearLayout favorText = ViewBindings.findChildViewById(rootView, id);
      if (favorText == null) {
        break missingId;
      }

      id = R.id.favorTextStart;
      View favorTextStart = ViewBindings.findChildViewById(rootView, id);
      if (favorTextStart == null) {
        break missingId;
      }

      id = R.id.favorTitle;
      TextView favorTitle = ViewBindings.findChildViewById(rootView, id);
      if (favorTitle == null) {
        break missingId;
      }

      id = R.id.favorTitle2;
      TextView favorTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (favorTitle2 == null) {
        break missingId;
      }

      id = R.id.favorTitle3;
      TextView favorTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (favorTitle3 == null) {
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

      // rootView is passed both as the root and as drawerLayout, so both fields refer to the same
      // DrawerLayout.
      return new ActivityFavorTextBinding((DrawerLayout) rootView, drawerLayout, favorText,
          favorTextStart, favorTitle, favorTitle2, favorTitle3, main, navigationView);
    }
    // For example, if favorTitle2 is absent, favorText, favorTextStart and favorTitle are found
    // first, id is left at R.id.favorTitle2, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
