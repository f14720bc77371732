/*
 * Holds typed references to the views of R.layout.activity_setting: inflate builds the tree, and
 * bind finds two ViewPagers and a toolbar include by id, wraps the toolbar view with
 * ToolbarnewBinding.bind and calls the private constructor. It searches the same first_pager,
 * second_pager and toolbar ids as ActivityPrintingInstanceBinding, but with no okCancel include.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager firstPager;

  @NonNull
  public final ViewPager secondPager;

  @NonNull
  public final ToolbarnewBinding toolbar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager firstPager,
      @NonNull ViewPager secondPager, @NonNull ToolbarnewBinding toolbar) {
    this.rootView = rootView;
    this.firstPager = firstPager;
    this.secondPager = secondPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_pager;
      // A null result means no descendant of rootView has this id and sends control to the error
      // path.
      ViewPager firstPager = ViewBindings.findChildViewById(rootView, id);
      if (firstPager == null) {
        break missingId;
      }

      id = R.id.second_pager;
      ViewPager secondPager = ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      // The root is cast to LinearLayout only after all three lookups succeed, and any other root
      // type throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, firstPager, secondPager,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
