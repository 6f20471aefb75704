/*
 * Wraps the view tree of the second user-horoscope layout: a DrawerLayout root with a floating
 * action button, a card pager, a main container and a navigation view. inflate creates the tree
 * and calls bind. bind requires all four children, checks them in a fixed order, and throws a
 * NullPointerException naming the first missing id.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

/**
 * A view binding class for the activity_user_horos2.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivityUserHoros2Binding implements ViewBinding {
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
   * The fab_add2 FloatingActionButton.
   */
  @NonNull
  public final FloatingActionButton fabAdd2;

  /**
   * The horo_card_pager2 ViewPager2.
   */
  @NonNull
  public final ViewPager2 horoCardPager2;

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
   * The tree is left unattached; the caller must attach getRoot().
   */
  @NonNull
  public static ActivityUserHoros2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityUserHoros2Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false makes inflate return the DrawerLayout root rather than parent,
    // which bind relies on.
    View root = inflater.inflate(R.layout.activity_user_horos2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed bind after attaching leaves the root inside parent.
    return bind(root);
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Same object as drawerLayout.
    return rootView;
  }

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private ActivityUserHoros2Binding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
                                    @NonNull FloatingActionButton fabAdd2, @NonNull ViewPager2 horoCardPager2,
                                    @NonNull ConstraintLayout main, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fabAdd2 = fabAdd2;
    this.horoCardPager2 = horoCardPager2;
    this.main = main;
    this.navigationView = navigationView;
  }

  /**
   * Any root other than a DrawerLayout fails the cast below with ClassCastException.
   */
  @NonNull
  public static ActivityUserHoros2Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A failed lookup breaks out with id still naming that view, skipping the return.
    missingId: {
      // The root is used directly as drawerLayout, with no separate lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Only the first missing id in this order is reported. If fab_add2 and main are both gone,
      // the message names fab_add2.
      id = R.id.fab_add2;
      FloatingActionButton fabAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd2 == null) {
        break missingId;
      }

      id = R.id.horo_card_pager2;
      ViewPager2 horoCardPager2 = ViewBindings.findChildViewById(rootView, id);
      if (horoCardPager2 == null) {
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

      return new ActivityUserHoros2Binding((DrawerLayout) rootView, drawerLayout, fabAdd2,
          horoCardPager2, main, navigationView);
    }
    // The resource name makes the reported id readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
