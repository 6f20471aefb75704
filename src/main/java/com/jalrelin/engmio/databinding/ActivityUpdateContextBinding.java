/*
 * Wraps the view tree of the update-context layout. Its root is a ConstraintLayout that also fills
 * the contextDataLayout field, with a title row, two texts, an inner LinearLayout and a ScrollView
 * as required children. inflate builds the tree and hands the root to bind. bind finds the five
 * children in a fixed order and constructs the binding only if all are present; otherwise it
 * throws a NullPointerException naming the first missing id. Unlike the other bindings, there is
 * no drawer or navigation view here.
 */
package com.jalrelin.engmio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelin.engmio.R;

/**
 * A view binding class for the activity_update_context.xml layout file.
 * This class allows access to the views in the layout file directly, without having to use findViewById().
 */
public final class ActivityUpdateContextBinding implements ViewBinding {
  /**
   * The root view of the layout file.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The context_data_layout ConstraintLayout view.
   */
  @NonNull
  public final ConstraintLayout contextDataLayout;

  /**
   * The context_data_layout_liney LinearLayout view.
   */
  @NonNull
  public final LinearLayout contextDataLayoutLiney;

  /**
   * The context_data_layout_text TextView.
   */
  @NonNull
  public final TextView contextDataLayoutText;

  /**
   * The context_data_layout_text_title TextView.
   */
  @NonNull
  public final TextView contextDataLayoutTextTitle;

  /**
   * The context_data_layout_title LinearLayout view.
   */
  @NonNull
  public final LinearLayout contextDataLayoutTitle;

  /**
   * The scroll_view_update_context ScrollView.
   */
  @NonNull
  public final ScrollView scrollViewUpdateContext;

  /**
   * Produces a detached tree; the caller has to attach getRoot() wherever it is shown.
   */
  @NonNull
  public static ActivityUpdateContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent throws a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static ActivityUpdateContextBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own
    // ConstraintLayout root while still letting parent supply layout parameters.
    View root = inflater.inflate(R.layout.activity_update_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout object is also exposed as contextDataLayout.
    return rootView;
  }

  /**
   * Only bind calls this, after five successful lookups, so every child field it stores is a found
   * view.
   */
  private ActivityUpdateContextBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout contextDataLayout,
                                       @NonNull LinearLayout contextDataLayoutLiney,
                                       @NonNull TextView contextDataLayoutText,
                                       @NonNull TextView contextDataLayoutTextTitle,
                                       @NonNull LinearLayout contextDataLayoutTitle,
                                       @NonNull ScrollView scrollViewUpdateContext) {
    this.rootView = rootView;
    this.contextDataLayout = contextDataLayout;
    this.contextDataLayoutLiney = contextDataLayoutLiney;
    this.contextDataLayoutText = contextDataLayoutText;
    this.contextDataLayoutTextTitle = contextDataLayoutTextTitle;
    this.contextDataLayoutTitle = contextDataLayoutTitle;
    this.scrollViewUpdateContext = scrollViewUpdateContext;
  }

  /**
   * rootView must be a ConstraintLayout, because the cast below throws ClassCastException for any
   * other view type.
   */
  @NonNull
  public static ActivityUpdateContextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each missing child breaks out with id naming it; reaching the return means all five were
    // found.
    missingId: {
      // The root plays the role of context_data_layout, so that view is never looked up and can
      // never be reported missing.
      ConstraintLayout contextDataLayout = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported. For example, if context_data_layout_text and
      // scroll_view_update_context are both absent, only context_data_layout_text is named.
      id = R.id.context_data_layout_liney;
      LinearLayout contextDataLayoutLiney = ViewBindings.findChildViewById(rootView, id);
      if (contextDataLayoutLiney == null) {
        break missingId;
      }

      id = R.id.context_data_layout_text;
      TextView contextDataLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (contextDataLayoutText == null) {
        break missingId;
      }

      id = R.id.context_data_layout_text_title;
      TextView contextDataLayoutTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextDataLayoutTextTitle == null) {
        break missingId;
      }

      id = R.id.context_data_layout_title;
      LinearLayout contextDataLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextDataLayoutTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view_update_context;
      ScrollView scrollViewUpdateContext = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewUpdateContext == null) {
        break missingId;
      }

      // rootView is cast again so the root field and contextDataLayout receive the same object.
      return new ActivityUpdateContextBinding((ConstraintLayout) rootView, contextDataLayout,
          contextDataLayoutLiney, contextDataLayoutText, contextDataLayoutTextTitle,
          contextDataLayoutTitle, scrollViewUpdateContext);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws, so callers never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
