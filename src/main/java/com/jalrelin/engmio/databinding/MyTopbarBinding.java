/*
 * Gives typed access to the my_topbar layout, whose root is itself a Toolbar holding a profile
 * ImageView and a title TextView. bind resolves menu_profile, then toolbarTitle, and throws naming
 * the first missing ID. The root is exposed twice, as rootView for getRoot and as the public
 * toolbar field.
 */
package com.jalrelin.engmio.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class MyTopbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView menuProfile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public static MyTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static MyTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_profile;
      ImageView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      // The toolbar field is the root view itself, not a child lookup, so it cannot be missing.
      // This cast fails if the layout root is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MyTopbarBinding((Toolbar) rootView, menuProfile, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null. For
    // example, it holds toolbarTitle when menu_profile was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private MyTopbarBinding(@NonNull Toolbar rootView, @NonNull ImageView menuProfile,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.menuProfile = menuProfile;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }
}
