/*
 * Wraps the activity_add_new_tfo_popular layout, giving callers its ConstraintLayout root and
 * seven child views, two Buttons and five TextViews, as fixed references. inflate creates the view
 * tree, optionally adds it to a parent, and delegates to bind. bind checks each required id in
 * turn and returns a complete binding, or throws NullPointerException naming the first id it could
 * not find.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

/**
 * The only constructor is private and is called only from bind after all seven lookups succeed, so
 * callers can use any field without null checks.
 */
public final class ActivityAddNewTfoPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewTfoPopSubtitle2;

  @NonNull
  public final Button sendNewTfoPop;

  @NonNull
  public final Button tfoPopButtonDatePicker;

  @NonNull
  public final TextView tfoPopTextSelectTheme;

  @NonNull
  public final TextView tfoPopTextSelectThemeTitle;

  @NonNull
  public final TextView tfoPopTextSelectedDate;

  @NonNull
  public final TextView tfoPopTitle;

  private ActivityAddNewTfoPopularBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewTfoPopSubtitle2, @NonNull Button sendNewTfoPop,
      @NonNull Button tfoPopButtonDatePicker, @NonNull TextView tfoPopTextSelectTheme,
      @NonNull TextView tfoPopTextSelectThemeTitle, @NonNull TextView tfoPopTextSelectedDate,
      @NonNull TextView tfoPopTitle) {
    this.rootView = rootView;
    this.addNewTfoPopSubtitle2 = addNewTfoPopSubtitle2;
    this.sendNewTfoPop = sendNewTfoPop;
    this.tfoPopButtonDatePicker = tfoPopButtonDatePicker;
    this.tfoPopTextSelectTheme = tfoPopTextSelectTheme;
    this.tfoPopTextSelectThemeTitle = tfoPopTextSelectThemeTitle;
    this.tfoPopTextSelectedDate = tfoPopTextSelectedDate;
    this.tfoPopTitle = tfoPopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewTfoPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewTfoPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent, which is what bind must receive. The parent still lets the root get matching
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_add_new_tfo_popular, parent, false);
    // Adding the view happens only after inflation, and it needs parent to be non-null whenever
    // this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewTfoPopularBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.add_new_tfo_pop_subtitle2;
      TextView addNewTfoPopSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (addNewTfoPopSubtitle2 == null) {
        break missingId;
      }

      id = R.id.send_new_tfo_pop;
      Button sendNewTfoPop = ViewBindings.findChildViewById(rootView, id);
      if (sendNewTfoPop == null) {
        break missingId;
      }

      id = R.id.tfo_pop_button_date_picker;
      Button tfoPopButtonDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tfoPopButtonDatePicker == null) {
        break missingId;
      }

      id = R.id.tfo_pop_text_select_theme;
      TextView tfoPopTextSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (tfoPopTextSelectTheme == null) {
        break missingId;
      }

      id = R.id.tfo_pop_text_select_theme_title;
      TextView tfoPopTextSelectThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfoPopTextSelectThemeTitle == null) {
        break missingId;
      }

      id = R.id.tfo_pop_text_selected_date;
      TextView tfoPopTextSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tfoPopTextSelectedDate == null) {
        break missingId;
      }

      // Last lookup: if only tfo_pop_title is missing, the six earlier checks pass and id becomes
      // R.id.tfo_pop_title just before the break.
      id = R.id.tfo_pop_title;
      TextView tfoPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfoPopTitle == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups returned non-null; the root must also be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityAddNewTfoPopularBinding((ConstraintLayout) rootView, addNewTfoPopSubtitle2,
          sendNewTfoPop, tfoPopButtonDatePicker, tfoPopTextSelectTheme, tfoPopTextSelectThemeTitle,
          tfoPopTextSelectedDate, tfoPopTitle);
    }
    // The resource name turns the numeric id into readable text of the form package:id/entry, so
    // the exception message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
