/*
 * Binds the item_horo_card_archive2 layout, a MaterialCardView holding one button, a title and an
 * archive text view, to public final fields. inflate turns the layout into views and always routes
 * them through bind, which looks up the three ids in turn and throws if any is missing, so a
 * returned binding always has all three views.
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
 * ViewBinding для сгенерированного макета: item_horo_card_archive2.xml
 */
public final class ItemHoroCardArchive2Binding implements ViewBinding {
    /**
     * Holds the same card instance passed to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final Button itemHoroCard2Button7;
    @NonNull
    public final TextView itemHoroCard2CardTitle;
    @NonNull
    public final TextView itemHoroCard2TextArchive;

    /**
     * The three child references are stored as given; their non-null state is established by bind,
     * the only caller.
     */
    private ItemHoroCardArchive2Binding(@NonNull MaterialCardView rootView,
                                        @NonNull Button itemHoroCard2Button7,
                                        @NonNull TextView itemHoroCard2CardTitle,
                                        @NonNull TextView itemHoroCard2TextArchive) {
        this.rootView = rootView;
        this.itemHoroCard2Button7 = itemHoroCard2Button7;
        this.itemHoroCard2CardTitle = itemHoroCard2CardTitle;
        this.itemHoroCard2TextArchive = itemHoroCard2TextArchive;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHoroCardArchive2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHoroCardArchive2Binding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, shapes the root's layout parameters only; adding it as a child is
        // left to the explicit addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_horo_card_archive2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHoroCardArchive2Binding bind(@NonNull View rootView) {
        int id = R.id.item_horo_card2_button7;
        Button itemHoroCard2Button7 = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2Button7 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // R.id.item_horo_card2_card_title is the same id constant ItemHoroCard2Binding looks up;
        // the search is limited to this rootView's tree, so the two layouts do not interfere.
        id = R.id.item_horo_card2_card_title;
        TextView itemHoroCard2CardTitle = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2CardTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.item_horo_card2_text_archive;
        TextView itemHoroCard2TextArchive = ViewBindings.findChildViewById(rootView, id);
        if (itemHoroCard2TextArchive == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The cast to MaterialCardView happens last; a layout whose root is another type fails
        // here with ClassCastException.
        return new ItemHoroCardArchive2Binding(
                (MaterialCardView) rootView,
                itemHoroCard2Button7,
                itemHoroCard2CardTitle,
                itemHoroCard2TextArchive
        );
    }
}
