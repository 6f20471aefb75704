/*
 * Binds the layout inflated from activity_add_new_cftd to typed references for its ten required
 * child views: three buttons, a text field, a spinner and five labels. inflate creates the tree
 * and hands its root to bind, which looks up each child by id in a fixed order before calling the
 * private constructor with the root and all ten views. Callers then use the public fields and
 * getRoot. A child that cannot be found stops binding with a NullPointerException naming it.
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

public final class ActivityAddNewCftdBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts its argument to ConstraintLayout, so a
   * different root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewCftdSubtitle2;

  @NonNull
  public final Button cftdButtonDatePicker1;

  @NonNull
  public final Button cftdButtonDatePicker2;

  @NonNull
  public final TextView cftdTextSelectTheme;

  @NonNull
  public final TextView cftdTextSelectedDate1;

  @NonNull
  public final TextView cftdTextSelectedDate2;

  @NonNull
  public final EditText cftdThemeInput;

  @NonNull
  public final Spinner cftdThemeSpinner;

  @NonNull
  public final TextView newCftdTitle;

  @NonNull
  public final Button sendNewCftd;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityAddNewCftdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewCftdSubtitle2, @NonNull Button cftdButtonDatePicker1,
      @NonNull Button cftdButtonDatePicker2, @NonNull TextView cftdTextSelectTheme,
      @NonNull TextView cftdTextSelectedDate1, @NonNull TextView cftdTextSelectedDate2,
      @NonNull EditText cftdThemeInput, @NonNull Spinner cftdThemeSpinner,
      @NonNull TextView newCftdTitle, @NonNull Button sendNewCftd) {
    this.rootView = rootView;
    this.addNewCftdSubtitle2 = addNewCftdSubtitle2;
    this.cftdButtonDatePicker1 = cftdButtonDatePicker1;
    this.cftdButtonDatePicker2 = cftdButtonDatePicker2;
    this.cftdTextSelectTheme = cftdTextSelectTheme;
    this.cftdTextSelectedDate1 = cftdTextSelectedDate1;
    this.cftdTextSelectedDate2 = cftdTextSelectedDate2;
    this.cftdThemeInput = cftdThemeInput;
    this.cftdThemeSpinner = cftdThemeSpinner;
    this.newCftdTitle = newCftdTitle;
    this.sendNewCftd = sendNewCftd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewCftdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewCftdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root rather than parent; parent,
    // when present, still provides layout params and must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_add_new_cftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewCftdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Lookups run in this order and stop at the first missing one, so with several views absent
    // only the earliest is named.
    missingId: {
      id = R.id.add_new_cftd_subtitle2;
      TextView addNewCftdSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (addNewCftdSubtitle2 == null) {
        break missingId;
      }

      id = R.id.cftd_button_date_picker_1;
      Button cftdButtonDatePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (cftdButtonDatePicker1 == null) {
        break missingId;
      }

      id = R.id.cftd_button_date_picker_2;
      Button cftdButtonDatePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (cftdButtonDatePicker2 == null) {
        break missingId;
      }

      id = R.id.cftd_text_select_theme;
      TextView cftdTextSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectTheme == null) {
        break missingId;
      }

      id = R.id.cftd_text_selected_date_1;
      TextView cftdTextSelectedDate1 = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectedDate1 == null) {
        break missingId;
      }

      id = R.id.cftd_text_selected_date_2;
      TextView cftdTextSelectedDate2 = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectedDate2 == null) {
        break missingId;
      }

      id = R.id.cftd_theme_input;
      EditText cftdThemeInput = ViewBindings.findChildViewById(rootView, id);
      if (cftdThemeInput == null) {
        break missingId;
      }

      id = R.id.cftd_theme_spinner;
      Spinner cftdThemeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cftdThemeSpinner == null) {
        break missingId;
      }

      id = R.id.new_cftd_title;
      TextView newCftdTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCftdTitle == null) {
        break missingId;
      }

      id = R.id.send_new_cftd;
      Button sendNewCftd = ViewBindings.findChildViewById(rootView, id);
      if (sendNewCftd == null) {
        break missingId;
      }

      return new ActivityAddNewCftdBinding((ConstraintLayout) rootView, addNewCftdSubtitle2,
          cftdButtonDatePicker1, cftdButtonDatePicker2, cftdTextSelectTheme, cftdTextSelectedDate1,
          cftdTextSelectedDate2, cftdThemeInput, cftdThemeSpinner, newCftdTitle, sendNewCftd);
    }
    // Reached only through a break, with id at the failed lookup: if both date buttons exist but
    // cftd_text_select_theme does not, id is R.id.cftd_text_select_theme and the message ends in
    // the app package followed by :id/cftd_text_select_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
