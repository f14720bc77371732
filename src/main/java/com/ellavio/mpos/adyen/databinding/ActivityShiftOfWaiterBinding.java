/*
 * Holds typed references to the views of R.layout.activity_shift_of_waiter: inflate builds the
 * tree, and bind looks up fifteen required children by id before calling the private constructor.
 * The lookup order in bind differs from the field and parameter order, and it is the lookup order
 * that decides which missing view gets reported. layout3 is never looked up: it is the root
 * LinearLayout itself, so layout3 and getRoot() return the same object.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleImageView;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityShiftOfWaiterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class with id shift_divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * Holds the root LinearLayout rather than a child, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RippleImageView rippleImage;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  @NonNull
  public final CustomTextView textView3;

  @NonNull
  public final CustomTextView textView4;

  @NonNull
  public final CustomTextView textView5;

  @NonNull
  public final CustomTextView textView6;

  @NonNull
  public final CustomTextView textView7;

  @NonNull
  public final CustomTextView textView8;

  @NonNull
  public final CustomTextView textView9;

  /**
   * Only stores the references. All checks happen in bind, which is the only caller.
   */
  private ActivityShiftOfWaiterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull RecyclerView recyclerView, @NonNull RippleImageView rippleImage,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView textView1,
      @NonNull CustomTextView textView2, @NonNull CustomTextView textView3,
      @NonNull CustomTextView textView4, @NonNull CustomTextView textView5,
      @NonNull CustomTextView textView6, @NonNull CustomTextView textView7,
      @NonNull CustomTextView textView8, @NonNull CustomTextView textView9) {
    this.rootView = rootView;
    this.divider = divider;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.recyclerView = recyclerView;
    this.rippleImage = rippleImage;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShiftOfWaiterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout parameters, so the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShiftOfWaiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back and reaches bind.
    // Attaching is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shift_of_waiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShiftOfWaiterBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.shift_ripple_image;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the id is absent.
      RippleImageView rippleImage = ViewBindings.findChildViewById(rootView, id);
      if (rippleImage == null) {
        break missingId;
      }

      id = R.id.shift_text1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.shift_text2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.shift_text3;
      CustomTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.shift_text4;
      CustomTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.shift_text5;
      CustomTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.shift_layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.shift_layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.shift_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // layout3 is the root itself, cast without a lookup, so this step can never reach the error
      // path. A root that is not a LinearLayout throws ClassCastException here, before the toolbar
      // is searched.
      LinearLayout layout3 = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is passed to ToolbarnewBinding.bind, and only the resulting binding
      // is kept.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      id = R.id.shift_text6;
      CustomTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.shift_text7;
      CustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.shift_text8;
      CustomTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.shift_text9;
      CustomTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.shift_divider;
      // The divider is the last lookup, so it is reported only when every other child is present.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above. layout3 and the first argument are the same object.
      return new ActivityShiftOfWaiterBinding((LinearLayout) rootView, divider, layout1, layout2,
          layout3, recyclerView, rippleImage, binding_toolbar, textView1, textView2, textView3,
          textView4, textView5, textView6, textView7, textView8, textView9);
    }
    // Example: with shift_text3 and shift_list both missing, id still holds the shift_text3 value
    // when the block is left, so only shift_text3 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
