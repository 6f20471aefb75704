/*
 * Binds the activity_pay_form layout, whose root is a ScrollView, and exposes one Button and five
 * TextViews as final fields. The inflate overloads inflate the layout and pass its root to bind,
 * and bind may also wrap a root inflated elsewhere. bind looks the six views up by id in order and
 * stops at the first absent one with a NullPointerException that names it. It casts the root to
 * ScrollView only after all six are found.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

public final class ActivityPayFormBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView, so callers can use it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView textCurrentSubscribe;

  @NonNull
  public final TextView textSubscribeInfo;

  @NonNull
  public final TextView textSubscribePeriod;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWhatBuy;

  /**
   * Private, so every instance comes from bind, after all six lookups have succeeded.
   */
  private ActivityPayFormBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView textCurrentSubscribe, @NonNull TextView textSubscribeInfo,
      @NonNull TextView textSubscribePeriod, @NonNull TextView textTitle,
      @NonNull TextView textWhatBuy) {
    this.rootView = rootView;
    this.button = button;
    this.textCurrentSubscribe = textCurrentSubscribe;
    this.textSubscribeInfo = textSubscribeInfo;
    this.textSubscribePeriod = textSubscribePeriod;
    this.textTitle = textTitle;
    this.textWhatBuy = textWhatBuy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root of the layout gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; with true it would return parent, and
    // bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_pay_form, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Views are checked in this order, so with several absent, the earliest one is reported.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_current_subscribe;
      TextView textCurrentSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentSubscribe == null) {
        break missingId;
      }

      id = R.id.text_subscribe_info;
      TextView textSubscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeInfo == null) {
        break missingId;
      }

      id = R.id.text_subscribe_period;
      TextView textSubscribePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribePeriod == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_what_buy;
      TextView textWhatBuy = ViewBindings.findChildViewById(rootView, id);
      if (textWhatBuy == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException, but only after
      // every child was found.
      return new ActivityPayFormBinding((ScrollView) rootView, button, textCurrentSubscribe,
          textSubscribeInfo, textSubscribePeriod, textTitle, textWhatBuy);
    }
    // For example, if only text_what_buy is missing, the five earlier lookups succeed and the
    // message names package:id/text_what_buy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
