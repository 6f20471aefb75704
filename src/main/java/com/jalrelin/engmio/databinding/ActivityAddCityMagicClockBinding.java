/*
 * Binds the add-city layout to typed view references: inflate builds the view tree and passes its
 * root to bind, which finds six required children by id and hands them with the root to the
 * private constructor. Callers either inflate a fresh tree or bind one that already exists, then
 * use the public fields and getRoot. When any required child is absent, binding stops with a
 * NullPointerException that names it.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivityAddCityMagicClockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCityButton;

  @NonNull
  public final EditText addNewCityInput;

  @NonNull
  public final Spinner addNewCitySpinner;

  @NonNull
  public final TextView addNewCitySubtitle3;

  @NonNull
  public final TextView addNewCityTextSelectCity;

  @NonNull
  public final TextView addNewCityTitle;

  private ActivityAddCityMagicClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addCityButton, @NonNull EditText addNewCityInput,
      @NonNull Spinner addNewCitySpinner, @NonNull TextView addNewCitySubtitle3,
      @NonNull TextView addNewCityTextSelectCity, @NonNull TextView addNewCityTitle) {
    this.rootView = rootView;
    this.addCityButton = addCityButton;
    this.addNewCityInput = addNewCityInput;
    this.addNewCitySpinner = addNewCitySpinner;
    this.addNewCitySubtitle3 = addNewCitySubtitle3;
    this.addNewCityTextSelectCity = addNewCityTextSelectCity;
    this.addNewCityTitle = addNewCityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCityMagicClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCityMagicClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is the
    // view bind needs; parent, if given, still supplies layout params, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_city_magic_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCityMagicClockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Lookups run in this fixed order, so if several views are absent the error reports the first
    // one in it.
    missingId: {
      id = R.id.add_city_button;
      Button addCityButton = ViewBindings.findChildViewById(rootView, id);
      if (addCityButton == null) {
        break missingId;
      }

      id = R.id.add_new_city_input;
      EditText addNewCityInput = ViewBindings.findChildViewById(rootView, id);
      if (addNewCityInput == null) {
        break missingId;
      }

      id = R.id.add_new_city_spinner;
      Spinner addNewCitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (addNewCitySpinner == null) {
        break missingId;
      }

      id = R.id.add_new_city_subtitle3;
      TextView addNewCitySubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (addNewCitySubtitle3 == null) {
        break missingId;
      }

      id = R.id.add_new_city_text_select_city;
      TextView addNewCityTextSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (addNewCityTextSelectCity == null) {
        break missingId;
      }

      id = R.id.add_new_city_title;
      TextView addNewCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (addNewCityTitle == null) {
        break missingId;
      }

      return new ActivityAddCityMagicClockBinding((ConstraintLayout) rootView, addCityButton,
          addNewCityInput, addNewCitySpinner, addNewCitySubtitle3, addNewCityTextSelectCity,
          addNewCityTitle);
    }
    // Reached only through a break, with id left at the failed lookup: if the button is found but
    // the input is not, id is R.id.add_new_city_input and the message ends in the app package
    // followed by :id/add_new_city_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
