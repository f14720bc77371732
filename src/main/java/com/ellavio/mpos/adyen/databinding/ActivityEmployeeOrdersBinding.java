/*
 * Binds the activity_employee_orders layout, whose root is a LinearLayout, to typed fields.
 * inflate builds the tree and hands its root to bind. bind looks up the title, subtitle, orders
 * layout, relative layout, orders list, toolbar and footer by id in that order and stops at the
 * first missing one with a NullPointerException naming it. Several fields differ from their ids:
 * firstLayout comes from ordersLayout and recyclerView from orders_recycler_view, while
 * secondLayout is not looked up at all but is the root itself.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityEmployeeOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  /**
   * Filled from the child with id ordersLayout; the layout has no lookup by a firstLayout id.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Holds the same object as rootView and getRoot(), not a child view.
   */
  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView footerText;

  /**
   * Only bind calls this, and it passes one LinearLayout as both rootView and secondLayout.
   */
  private ActivityEmployeeOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView titleText, @NonNull CustomTextView subtitleText,
      @NonNull LinearLayout firstLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout secondLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstLayout = firstLayout;
    this.relativeLayout = relativeLayout;
    this.secondLayout = secondLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; a true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_employee_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeOrdersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set, so the code after it names the
    // first absent child and later children are not checked.
    missingId: {
      id = R.id.titleText;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ordersLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root layout is exposed a second time as its own field.
      LinearLayout secondLayout = (LinearLayout) rootView;

      // The cast for secondLayout runs before this lookup, so a root that is not a LinearLayout
      // throws ClassCastException before the remaining children are checked.
      id = R.id.orders_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar child itself is found; the views inside it are left to
      // ToolbarnewBinding.bind.
      ToolbarnewBinding toolbarBinding = ToolbarnewBinding.bind(toolbar);

      id = R.id.footerText;
      CustomTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Argument order must match the constructor: secondLayout goes between relativeLayout and
      // recyclerView.
      return new ActivityEmployeeOrdersBinding((LinearLayout) rootView, titleText, subtitleText,
          firstLayout, relativeLayout, secondLayout, recyclerView, toolbarBinding, footerText);
    }
    // For example, if footerText is absent, every earlier lookup succeeded, id holds
    // R.id.footerText, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
