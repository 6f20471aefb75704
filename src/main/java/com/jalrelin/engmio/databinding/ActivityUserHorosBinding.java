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
 * A view binding class for the activity_user_horos.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivityUserHorosBinding implements ViewBinding {
  /**
   * rootView and drawerLayout refer to the same DrawerLayout object.
   */
  @NonNull
  /**
   * The root view of the layout file.
   */
  private final DrawerLayout rootView;

  @NonNull
  /**
   * The DrawerLayout view.
   */
  public final DrawerLayout drawerLayout;

  @NonNull
  /**
   * The FloatingActionButton view.
   */
  public final FloatingActionButton fabAdd;

  @NonNull
  /**
   * The ViewPager2 view.
   */
  public final ViewPager2 horoCardPager;

  @NonNull
  /**
   * The ConstraintLayout view.
   */
  public final ConstraintLayout main;

  @NonNull
  /**
   * The NavigationView view.
   */
  public final NavigationView navigationView;

  /**
   * Inflates a new view binding object from the layout file.
   *
   * @param inflater The layout inflater.
   * @return The new view binding object.
   */
  @NonNull
  public static ActivityUserHorosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view binding object from the layout file.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view group.
   * @param attachToParent Whether to attach the view to the parent view group.
   * @return The new view binding object.
   */
  @NonNull
  public static ActivityUserHorosBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_user_horos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The same object as drawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new view binding object.
   *
   * @param rootView The root view of the layout file.
   * @param drawerLayout The DrawerLayout view.
   * @param fabAdd The FloatingActionButton view.
   * @param horoCardPager The ViewPager2 view.
   * @param main The ConstraintLayout view.
   * @param navigationView The NavigationView view.
   */
  private ActivityUserHorosBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
                                   @NonNull FloatingActionButton fabAdd, @NonNull ViewPager2 horoCardPager,
                                   @NonNull ConstraintLayout main, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fabAdd = fabAdd;
    this.horoCardPager = horoCardPager;
    this.main = main;
    this.navigationView = navigationView;
  }

  /**
   * Binds the views in the layout file to a new view binding object.
   *
   * @param rootView The root view of the layout file.
   * @return The new view binding object.
   */
  @NonNull
  public static ActivityUserHorosBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A ClassCastException results if rootView is not a DrawerLayout. A missing child ends the
    // block with id still set to that child.
    missingId: {
      // The root is taken by cast, because findChildViewById looks only beneath the root.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The checks run in this order, so the first missing view here is the one reported.
      id = R.id.fab_add;
      // A view found with this id but of another class throws ClassCastException on assignment.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.horo_card_pager;
      ViewPager2 horoCardPager = ViewBindings.findChildViewById(rootView, id);
      if (horoCardPager == null) {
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

      return new ActivityUserHorosBinding((DrawerLayout) rootView, drawerLayout, fabAdd,
          horoCardPager, main, navigationView);
    }
    // Gives a name in package:id/entry form, such as one ending in ":id/fab_add".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
