/*
 * Exposes the Button and TextView of the activity_pay_end layout, under a LinearLayout root, as
 * final fields. inflate builds the hierarchy and delegates to bind. bind finds the two views by id
 * and throws a NullPointerException naming the first missing id; otherwise it casts the root and
 * builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivityPayEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payEndButtonId;

  @NonNull
  public final TextView payEndTextId;

  /**
   * Private, so instances come only from bind, once both views are found.
   */
  private ActivityPayEndBinding(@NonNull LinearLayout rootView, @NonNull Button payEndButtonId,
      @NonNull TextView payEndTextId) {
    this.rootView = rootView;
    this.payEndButtonId = payEndButtonId;
    this.payEndTextId = payEndTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; a true attachToParent then needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_pay_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayEndBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If both views are absent, only pay_end_button_id is reported, because it is checked first.
      id = R.id.pay_end_button_id;
      Button payEndButtonId = ViewBindings.findChildViewById(rootView, id);
      if (payEndButtonId == null) {
        break missingId;
      }

      id = R.id.pay_end_text_id;
      TextView payEndTextId = ViewBindings.findChildViewById(rootView, id);
      if (payEndTextId == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong type fails here
      // with ClassCastException.
      return new ActivityPayEndBinding((LinearLayout) rootView, payEndButtonId, payEndTextId);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
