/*
 * Wraps the views of the activity_magic_clock layout so callers reach them through typed final
 * fields instead of repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind requires the root to be a DrawerLayout and finds eleven descendant views by id; the first
 * one missing stops the lookups and raises a NullPointerException naming that id. Once built, the
 * object holds no other state, and getRoot returns the root that was passed to bind.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityMagicClockBinding implements ViewBinding {
  /**
   * Root of the hierarchy that bind received, returned by getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind passes the root, cast to DrawerLayout, into both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Button magicButton1;

  @NonNull
  public final Button magicButton2;

  @NonNull
  public final View magicButtonEnd1;

  @NonNull
  public final View magicButtonEnd2;

  @NonNull
  public final View magicButtonStart1;

  @NonNull
  public final View magicButtonStart2;

  @NonNull
  public final LinearLayout magicDaysButtons;

  @NonNull
  public final LinearLayout magicText;

  @NonNull
  public final TextView magicTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Private, so instances come only from bind, which passes in views it has already found under
   * the root.
   */
  private ActivityMagicClockBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull Button magicButton1,
      @NonNull Button magicButton2, @NonNull View magicButtonEnd1, @NonNull View magicButtonEnd2,
      @NonNull View magicButtonStart1, @NonNull View magicButtonStart2,
      @NonNull LinearLayout magicDaysButtons, @NonNull LinearLayout magicText,
      @NonNull TextView magicTitle, @NonNull ConstraintLayout main,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.magicButton1 = magicButton1;
    this.magicButton2 = magicButton2;
    this.magicButtonEnd1 = magicButtonEnd1;
    this.magicButtonEnd2 = magicButtonEnd2;
    this.magicButtonStart1 = magicButtonStart1;
    this.magicButtonStart2 = magicButtonStart2;
    this.magicDaysButtons = magicDaysButtons;
    this.magicText = magicText;
    this.magicTitle = magicTitle;
    this.main = main;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container from which to build layout params for the
   * layout's root, and nothing is attached.
   */
  @NonNull
  public static ActivityMagicClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagicClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root; with true LayoutInflater
    // would return parent instead, and bind would search and cast the wrong view. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_magic_clock, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so a true attachToParent needs a non-null
      // parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagicClockBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root itself is the drawer, so it is cast before any lookup; a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The lookup order decides which id is reported when several views are absent, because only
      // the first missing one is named.
      id = R.id.magicButton1;
      Button magicButton1 = ViewBindings.findChildViewById(rootView, id);
      if (magicButton1 == null) {
        break missingId;
      }

      id = R.id.magicButton2;
      Button magicButton2 = ViewBindings.findChildViewById(rootView, id);
      if (magicButton2 == null) {
        break missingId;
      }

      id = R.id.magicButtonEnd1;
      View magicButtonEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (magicButtonEnd1 == null) {
        break missingId;
      }

      id = R.id.magicButtonEnd2;
      View magicButtonEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (magicButtonEnd2 == null) {
        break missingId;
      }

      id = R.id.magicButtonStart1;
      View magicButtonStart1 = ViewBindings.findChildViewById(rootView, id);
      if (magicButtonStart1 == null) {
        break missingId;
      }

      id = R.id.magicButtonStart2;
      View magicButtonStart2 = ViewBindings.findChildViewById(rootView, id);
      if (magicButtonStart2 == null) {
        break missingId;
      }

      id = R.id.magicDaysButtons;
      LinearLayout magicDaysButtons = ViewBindings.findChildViewById(rootView, id);
      if (magicDaysButtons == null) {
        break missingId;
      }

      id = R.id.magicText;
      LinearLayout magicText = ViewBindings.findChildViewById(rootView, id);
      if (magicText == null) {
        break missingId;
      }

      id = R.id.magicTitle;
      TextView magicTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicTitle == null) {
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

      // Reached only when all eleven lookups returned views. rootView is passed twice, once as the
      // root and once as drawerLayout.
      return new ActivityMagicClockBinding((DrawerLayout) rootView, drawerLayout, magicButton1,
          magicButton2, magicButtonEnd1, magicButtonEnd2, magicButtonStart1, magicButtonStart2,
          magicDaysButtons, magicText, magicTitle, main, navigationView);
    }
    // Only a break reaches this line, so id still holds the first missing view's id. For example,
    // if magicButton2 is absent, getResourceName yields a name of the form
    // package:id/magicButton2, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
