/*
 * Binds the layout inflated from activity_add_new_cftd_pop to typed references for eight required
 * child views: three buttons and five labels, with no text field or spinner among them. inflate
 * creates the tree and passes its root to bind, which checks each id in a fixed order and then
 * builds the binding through the private constructor. Callers use the public fields and getRoot; a
 * missing child ends binding with a NullPointerException carrying its resource name.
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

public final class ActivityAddNewCftdPopBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts its argument to ConstraintLayout, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewCftdSubtitle2Pop;

  @NonNull
  public final Button cftdButtonDatePicker1Pop;

  @NonNull
  public final Button cftdButtonDatePicker2Pop;

  @NonNull
  public final TextView cftdTextSelectThemePop2;

  @NonNull
  public final TextView cftdTextSelectedDate1Pop;

  @NonNull
  public final TextView cftdTextSelectedDate2Pop;

  @NonNull
  public final TextView newCftdTitlePop;

  @NonNull
  public final Button sendNewCftdPop;

  private ActivityAddNewCftdPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewCftdSubtitle2Pop, @NonNull Button cftdButtonDatePicker1Pop,
      @NonNull Button cftdButtonDatePicker2Pop, @NonNull TextView cftdTextSelectThemePop2,
      @NonNull TextView cftdTextSelectedDate1Pop, @NonNull TextView cftdTextSelectedDate2Pop,
      @NonNull TextView newCftdTitlePop, @NonNull Button sendNewCftdPop) {
    this.rootView = rootView;
    this.addNewCftdSubtitle2Pop = addNewCftdSubtitle2Pop;
    this.cftdButtonDatePicker1Pop = cftdButtonDatePicker1Pop;
    this.cftdButtonDatePicker2Pop = cftdButtonDatePicker2Pop;
    this.cftdTextSelectThemePop2 = cftdTextSelectThemePop2;
    this.cftdTextSelectedDate1Pop = cftdTextSelectedDate1Pop;
    this.cftdTextSelectedDate2Pop = cftdTextSelectedDate2Pop;
    this.newCftdTitlePop = newCftdTitlePop;
    this.sendNewCftdPop = sendNewCftdPop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewCftdPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewCftdPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not parent; parent, if given,
    // still sets layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_new_cftd_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewCftdPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // The first null lookup leaves the block, so when several views are absent the error names the
    // earliest in this order.
    missingId: {
      id = R.id.add_new_cftd_subtitle2_pop;
      TextView addNewCftdSubtitle2Pop = ViewBindings.findChildViewById(rootView, id);
      if (addNewCftdSubtitle2Pop == null) {
        break missingId;
      }

      id = R.id.cftd_button_date_picker_1_pop;
      Button cftdButtonDatePicker1Pop = ViewBindings.findChildViewById(rootView, id);
      if (cftdButtonDatePicker1Pop == null) {
        break missingId;
      }

      id = R.id.cftd_button_date_picker_2_pop;
      Button cftdButtonDatePicker2Pop = ViewBindings.findChildViewById(rootView, id);
      if (cftdButtonDatePicker2Pop == null) {
        break missingId;
      }

      id = R.id.cftd_text_select_theme_pop2;
      TextView cftdTextSelectThemePop2 = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectThemePop2 == null) {
        break missingId;
      }

      id = R.id.cftd_text_selected_date_1_pop;
      TextView cftdTextSelectedDate1Pop = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectedDate1Pop == null) {
        break missingId;
      }

      id = R.id.cftd_text_selected_date_2_pop;
      TextView cftdTextSelectedDate2Pop = ViewBindings.findChildViewById(rootView, id);
      if (cftdTextSelectedDate2Pop == null) {
        break missingId;
      }

      id = R.id.new_cftd_title_pop;
      TextView newCftdTitlePop = ViewBindings.findChildViewById(rootView, id);
      if (newCftdTitlePop == null) {
        break missingId;
      }

      id = R.id.send_new_cftd_pop;
      Button sendNewCftdPop = ViewBindings.findChildViewById(rootView, id);
      if (sendNewCftdPop == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires a ConstraintLayout at the
      // layout root.
      return new ActivityAddNewCftdPopBinding((ConstraintLayout) rootView, addNewCftdSubtitle2Pop,
          cftdButtonDatePicker1Pop, cftdButtonDatePicker2Pop, cftdTextSelectThemePop2,
          cftdTextSelectedDate1Pop, cftdTextSelectedDate2Pop, newCftdTitlePop, sendNewCftdPop);
    }
    // Reached only by a break: if every view but sendNewCftdPop is found, id is
    // R.id.send_new_cftd_pop and the message ends in the app package followed by
    // :id/send_new_cftd_pop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
