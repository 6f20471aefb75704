/*
 * Binds the item_forecast_view_card layout, a NestedScrollView with a card container, a title row
 * and a year TextView, into one object whose public final fields give direct access to those
 * views. Callers either use inflate, which creates the tree and then delegates to bind, or call
 * bind on a tree they inflated themselves; both paths validate the same three ids in the same
 * order.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

/**
 * ViewBinding для сгенерированного макета: item_forecast_view_card.xml
 */
public final class ItemForecastViewCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout forecastViewCardContainer;
    @NonNull
    public final LinearLayout forecastViewTitle;
    @NonNull
    public final TextView forecastViewYear;

    private ItemForecastViewCardBinding(@NonNull NestedScrollView rootView,
                                @NonNull LinearLayout forecastViewCardContainer,
                                @NonNull LinearLayout forecastViewTitle,
                                @NonNull TextView forecastViewYear) {
        this.rootView = rootView;
        this.forecastViewCardContainer = forecastViewCardContainer;
        this.forecastViewTitle = forecastViewTitle;
        this.forecastViewYear = forecastViewYear;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemForecastViewCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemForecastViewCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true: the view is inflated
        // detached, then added with addView, so the value handed to bind is always the inflated
        // root rather than the parent.
        View root = inflater.inflate(R.layout.item_forecast_view_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemForecastViewCardBinding bind(@NonNull View rootView) {
        int id = R.id.forecast_view_card_container;
        LinearLayout forecastViewCardContainer = ViewBindings.findChildViewById(rootView, id);
        // A missing view means the layout and this class disagree; it is reported at bind time
        // with an exception rather than left as a null field.
        if (forecastViewCardContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.forecast_view_title;
        LinearLayout forecastViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (forecastViewTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.forecast_view_year;
        TextView forecastViewYear = ViewBindings.findChildViewById(rootView, id);
        if (forecastViewYear == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // A bind call given a different root type passes all child lookups and then throws
        // ClassCastException on this cast.
        return new ItemForecastViewCardBinding(
                (NestedScrollView) rootView,
                forecastViewCardContainer,
                forecastViewTitle,
                forecastViewYear
        );
    }
}
