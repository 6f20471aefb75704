/*
 * Wraps the menu_divider layout, which has no bound children, so bind only checks the root for
 * null and keeps it for getRoot.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrelin.engmio.R;

public final class MenuDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDividerBinding bind(@NonNull View rootView) {
    // This check is explicit because there is no child lookup, so nothing else would fail on a
    // null root before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuDividerBinding(rootView);
  }

  private MenuDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
