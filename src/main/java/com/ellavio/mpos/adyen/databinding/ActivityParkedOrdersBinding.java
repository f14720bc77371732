/*
 * Holds typed references to the views of R.layout.activity_parked_orders: inflate builds the view
 * tree and passes it to bind, which finds each required child by id and then calls the private
 * constructor. The fields are final and set once. Two of them are second names: toolbarLayout
 * holds the same binding as toolbar, and emptyView holds the same view as textView.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityParkedOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  @NonNull
  public final CustomTextView emptyView;

  private ActivityParkedOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView textView, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarnewBinding toolbar,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull CustomTextView emptyView) {
    this.rootView = rootView;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, and attaching happens below.
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_parked_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkedOrdersBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.parked_orders_text;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id, which sends control to the error path.
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.parked_orders_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = binding_toolbar;
      CustomTextView emptyView = textView;

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityParkedOrdersBinding((RelativeLayout) rootView, textView, recyclerView,
          binding_toolbar, toolbarLayout, emptyView);
    }
    // id still holds the last id tried, so only the first missing view in lookup order is named.
    // If both the text and the list are missing, parked_orders_text is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
