/*
 * Binds the activity_instruction layout, a DrawerLayout holding a LinearLayout of instruction
 * text, a ConstraintLayout and a NavigationView, to typed final fields. inflate builds the view
 * tree and passes the root to bind. bind reuses the root as the drawer and then looks up the
 * remaining views by id, in order. It returns the binding if all are found and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.jalrelin.engmio.R;

public final class ActivityInstructionBinding implements ViewBinding {
  /**
   * The value returned by getRoot, and the same object that bind also stores in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout instructionText;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Private, so a binding only comes out of bind after every lookup has succeeded.
   */
  private ActivityInstructionBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout instructionText,
      @NonNull ConstraintLayout main, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.instructionText = instructionText;
    this.main = main;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater choose layout params while attaching stays manual. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast rather than looked up, so anything other than a DrawerLayout throws
      // ClassCastException before the other views are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.instructionText;
      LinearLayout instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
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

      return new ActivityInstructionBinding((DrawerLayout) rootView, drawerLayout, instructionText,
          main, navigationView);
    }
    // Only reached by a break, so id is the resource that was missing, for example R.id.main if
    // the ConstraintLayout lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
