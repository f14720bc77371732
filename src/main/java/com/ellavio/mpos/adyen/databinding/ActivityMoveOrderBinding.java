/*
 * Binds the tree of R.layout.activity_move_order. inflate builds it, and bind finds the required
 * children below the root and wraps the toolbar view with ToolbarProfileBinding.bind. The root
 * LinearLayout is stored twice, as rootView and as llPartial. recyclerView, tableAutoComplete,
 * checkBox, firstLayout, moveLabel, thirdText and totalLabel hold the same objects as rvItems,
 * atvTables, cbSplit, llMoveOrder, tvChangeOrders, tvPartialMove and tvSelectAll. A missing id
 * makes bind throw NullPointerException naming it.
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
import com.ellavio.mpos.controls.CustomAutoCompleteTextView;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityMoveOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomAutoCompleteTextView atvTables;

  @NonNull
  public final CheckBox cbSplit;

  @NonNull
  public final ImageView ivMoveOrder;

  @NonNull
  public final CustomTextView ivSearch;

  @NonNull
  public final LinearLayout llMoveOrder;

  /**
   * The root itself, the same object getRoot returns; it is not found by id.
   */
  @NonNull
  public final LinearLayout llPartial;

  @NonNull
  public final RippleView rippleView;

  /**
   * The RecyclerView found under rv_items; recyclerView holds the same view.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ToolbarProfileBinding toolbar;

  @NonNull
  public final CustomTextView tvChangeOrders;

  @NonNull
  public final CustomTextView tvPartialMove;

  @NonNull
  public final CustomTextView tvSelectAll;

  /**
   * Alias fields: recyclerView is rvItems, tableAutoComplete is atvTables, checkBox is cbSplit,
   * firstLayout is llMoveOrder, moveLabel is tvChangeOrders, thirdText is tvPartialMove and
   * totalLabel is tvSelectAll.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomAutoCompleteTextView tableAutoComplete;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final CustomTextView moveLabel;

  @NonNull
  public final CustomTextView thirdText;

  @NonNull
  public final CustomTextView totalLabel;

  /**
   * Private, so instances come only from bind. Arguments are stored unchecked.
   */
  private ActivityMoveOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomAutoCompleteTextView atvTables, @NonNull CheckBox cbSplit,
      @NonNull ImageView ivMoveOrder, @NonNull CustomTextView ivSearch,
      @NonNull LinearLayout llMoveOrder, @NonNull LinearLayout llPartial,
      @NonNull RippleView rippleView, @NonNull RecyclerView rvItems,
      @NonNull ToolbarProfileBinding toolbar, @NonNull CustomTextView tvChangeOrders,
      @NonNull CustomTextView tvPartialMove, @NonNull CustomTextView tvSelectAll,
      @NonNull RecyclerView recyclerView,
      @NonNull CustomAutoCompleteTextView tableAutoComplete,
      @NonNull CheckBox checkBox,
      @NonNull LinearLayout firstLayout,
      @NonNull CustomTextView moveLabel,
      @NonNull CustomTextView thirdText,
      @NonNull CustomTextView totalLabel) {
    this.rootView = rootView;
    this.atvTables = atvTables;
    this.cbSplit = cbSplit;
    this.ivMoveOrder = ivMoveOrder;
    this.ivSearch = ivSearch;
    this.llMoveOrder = llMoveOrder;
    this.llPartial = llPartial;
    this.rippleView = rippleView;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvChangeOrders = tvChangeOrders;
    this.tvPartialMove = tvPartialMove;
    this.tvSelectAll = tvSelectAll;
    this.recyclerView = recyclerView;
    this.tableAutoComplete = tableAutoComplete;
    this.checkBox = checkBox;
    this.firstLayout = firstLayout;
    this.moveLabel = moveLabel;
    this.thirdText = thirdText;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_move_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.atv_tables;
      CustomAutoCompleteTextView atvTables = ViewBindings.findChildViewById(rootView, id);
      if (atvTables == null) {
        break missingId;
      }

      id = R.id.cb_split;
      CheckBox cbSplit = ViewBindings.findChildViewById(rootView, id);
      if (cbSplit == null) {
        break missingId;
      }

      id = R.id.iv_move_order;
      ImageView ivMoveOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveOrder == null) {
        break missingId;
      }

      id = R.id.iv_search;
      CustomTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_move_order;
      LinearLayout llMoveOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMoveOrder == null) {
        break missingId;
      }

      // The cast comes after five lookups, so any of those being absent is reported first. A root
      // that is not a LinearLayout throws ClassCastException here rather than
      // NullPointerException.
      LinearLayout llPartial = (LinearLayout) rootView;

      // The id searched is rippleViewMove; the result goes to the rippleView field.
      id = R.id.rippleViewMove;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own required children are checked here, before tv_change_orders.
      ToolbarProfileBinding binding_toolbar = ToolbarProfileBinding.bind(toolbar);

      id = R.id.tv_change_orders;
      CustomTextView tvChangeOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrders == null) {
        break missingId;
      }

      id = R.id.tv_partialMove;
      CustomTextView tvPartialMove = ViewBindings.findChildViewById(rootView, id);
      if (tvPartialMove == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      CustomTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      RecyclerView recyclerView = rvItems;
      // Reference copies of views found above. They add no lookups, so nothing after tv_select_all
      // can break out.
      CustomAutoCompleteTextView tableAutoComplete = atvTables;
      CheckBox checkBox = cbSplit;
      LinearLayout firstLayout = llMoveOrder;
      CustomTextView moveLabel = tvChangeOrders;
      CustomTextView thirdText = tvPartialMove;
      CustomTextView totalLabel = tvSelectAll;

      // llPartial fills both the rootView and llPartial parameters, so getRoot and the llPartial
      // field return the same LinearLayout.
      return new ActivityMoveOrderBinding(llPartial, atvTables, cbSplit, ivMoveOrder,
          ivSearch, llMoveOrder, llPartial, rippleView, rvItems, binding_toolbar,
          tvChangeOrders, tvPartialMove, tvSelectAll, recyclerView, tableAutoComplete, checkBox,
          firstLayout, moveLabel, thirdText, totalLabel);
    }
    // Reached only through a break. id still holds the failed lookup's id, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the literal followed directly by that name; the literal's trailing space
    // separates the two.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
