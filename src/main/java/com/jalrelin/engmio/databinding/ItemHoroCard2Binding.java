/*
 * Binds the item_horo_card2 layout, a MaterialCardView card with five buttons and three text
 * views, so callers can set text and click handlers through public final fields instead of
 * repeated findViewById calls. inflate creates the view tree, optionally adds it to a parent, and
 * passes it to bind. bind resolves all eight ids against the tree, throwing on the first one that
 * is absent, and only then constructs the binding around the cast root. No state is shared between
 * instances: each call produces a new binding over the view it was given.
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
 * ViewBinding для сгенерированного макета: item_horo_card2.xml
 */
public final class ItemHoroCard2Binding implements ViewBinding {
    /**
     * Typed as MaterialCardView so getRoot can return the card type without a cast by the caller.
     */
    @NonNull
    private final MaterialCardView rootView;
    /**
     * Field names are the camel-cased view ids, so R.id.item_horo_card2_button1 becomes
     * itemHoroCard2Button1 while button5 and button8 keep their short ids; renaming an id in the
     * layout needs a matching change here.
     */
    @NonNull
    public final Button button5;
    @NonNull
    public final Button button8;
    @NonNull
    public final Button itemHoroCard2Button1;
    @NonNull
    public final Button itemHoroCard2Button2;
    @NonNull
    public final Button itemHoroCard2Button6;
    @NonNull
    public final TextView itemHoroCard2CardTitle;
    @NonNull
    public final TextView itemHoroCard2Text1;
    @NonNull
    public final TextView itemHoroCard2Text3;

    private ItemHoroCard2Binding(@NonNull MaterialCardView rootView,
                                 @NonNull Button button5,
                                 @NonNull Button button8,
                                 @NonNull Button itemHoroCard2Button1,
                                 @NonNull Button itemHoroCard2Button2,
                                 @NonNull Button itemHoroCard2Button6,
                                 @NonNull TextView itemHoroCard2CardTitle,
                                 @NonNull TextView itemHoroCard2Text1,
                                 @NonNull TextView itemHoroCard2Text3) {
        this.rootView = rootView;
        this.button5 = button5;
        this.button8 = button8;
        this.itemHoroCard2Button1 = itemHoroCard2Button1;
        this.itemHoroCard2Button2 = itemHoroCard2Button2;
        this.itemHoroCard2Button6 = itemHoroCard2Button6;
        this.itemHoroCard2CardTitle = itemHoroCard2CardTitle;
        this.itemHoroCard2Text1 = itemHoroCard2Text1;
        this.itemHoroCard2Text3 = itemHoroCard2Text3;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHoroCard2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the addView branch is skipped and the
        // null is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHoroCard2Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned View is the card itself and bind below
        // receives the card, not the parent.
        View root = inflater.inflate(R.layout.item_horo_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHoroCard2Binding bind(@NonNull View rootView) {
        // Lookups run in the order the fields are declared; if two ids are absent, only the first
        // of them in this order appears in the exception.
        int id = R.id.button5;
        Button button5 = ViewBindings.findChildViewById(rootView, id);
        if (button5 == null) {
            // The message is built with getResourceName, so a missing button5 reports a name of
            // the form package:id/button5 instead of the numeric id.
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button8;
        Button button8 = ViewBindings.findChildViewById(rootView, id);
        if (button8 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_button1;
        Button itemHoroCard2Button1 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Button1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_button2;
        Button itemHoroCard2Button2 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Button2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_button6;
        Button itemHoroCard2Button6 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Button6 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_card_title;
        TextView itemHoroCard2CardTitle = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2CardTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_text1;
        TextView itemHoroCard2Text1 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Text1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_text3;
        TextView itemHoroCard2Text3 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Text3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Construction happens only after all eight lookups succeed, so a partially bound object
        // is never returned.
        return new ItemHoroCard2Binding(
                (MaterialCardView) rootView,
                button5,
                button8,
                itemHoroCard2Button1,
                itemHoroCard2Button2,
                itemHoroCard2Button6,
                itemHoroCard2CardTitle,
                itemHoroCard2Text1,
                itemHoroCard2Text3
        );
    }
}
