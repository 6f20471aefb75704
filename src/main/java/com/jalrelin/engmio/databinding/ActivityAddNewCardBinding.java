/*
 * Binds the add-card form layout, rooted in a ScrollView, to typed references for its fifteen
 * required child views: buttons, a text field, spinners, a Material text-input wrapper and labels.
 * inflate builds the tree and passes its root to bind, which looks each child up by id in a fixed
 * order and, if all are present, passes them with the root to the private constructor. Callers
 * reach the views through the public fields and the scrolling root through getRoot. The first
 * child not found aborts binding with a NullPointerException that carries its resource name.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrelin.engmio.R;

public final class ActivityAddNewCardBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the view it receives to ScrollView, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDatePicker;

  @NonNull
  public final Button buttonTimePicker;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final Spinner citySpinner;

  /**
   * This is the Material wrapper, not the edit field inside it; the typed text is reached through
   * this layout, for example with getEditText.
   */
  @NonNull
  public final TextInputLayout inputName;

  @NonNull
  public final Button sendNewCard;

  @NonNull
  public final Spinner spinnerGender;

  @NonNull
  public final Spinner spinnerHouseSystems;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView textSelectCity;

  @NonNull
  public final TextView textSelectHouseSystem;

  @NonNull
  public final TextView textSelectedDate;

  @NonNull
  public final TextView textSelectedGender;

  @NonNull
  public final TextView textSelectedTime;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which supplies all sixteen views after checking
   * each for null.
   */
  private ActivityAddNewCardBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDatePicker, @NonNull Button buttonTimePicker,
      @NonNull EditText cityInput, @NonNull Spinner citySpinner,
      @NonNull TextInputLayout inputName, @NonNull Button sendNewCard,
      @NonNull Spinner spinnerGender, @NonNull Spinner spinnerHouseSystems,
      @NonNull TextView subtitle2, @NonNull TextView textSelectCity,
      @NonNull TextView textSelectHouseSystem, @NonNull TextView textSelectedDate,
      @NonNull TextView textSelectedGender, @NonNull TextView textSelectedTime,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonDatePicker = buttonDatePicker;
    this.buttonTimePicker = buttonTimePicker;
    this.cityInput = cityInput;
    this.citySpinner = citySpinner;
    this.inputName = inputName;
    this.sendNewCard = sendNewCard;
    this.spinnerGender = spinnerGender;
    this.spinnerHouseSystems = spinnerHouseSystems;
    this.subtitle2 = subtitle2;
    this.textSelectCity = textSelectCity;
    this.textSelectHouseSystem = textSelectHouseSystem;
    this.textSelectedDate = textSelectedDate;
    this.textSelectedGender = textSelectedGender;
    this.textSelectedTime = textSelectedTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, not parent,
    // so bind gets the view it expects; parent, when present, still shapes layout params and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Each lookup searches rootView's children for one id and the block exits at the first null,
    // so only the earliest absent view in this order is reported.
    missingId: {
      id = R.id.button_date_picker;
      Button buttonDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonDatePicker == null) {
        break missingId;
      }

      id = R.id.button_time_picker;
      Button buttonTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimePicker == null) {
        break missingId;
      }

      id = R.id.city_input;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.city_spinner;
      Spinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.send_new_card;
      Button sendNewCard = ViewBindings.findChildViewById(rootView, id);
      if (sendNewCard == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinner_house_systems;
      Spinner spinnerHouseSystems = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHouseSystems == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.text_select_city;
      TextView textSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (textSelectCity == null) {
        break missingId;
      }

      id = R.id.text_select_house_system;
      TextView textSelectHouseSystem = ViewBindings.findChildViewById(rootView, id);
      if (textSelectHouseSystem == null) {
        break missingId;
      }

      id = R.id.text_selected_date;
      TextView textSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedDate == null) {
        break missingId;
      }

      id = R.id.text_selected_gender;
      TextView textSelectedGender = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedGender == null) {
        break missingId;
      }

      id = R.id.text_selected_time;
      TextView textSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast needs the layout root to be a
      // ScrollView.
      return new ActivityAddNewCardBinding((ScrollView) rootView, buttonDatePicker,
          buttonTimePicker, cityInput, citySpinner, inputName, sendNewCard, spinnerGender,
          spinnerHouseSystems, subtitle2, textSelectCity, textSelectHouseSystem, textSelectedDate,
          textSelectedGender, textSelectedTime, title);
    }
    // Reached only through a break, with id still set to the failed lookup: if the first fourteen
    // views are found but title is not, id is R.id.title and the message ends in the app package
    // followed by :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
