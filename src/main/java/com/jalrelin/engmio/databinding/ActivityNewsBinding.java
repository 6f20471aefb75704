/*
 * Binds the activity_news layout: a DrawerLayout root holding a ConstraintLayout, a
 * NavigationView, a LinearLayout and two TextViews, each exposed as a final field. Both inflate
 * methods end in bind, which can also wrap an existing root. bind casts the root before its five
 * id lookups and throws a NullPointerException for the first view that is not found.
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

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root into both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout newsText;

  @NonNull
  public final TextView newsTextView;

  @NonNull
  public final TextView newslTitle;

  /**
   * Private, so every instance comes through bind, after all five lookups have succeeded.
   */
  private ActivityNewsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ConstraintLayout main, @NonNull NavigationView navigationView,
      @NonNull LinearLayout newsText, @NonNull TextView newsTextView, @NonNull TextView newslTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.main = main;
    this.navigationView = navigationView;
    this.newsText = newsText;
    this.newsTextView = newsTextView;
    this.newslTitle = newslTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which is the view bind must
    // cast and search.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Cast first, so a root that is not a DrawerLayout throws ClassCastException before any
      // lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The order matters only for reporting: the first absent id in this sequence is the one
      // named.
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

      id = R.id.newsText;
      LinearLayout newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.newsTextView;
      TextView newsTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsTextView == null) {
        break missingId;
      }

      id = R.id.newslTitle;
      TextView newslTitle = ViewBindings.findChildViewById(rootView, id);
      if (newslTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is passed both as rootView and as
      // drawerLayout.
      return new ActivityNewsBinding((DrawerLayout) rootView, drawerLayout, main, navigationView,
          newsText, newsTextView, newslTitle);
    }
    // For example, if main and navigation_view are found but newsText is not, id is R.id.newsText,
    // and the message ends with package:id/newsText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
