/*
 * Binds the item_horo_card layout, a MaterialCardView with six buttons, a title and three text
 * views, exposing each as a public final field. Control runs from either inflate overload into
 * bind: inflate creates the tree from the layout resource and may add it to a parent, then bind
 * resolves ten ids in a fixed order, throws on the first absent one, and casts the root. Because
 * the constructor is private and called only from bind, every field of a returned binding refers
 * to a view found under that root.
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
 * ViewBinding для сгенерированного макета: item_horo_card.xml
 */
public final class ItemHoroCardBinding implements ViewBinding {
    /**
     * The card root returned by getRoot; it is the view every lookup in bind searched.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    /**
     * button32 and button42 come from differently spelled ids: R.id.button3_2 loses its underscore
     * in the field name, while R.id.button42 is used as is.
     */
    @NonNull
    public final Button button32;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button42;
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;

    private ItemHoroCardBinding(@NonNull MaterialCardView rootView,
                                @NonNull Button button1,
                                @NonNull Button button2,
                                @NonNull Button button3,
                                @NonNull Button button32,
                                @NonNull Button button4,
                                @NonNull Button button42,
                                @NonNull TextView cardTitle,
                                @NonNull TextView text1,
                                @NonNull TextView text2,
                                @NonNull TextView text3) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button32 = button32;
        this.button4 = button4;
        this.button42 = button42;
        this.cardTitle = cardTitle;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHoroCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false skips addView, so the inflated card is returned
        // detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHoroCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the card itself; if the parent were
        // attached here, the inflater would return the parent and bind would receive it instead.
        View root = inflater.inflate(R.layout.item_horo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHoroCardBinding bind(@NonNull View rootView) {
        // The ten lookups below share one id variable; each overwrites it before searching, so the
        // error message built from getResourceName refers to the id just tried, and a layout
        // without button3_2 reports a name ending in :id/button3_2.
        int id = R.id.button1;
        Button button1 = ViewBindings.findChildViewById(rootView, id);
        if (button1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button2;
        Button button2 = ViewBindings.findChildViewById(rootView, id);
        if (button2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button3;
        Button button3 = ViewBindings.findChildViewById(rootView, id);
        if (button3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button3_2;
        Button button32 = ViewBindings.findChildViewById(rootView, id);
        if (button32 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button4;
        Button button4 = ViewBindings.findChildViewById(rootView, id);
        if (button4 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.button42;
        Button button42 = ViewBindings.findChildViewById(rootView, id);
        if (button42 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // R.id.card_title is the same constant ItemHoroCardArchiveBinding looks up; each binding
        // searches only beneath its own rootView.
        id = R.id.card_title;
        TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.text1;
        TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.text2;
        TextView text2 = ViewBindings.findChildViewById(rootView, id);
        if (text2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.text3;
        TextView text3 = ViewBindings.findChildViewById(rootView, id);
        if (text3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The root must be a MaterialCardView or this cast throws ClassCastException; the
        // arguments must stay in the constructor's parameter order, since several share the type
        // Button or TextView and a swap would still compile.
        return new ItemHoroCardBinding(
                (MaterialCardView) rootView,
                button1,
                button2,
                button3,
                button32,
                button4,
                button42,
                cardTitle,
                text1,
                text2,
                text3
        );
    }
}
