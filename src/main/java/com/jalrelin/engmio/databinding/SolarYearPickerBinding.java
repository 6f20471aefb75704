/*
 * Gives typed access to the single NumberPicker in the solar_year_picker layout, whose root is a
 * LinearLayout. It follows the same order as the other bindings: inflate without attaching,
 * optionally add to the parent, then bind resolves year_picker or throws naming its resource.
 */
package com.jalrelin.engmio.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class SolarYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker yearPicker;

  @NonNull
  public static SolarYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment happens below when requested, so a
    // null parent with attachToParent true would fail there.
    View root = inflater.inflate(R.layout.solar_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static SolarYearPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.year_picker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout.
      return new SolarYearPickerBinding((LinearLayout) rootView, yearPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name from getResourceName, so the message identifies
    // which layout ID was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private SolarYearPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
