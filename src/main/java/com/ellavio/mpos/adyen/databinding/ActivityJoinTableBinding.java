/*
 * Binds the tree of R.layout.activity_join_table. inflate builds it, and bind collects its
 * required children into fields, wrapping the toolbar view in a ToolbarProfileBinding. The root is
 * also exposed as container, and pager, secondPager and titleText repeat viewPager, viewPager1 and
 * tvJoinTable. A missing id makes bind throw NullPointerException naming it.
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
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityJoinTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object getRoot returns, not a child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ToolbarProfileBinding toolbar;

  @NonNull
  public final CustomTextView tvJoinTable;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewPager viewPager1;

  /**
   * pager is viewPager and secondPager is viewPager1. titleText, below, is tvJoinTable.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ViewPager secondPager;

  @NonNull
  public final CustomTextView titleText;

  private ActivityJoinTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RippleView rippleView, @NonNull ToolbarProfileBinding toolbar,
      @NonNull CustomTextView tvJoinTable, @NonNull ViewPager viewPager,
      @NonNull ViewPager viewPager1,
      @NonNull ViewPager pager,
      @NonNull ViewPager secondPager,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.rippleView = rippleView;
    this.toolbar = toolbar;
    this.tvJoinTable = tvJoinTable;
    this.viewPager = viewPager;
    this.viewPager1 = viewPager1;
    this.pager = pager;
    this.secondPager = secondPager;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_join_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from rootView by a cast rather than a lookup, so it never causes a break. A root
      // that is not a LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own children are checked here, before tvJoinTable is looked up.
      ToolbarProfileBinding binding_toolbar = ToolbarProfileBinding.bind(toolbar);

      id = R.id.tvJoinTable;
      CustomTextView tvJoinTable = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTable == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_1;
      ViewPager viewPager1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager1 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ViewPager pager = viewPager;
      // These copy references from the lookups above, so no further id can be missing.
      ViewPager secondPager = viewPager1;
      CustomTextView titleText = tvJoinTable;

      return new ActivityJoinTableBinding((LinearLayout) rootView, container, rippleView,
          binding_toolbar, tvJoinTable, viewPager, viewPager1, pager, secondPager, titleText);
    }
    // Reached only through a break. id still holds the failed lookup's id, and getResourceName
    // turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
