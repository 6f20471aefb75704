/*
 * Gives typed access to the two TextViews of the items_user_horos layout, which sit under a
 * LinearLayout root. The inflate overloads build the view tree and pass it to bind. bind looks up
 * each required child once and throws with the missing ID's resource name if one is absent.
 */
package com.jalrelin.engmio.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ItemsUserHorosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public static ItemsUserHorosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsUserHorosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching
    // the view. The root is added by hand below only when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.items_user_horos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ItemsUserHorosBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so breaking out of this labeled block leaves id
    // naming the child that was not found.
    missingId: {
      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type fails this cast.
      return new ItemsUserHorosBinding((LinearLayout) rootView, textViewDate, textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemsUserHorosBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewDate,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.textViewDate = textViewDate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
