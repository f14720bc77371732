/*
 * Binds the views of a layout rooted in a LinearLayout that has a header, a RecyclerView, a
 * select-all CheckBox and three totals texts. inflate builds the tree from R.layout.W0 and passes
 * it to bind, which resolves thirteen required children by ID and hands them to the private
 * constructor. Six further fields are second names for views bound earlier, so each pair is one
 * widget. A missing child ends binding with a NullPointerException naming its ID.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Constructed only through bind; every field is final and set once per inflated tree.
 */
public final class FragmentSplitBillItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final CustomTextView itemListFee;

  @NonNull
  public final CustomTextView itemListTax;

  @NonNull
  public final CustomTextView itemListTotal;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final RippleView selectAllButton;

  @NonNull
  public final CustomTextView selectCounterText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final View view;

  /**
   * The same RecyclerView as itemList, so an adapter or layout manager set through either name is
   * set on one list.
   */
  @NonNull
  public final RecyclerView itemsList;

  /**
   * rippleView is selectAllButton, the one RippleView found by bind.
   */
  @NonNull
  public final RippleView rippleView;

  /**
   * amountText, taxText and feeText are itemListTotal, itemListTax and itemListFee, so text set
   * under either name shows in one view.
   */
  @NonNull
  public final CustomTextView amountText;

  @NonNull
  public final CustomTextView taxText;

  @NonNull
  public final CustomTextView feeText;

  /**
   * footerLayout is itemLayout, the same LinearLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  private FragmentSplitBillItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView iconImage,
      @NonNull LinearLayout itemLayout, @NonNull RecyclerView itemList,
      @NonNull CustomTextView itemListFee, @NonNull CustomTextView itemListTax,
      @NonNull CustomTextView itemListTotal, @NonNull CheckBox selectAllCheckBox,
      @NonNull RippleView selectAllButton, @NonNull CustomTextView selectCounterText,
      @NonNull CustomTextView subtitleText, @NonNull CustomTextView titleText,
      @NonNull View view,
      @NonNull RecyclerView itemsList,
      @NonNull RippleView rippleView,
      @NonNull CustomTextView amountText,
      @NonNull CustomTextView taxText,
      @NonNull CustomTextView feeText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.itemLayout = itemLayout;
    this.itemList = itemList;
    this.itemListFee = itemListFee;
    this.itemListTax = itemListTax;
    this.itemListTotal = itemListTotal;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllButton = selectAllButton;
    this.selectCounterText = selectCounterText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.view = view;
    this.itemsList = itemsList;
    this.rippleView = rippleView;
    this.amountText = amountText;
    this.taxText = taxText;
    this.feeText = feeText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent for layout parameters but without attaching, then adds the root itself
   * when asked, and only after that binds; if binding then fails, the root is already in parent.
   */
  @NonNull
  public static FragmentSplitBillItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.W0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first null, so with several views absent only
   * the earliest one is reported. The constructor call casts rootView to LinearLayout, which
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentSplitBillItemsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id always holds the last ID tried; for example, if R.id.o3 is not found, the break leaves id
    // at R.id.o3 and the later lookups are skipped.
    missingId: {
      id = R.id.X0;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.o3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.b5;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.z5;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.N5;
      CustomTextView selectCounterText = ViewBindings.findChildViewById(rootView, id);
      if (selectCounterText == null) {
        break missingId;
      }

      id = R.id.j6;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.S6;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.P9;
      RippleView selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.ja;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.Vb;
      CustomTextView itemListTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemListTotal == null) {
        break missingId;
      }

      id = R.id.je;
      CustomTextView itemListTax = ViewBindings.findChildViewById(rootView, id);
      if (itemListTax == null) {
        break missingId;
      }

      id = R.id.ke;
      CustomTextView itemListFee = ViewBindings.findChildViewById(rootView, id);
      if (itemListFee == null) {
        break missingId;
      }

      id = R.id.Se;
      // Typed as plain View, so any widget class with this ID passes the check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      RecyclerView itemsList = itemList;
      // The remaining names are assignments, not lookups, so they cannot fail.
      RippleView rippleView = selectAllButton;
      CustomTextView amountText = itemListTotal;
      CustomTextView taxText = itemListTax;
      CustomTextView feeText = itemListFee;
      LinearLayout footerLayout = itemLayout;

      // itemList, selectAllButton, itemListTotal, itemListTax, itemListFee and itemLayout each
      // fill two fields.
      return new FragmentSplitBillItemsBinding((LinearLayout) rootView, headerLayout, iconImage,
          itemLayout, itemList, itemListFee, itemListTax, itemListTotal, selectAllCheckBox,
          selectAllButton, selectCounterText, subtitleText, titleText, view, itemsList,
          rippleView, amountText, taxText, feeText, footerLayout);
    }
    // Reached only after a break; the resource name of the failed ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
