/*
 * Binds the item_horo_card_archive layout, a MaterialCardView with a button and two text views
 * found by id and held in public final fields. Inflating routes through bind, so creating a
 * binding either yields all three views or throws NullPointerException naming the first absent id.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalrelin.engmio.R;

/**
 * ViewBinding для сгенерированного макета: item_horo_card_archive.xml
 */
public final class ItemHoroCardArchiveBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final Button button7;
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final TextView textArchive;

    private ItemHoroCardArchiveBinding(@NonNull MaterialCardView rootView,
                                       @NonNull Button button7,
                                       @NonNull TextView cardTitle,
                                       @NonNull TextView textArchive) {
        this.rootView = rootView;
        this.button7 = button7;
        this.cardTitle = cardTitle;
        this.textArchive = textArchive;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHoroCardArchiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHoroCardArchiveBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the root is added with
        // addView, so in both cases bind receives the inflated card.
        View root = inflater.inflate(R.layout.item_horo_card_archive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHoroCardArchiveBinding bind(@NonNull View rootView) {
        // Each id is resolved in declaration order, the id variable being overwritten before every
        // lookup so the error path always names the current one.
        int id = R.id.button7;
        Button button7 = ViewBindings.findChildViewById(rootView, id);
        if (button7 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // R.id.card_title is also looked up by ItemHoroCardBinding; each binding searches only its
        // own rootView, so the shared id is not ambiguous.
        id = R.id.card_title;
        TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.text_archive;
        TextView textArchive = ViewBindings.findChildViewById(rootView, id);
        if (textArchive == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Only reached when all three views exist; the root cast requires a MaterialCardView at
        // the top of the layout.
        return new ItemHoroCardArchiveBinding(
                (MaterialCardView) rootView,
                button7,
                cardTitle,
                textArchive
        );
    }
}
