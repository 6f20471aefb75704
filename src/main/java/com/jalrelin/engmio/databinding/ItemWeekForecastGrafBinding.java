/*
 * Wraps the item_week_forecast_graf layout, whose NestedScrollView root is the only view kept;
 * bind checks for a null view and casts it, with no child lookups.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalrelin.engmio.R;

/**
 * ViewBinding для item_week_forecast_graf.xml
 */
public final class ItemWeekForecastGrafBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Reachable only from bind, after the null check and cast.
     */
    private ItemWeekForecastGrafBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeekForecastGrafBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekForecastGrafBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView runs only when attachToParent is true, keeping the view
        // passed to bind the scroll view rather than the parent.
        View root = inflater.inflate(R.layout.item_week_forecast_graf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeekForecastGrafBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a NestedScrollView fails this cast with ClassCastException.
        return new ItemWeekForecastGrafBinding((NestedScrollView) rootView);
    }
}
