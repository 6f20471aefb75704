/*
 * Inflates or wraps the activity_add_new_tfo layout and exposes its ConstraintLayout root plus
 * eight child views as typed, final references. Both inflate overloads end in bind, which looks up
 * every view by id in a fixed order. bind either builds the object through the private constructor
 * or throws, so an instance never exists with a view missing. After construction the references
 * never change, and getRoot returns the same root each time.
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

/**
 * Instances come only from bind, so every public field is non-null for the object's whole
 * lifetime.
 */
public final class ActivityAddNewTfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewTfoSubtitle2;

  @NonNull
  public final Button sendNewTfo;

  @NonNull
  public final Button tfoButtonDatePicker;

  @NonNull
  public final TextView tfoTextSelectTheme;

  @NonNull
  public final TextView tfoTextSelectedDate;

  @NonNull
  public final EditText tfoThemeInput;

  @NonNull
  public final TextView tfoTitle;

  @NonNull
  public final Spinner themeSpinner;

  private ActivityAddNewTfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewTfoSubtitle2, @NonNull Button sendNewTfo,
      @NonNull Button tfoButtonDatePicker, @NonNull TextView tfoTextSelectTheme,
      @NonNull TextView tfoTextSelectedDate, @NonNull EditText tfoThemeInput,
      @NonNull TextView tfoTitle, @NonNull Spinner themeSpinner) {
    this.rootView = rootView;
    this.addNewTfoSubtitle2 = addNewTfoSubtitle2;
    this.sendNewTfo = sendNewTfo;
    this.tfoButtonDatePicker = tfoButtonDatePicker;
    this.tfoTextSelectTheme = tfoTextSelectTheme;
    this.tfoTextSelectedDate = tfoTextSelectedDate;
    this.tfoThemeInput = tfoThemeInput;
    this.tfoTitle = tfoTitle;
    this.themeSpinner = themeSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewTfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout parameters from, and the
    // root stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewTfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root itself. With true, LayoutInflater
    // would return the parent instead, and bind would cast and search the wrong view, so attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_new_tfo, parent, false);
    // A true attachToParent requires a non-null parent; only the one-argument overload supplies
    // null, and it always pairs it with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewTfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path after it; the
    // end of the block is reached only by a break. Lookups run in this order, so when several
    // views are absent the first one listed here is the one reported.
    missingId: {
      id = R.id.add_new_tfo_subtitle2;
      TextView addNewTfoSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (addNewTfoSubtitle2 == null) {
        break missingId;
      }

      id = R.id.send_new_tfo;
      Button sendNewTfo = ViewBindings.findChildViewById(rootView, id);
      if (sendNewTfo == null) {
        break missingId;
      }

      id = R.id.tfo_button_date_picker;
      Button tfoButtonDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tfoButtonDatePicker == null) {
        break missingId;
      }

      id = R.id.tfo_text_select_theme;
      TextView tfoTextSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (tfoTextSelectTheme == null) {
        break missingId;
      }

      id = R.id.tfo_text_selected_date;
      TextView tfoTextSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tfoTextSelectedDate == null) {
        break missingId;
      }

      id = R.id.tfo_theme_input;
      EditText tfoThemeInput = ViewBindings.findChildViewById(rootView, id);
      if (tfoThemeInput == null) {
        break missingId;
      }

      id = R.id.tfo_title;
      TextView tfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfoTitle == null) {
        break missingId;
      }

      id = R.id.theme_spinner;
      Spinner themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAddNewTfoBinding((ConstraintLayout) rootView, addNewTfoSubtitle2,
          sendNewTfo, tfoButtonDatePicker, tfoTextSelectTheme, tfoTextSelectedDate, tfoThemeInput,
          tfoTitle, themeSpinner);
    }
    // For example, if send_new_tfo is absent, id still holds R.id.send_new_tfo at the break, and
    // getResourceName turns it into a name of the form package:id/send_new_tfo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
