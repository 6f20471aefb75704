/*
 * Binds the item_cftd_card layout, a NestedScrollView root holding two LinearLayouts and a
 * TextView, which are looked up once by resource id and kept in public final fields. Both inflate
 * overloads end in bind, so every instance has passed bind's checks. bind must receive a view
 * whose tree already contains all three ids, otherwise it throws before building anything.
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
 * ViewBinding для сгенерированного макета: item_cftd_card.xml
 */
public final class ItemCftdCardBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout cftdViewCardContainer;
    @NonNull
    public final LinearLayout cftdViewTitle;
    @NonNull
    public final TextView cftdViewYear;

    private ItemCftdCardBinding(@NonNull NestedScrollView rootView,
                                @NonNull LinearLayout cftdViewCardContainer,
                                @NonNull LinearLayout cftdViewTitle,
                                @NonNull TextView cftdViewYear) {
        this.rootView = rootView;
        this.cftdViewCardContainer = cftdViewCardContainer;
        this.cftdViewTitle = cftdViewTitle;
        this.cftdViewYear = cftdViewYear;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCftdCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root carries no parent-derived layout parameters; the
        // caller adds it to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCftdCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cftd_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCftdCardBinding bind(@NonNull View rootView) {
        // id is reused for each lookup so the failure message below names exactly the id that was
        // not found; checks run in field order and stop at the first missing view.
        int id = R.id.cftd_view_card_container;
        LinearLayout cftdViewCardContainer = ViewBindings.findChildViewById(rootView, id);
        if (cftdViewCardContainer == null) {
            // getResourceName yields a package-qualified name of the form package:id/entry, here
            // ending in :id/cftd_view_card_container, which is easier to trace than the raw
            // integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.cftd_view_title;
        LinearLayout cftdViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (cftdViewTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.cftd_view_year;
        TextView cftdViewYear = ViewBindings.findChildViewById(rootView, id);
        if (cftdViewYear == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root cast assumes the layout's top element is a NestedScrollView; any other root
        // type fails here with ClassCastException.
        return new ItemCftdCardBinding(
                (NestedScrollView) rootView,
                cftdViewCardContainer,
                cftdViewTitle,
                cftdViewYear
        );
    }
}
