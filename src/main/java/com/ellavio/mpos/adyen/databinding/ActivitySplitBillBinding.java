/*
 * Holds typed references to the views of R.layout.activity_split_bill: inflate builds the tree,
 * and bind finds a FrameLayout container and a toolbar include by id, then calls the private
 * constructor. The toolbar is wrapped with ToolbarProfileBinding rather than ToolbarnewBinding.
 * layout is not a child but the root LinearLayout itself.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;

public final class ActivitySplitBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Same object as the root view, so layout and getRoot() return one instance.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ToolbarProfileBinding toolbar;

  private ActivitySplitBillBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout layout,
      @NonNull ToolbarProfileBinding toolbar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_split_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitBillBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.split_bill_container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Cast without a lookup, so this step cannot break to the error path. A root of another type
      // throws ClassCastException here, before the toolbar lookup.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarProfileBinding binding_toolbar = ToolbarProfileBinding.bind(toolbar);

      return new ActivitySplitBillBinding((LinearLayout) rootView, frameLayout, layout,
          binding_toolbar);
    }
    // id holds the last id tried, so when both are missing, split_bill_container is reported
    // rather than toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
