/*
 * Holds typed references to the views of R.layout.activity_printing_instance: inflate builds the
 * tree, and bind finds two ViewPagers, the printing_ok_cancel include and a toolbar, in that
 * order, before calling the private constructor. The two includes are kept only as the nested
 * bindings that OkCancelBinding.bind and ToolbarnewBinding.bind produce from the views found by
 * id.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.adyen.R;

public final class ActivityPrintingInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager firstPager;

  @NonNull
  public final OkCancelBinding okCancel;

  @NonNull
  public final ViewPager secondPager;

  @NonNull
  public final ToolbarnewBinding toolbar;

  /**
   * Parameters come in the order firstPager, secondPager, okCancel, toolbar, which differs from
   * the field order, and bind passes them in this parameter order.
   */
  private ActivityPrintingInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager firstPager, @NonNull ViewPager secondPager,
      @NonNull OkCancelBinding okCancel, @NonNull ToolbarnewBinding toolbar) {
    this.rootView = rootView;
    this.firstPager = firstPager;
    this.okCancel = okCancel;
    this.secondPager = secondPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintingInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintingInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned and passed to bind. Attaching,
    // when asked, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_printing_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintingInstanceBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_pager;
      ViewPager firstPager = ViewBindings.findChildViewById(rootView, id);
      if (firstPager == null) {
        break missingId;
      }

      id = R.id.second_pager;
      ViewPager secondPager = ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }

      id = R.id.printing_ok_cancel;
      // Looked up as a plain View because only the binding built from it is kept. A missing
      // printing_ok_cancel is reported before the toolbar is even searched.
      View okCancel = ViewBindings.findChildViewById(rootView, id);
      if (okCancel == null) {
        break missingId;
      }
      OkCancelBinding binding_okCancel = OkCancelBinding.bind(okCancel);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      return new ActivityPrintingInstanceBinding((LinearLayout) rootView, firstPager, secondPager,
          binding_okCancel, binding_toolbar);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
