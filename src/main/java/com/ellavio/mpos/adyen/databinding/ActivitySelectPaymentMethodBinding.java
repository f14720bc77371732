/*
 * Holds typed references to the views of R.layout.activity_select_payment_method, whose root is a
 * ConstraintLayout. inflate builds the tree, and bind looks up eight required children by id,
 * wrapping the okCancel and toolbar includes in their own bindings before calling the private
 * constructor. No field is a second name here: each of the eight fields comes from its own lookup.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivitySelectPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding built by OkCancelBinding.bind from the view with id payment_ok_cancel.
   */
  @NonNull
  public final OkCancelBinding okCancel;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  @NonNull
  public final ImageView iconImage;

  private ActivitySelectPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull OkCancelBinding okCancel, @NonNull RelativeLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinner,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView textView1,
      @NonNull CustomTextView textView2, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.okCancel = okCancel;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout parameters, so the caller is responsible for
    // adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root itself, which is what bind
    // expects. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_select_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.payment_ok_cancel;
      // The include is found as a plain View first, so a missing include is caught before
      // OkCancelBinding.bind is called on it.
      View okCancel = ViewBindings.findChildViewById(rootView, id);
      if (okCancel == null) {
        break missingId;
      }
      OkCancelBinding binding_okCancel = OkCancelBinding.bind(okCancel);

      id = R.id.payment_list_container;
      // findChildViewById searches all descendants of rootView, so listContainer need not be a
      // direct child, and null means the id is absent.
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.payment_spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      id = R.id.payment_text1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.payment_text2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, and the cast runs only after
      // all eight lookups have passed.
      return new ActivitySelectPaymentMethodBinding((ConstraintLayout) rootView, binding_okCancel,
          listContainer, recyclerView, spinner, binding_toolbar, textView1, textView2, iconImage);
    }
    // Because id is reassigned before each lookup, the message names the view that failed. If
    // payment_spinner is missing, later ids such as payment_icon are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
