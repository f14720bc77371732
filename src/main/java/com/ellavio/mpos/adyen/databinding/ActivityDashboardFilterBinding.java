/*
 * Binds one inflated dashboard-filter layout to typed references for its child views and three
 * nested bindings, with the root held as a LinearLayout. inflate passes a freshly inflated tree to
 * bind. bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Several fields are extra names for objects already bound:
 * layoutLl is the root itself, toolbarLayout is the same object as toolbar, and sortHeader through
 * sectionsList point at views bound earlier under other names. Changing a widget through either of
 * its names changes the same widget.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final and
 * fixed from then on.
 */
public final class ActivityDashboardFilterBinding implements ViewBinding {
  /**
   * The same object as layoutLl. Both come from casting the view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView headerStatusTv;

  @NonNull
  public final CustomTextView customerTv;

  @NonNull
  public final CustomTextView headerMerchantTv;

  @NonNull
  public final CustomTextView headerProductTv;

  @NonNull
  public final CustomTextView amountTv;

  @NonNull
  public final CustomTextView headerDateTv;

  @NonNull
  public final CustomTextView headerDateRangeTv;

  /**
   * Not looked up by id. bind casts the root to LinearLayout and stores it here, so layoutLl and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout layoutLl;

  /**
   * Holds the OkCancelBinding built over the child found by id, not the child view itself. The
   * child's inner views are reached through this object.
   */
  @NonNull
  public final OkCancelBinding okCancelView;

  @NonNull
  public final RadioButton payRb;

  @NonNull
  public final RadioButton refundRb;

  @NonNull
  public final RadioButton failedRb;

  @NonNull
  public final RadioButton allRb;

  @NonNull
  public final RadioGroup payRg;

  @NonNull
  public final RadioGroup statusRg;

  @NonNull
  public final RelativeLayout rowOneRl;

  @NonNull
  public final LinearLayout rowOnelayoutLl;

  @NonNull
  public final LinearLayout rowSecondLayoutLl;

  @NonNull
  public final LinearLayout rowThirdLayoutLl;

  @NonNull
  public final LinearLayout rowForthLayoutLl;

  @NonNull
  public final RelativeLayout rowTwoRl;

  @NonNull
  public final RelativeLayout rowThreeRl;

  @NonNull
  public final LinearLayout rowFiveLayoutLl;

  @NonNull
  public final LinearLayout rowSixLayoutLl;

  @NonNull
  public final RelativeLayout rowFourRl;

  @NonNull
  public final ToolbarnewBinding toolbar;

  /**
   * The very same ToolbarnewBinding object as toolbar, not a second toolbar. toolbar ==
   * toolbarLayout holds for every instance bind returns.
   */
  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  /**
   * Built by FilterFooterBinding.bind over the child found with id filter_footer. The footer's
   * views are reached through this object.
   */
  @NonNull
  public final FilterFooterBinding footer;

  @NonNull
  public final LinearLayout rowDisplayAll;

  @NonNull
  public final LinearLayout rowDisplaySelected;

  @NonNull
  public final LinearLayout rowRoom;

  @NonNull
  public final LinearLayout rowStatus;

  @NonNull
  public final RadioButton radioDisplayAll;

  @NonNull
  public final RadioButton radioDisplaySelected;

  @NonNull
  public final RadioButton radioRoom;

  @NonNull
  public final RadioButton radioStatus;

  /**
   * The first of seven aliases. sortHeader, roomLabel, statusLabel, displayHeader,
   * displayAllLabel, displaySelectedLabel and sectionsHeader are, in that order, headerStatusTv,
   * customerTv, headerMerchantTv, headerProductTv, amountTv, headerDateTv and headerDateRangeTv.
   * For example, setting text on roomLabel changes what customerTv shows.
   */
  @NonNull
  public final CustomTextView sortHeader;

  @NonNull
  public final CustomTextView roomLabel;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView displayHeader;

  @NonNull
  public final CustomTextView displayAllLabel;

  @NonNull
  public final CustomTextView displaySelectedLabel;

  @NonNull
  public final CustomTextView sectionsHeader;

  /**
   * The same LinearLayout as rowOnelayoutLl. Children added or removed through one name are seen
   * through the other.
   */
  @NonNull
  public final LinearLayout sectionsList;

  /**
   * Aliased objects arrive as separate arguments, so argument order in bind must match this
   * parameter order exactly. Many parameters share a type, so swapping two of them still compiles
   * but assigns views to the wrong fields.
   */
  private ActivityDashboardFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView headerStatusTv, @NonNull CustomTextView customerTv,
      @NonNull CustomTextView headerMerchantTv, @NonNull CustomTextView headerProductTv,
      @NonNull CustomTextView amountTv, @NonNull CustomTextView headerDateTv,
      @NonNull CustomTextView headerDateRangeTv, @NonNull LinearLayout layoutLl,
      @NonNull OkCancelBinding okCancelView, @NonNull RadioButton payRb,
      @NonNull RadioButton refundRb, @NonNull RadioButton failedRb, @NonNull RadioButton allRb,
      @NonNull RadioGroup payRg, @NonNull RadioGroup statusRg, @NonNull RelativeLayout rowOneRl,
      @NonNull LinearLayout rowOnelayoutLl, @NonNull LinearLayout rowSecondLayoutLl,
      @NonNull LinearLayout rowThirdLayoutLl, @NonNull LinearLayout rowForthLayoutLl,
      @NonNull RelativeLayout rowTwoRl, @NonNull RelativeLayout rowThreeRl,
      @NonNull LinearLayout rowFiveLayoutLl, @NonNull LinearLayout rowSixLayoutLl,
      @NonNull RelativeLayout rowFourRl, @NonNull ToolbarnewBinding toolbar,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull FilterFooterBinding footer,
      @NonNull LinearLayout rowDisplayAll,
      @NonNull LinearLayout rowDisplaySelected,
      @NonNull LinearLayout rowRoom,
      @NonNull LinearLayout rowStatus,
      @NonNull RadioButton radioDisplayAll,
      @NonNull RadioButton radioDisplaySelected,
      @NonNull RadioButton radioRoom,
      @NonNull RadioButton radioStatus,
      @NonNull CustomTextView sortHeader,
      @NonNull CustomTextView roomLabel,
      @NonNull CustomTextView statusLabel,
      @NonNull CustomTextView displayHeader,
      @NonNull CustomTextView displayAllLabel,
      @NonNull CustomTextView displaySelectedLabel,
      @NonNull CustomTextView sectionsHeader,
      @NonNull LinearLayout sectionsList) {
    this.rootView = rootView;
    this.headerStatusTv = headerStatusTv;
    this.customerTv = customerTv;
    this.headerMerchantTv = headerMerchantTv;
    this.headerProductTv = headerProductTv;
    this.amountTv = amountTv;
    this.headerDateTv = headerDateTv;
    this.headerDateRangeTv = headerDateRangeTv;
    this.layoutLl = layoutLl;
    this.okCancelView = okCancelView;
    this.payRb = payRb;
    this.refundRb = refundRb;
    this.failedRb = failedRb;
    this.allRb = allRb;
    this.payRg = payRg;
    this.statusRg = statusRg;
    this.rowOneRl = rowOneRl;
    this.rowOnelayoutLl = rowOnelayoutLl;
    this.rowSecondLayoutLl = rowSecondLayoutLl;
    this.rowThirdLayoutLl = rowThirdLayoutLl;
    this.rowForthLayoutLl = rowForthLayoutLl;
    this.rowTwoRl = rowTwoRl;
    this.rowThreeRl = rowThreeRl;
    this.rowFiveLayoutLl = rowFiveLayoutLl;
    this.rowSixLayoutLl = rowSixLayoutLl;
    this.rowFourRl = rowFourRl;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.footer = footer;
    this.rowDisplayAll = rowDisplayAll;
    this.rowDisplaySelected = rowDisplaySelected;
    this.rowRoom = rowRoom;
    this.rowStatus = rowStatus;
    this.radioDisplayAll = radioDisplayAll;
    this.radioDisplaySelected = radioDisplaySelected;
    this.radioRoom = radioRoom;
    this.radioStatus = radioStatus;
    this.sortHeader = sortHeader;
    this.roomLabel = roomLabel;
    this.statusLabel = statusLabel;
    this.displayHeader = displayHeader;
    this.displayAllLabel = displayAllLabel;
    this.displaySelectedLabel = displaySelectedLabel;
    this.sectionsHeader = sectionsHeader;
    this.sectionsList = sectionsList;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout and returns the root bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout under parent, then binds it. Passing true for attachToParent requires a
   * non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivityDashboardFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated layout rather than parent, while a
    // non-null parent still supplies layout params. Attaching is done by hand so bind always
    // searches the new tree.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that findChildViewById cannot resolve among rootView's descendants, so a
   * tree missing several views reports only the earliest one in this order. For example, if both
   * payRb and refundRb are absent, the error names payRb's id.
   */
  @NonNull
  public static ActivityDashboardFilterBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.R3;
      CustomTextView headerStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (headerStatusTv == null) {
        break missingId;
      }

      id = R.id.W3;
      CustomTextView customerTv = ViewBindings.findChildViewById(rootView, id);
      if (customerTv == null) {
        break missingId;
      }

      id = R.id.X3;
      CustomTextView headerMerchantTv = ViewBindings.findChildViewById(rootView, id);
      if (headerMerchantTv == null) {
        break missingId;
      }

      id = R.id.H4;
      CustomTextView headerProductTv = ViewBindings.findChildViewById(rootView, id);
      if (headerProductTv == null) {
        break missingId;
      }

      id = R.id.Z4;
      CustomTextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.y5;
      CustomTextView headerDateTv = ViewBindings.findChildViewById(rootView, id);
      if (headerDateTv == null) {
        break missingId;
      }

      id = R.id.D5;
      CustomTextView headerDateRangeTv = ViewBindings.findChildViewById(rootView, id);
      if (headerDateRangeTv == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException before the later ids are checked, instead of the missing-view error.
      LinearLayout layoutLl = (LinearLayout) rootView;

      id = R.id.V7;
      View okCancelView = ViewBindings.findChildViewById(rootView, id);
      if (okCancelView == null) {
        break missingId;
      }
      OkCancelBinding binding_okCancelView = OkCancelBinding.bind(okCancelView);

      id = R.id.h8;
      RadioButton payRb = ViewBindings.findChildViewById(rootView, id);
      if (payRb == null) {
        break missingId;
      }

      id = R.id.G8;
      RadioButton refundRb = ViewBindings.findChildViewById(rootView, id);
      if (refundRb == null) {
        break missingId;
      }

      id = R.id.L8;
      RadioButton failedRb = ViewBindings.findChildViewById(rootView, id);
      if (failedRb == null) {
        break missingId;
      }

      id = R.id.N8;
      RadioButton allRb = ViewBindings.findChildViewById(rootView, id);
      if (allRb == null) {
        break missingId;
      }

      id = R.id.R8;
      RadioGroup payRg = ViewBindings.findChildViewById(rootView, id);
      if (payRg == null) {
        break missingId;
      }

      id = R.id.W8;
      RadioGroup statusRg = ViewBindings.findChildViewById(rootView, id);
      if (statusRg == null) {
        break missingId;
      }

      id = R.id.b9;
      RelativeLayout rowOneRl = ViewBindings.findChildViewById(rootView, id);
      if (rowOneRl == null) {
        break missingId;
      }

      id = R.id.f9;
      LinearLayout rowOnelayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowOnelayoutLl == null) {
        break missingId;
      }

      id = R.id.g9;
      LinearLayout rowSecondLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowSecondLayoutLl == null) {
        break missingId;
      }

      id = R.id.h9;
      LinearLayout rowThirdLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowThirdLayoutLl == null) {
        break missingId;
      }

      id = R.id.i9;
      LinearLayout rowForthLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowForthLayoutLl == null) {
        break missingId;
      }

      id = R.id.u9;
      RelativeLayout rowTwoRl = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoRl == null) {
        break missingId;
      }

      id = R.id.B9;
      RelativeLayout rowThreeRl = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeRl == null) {
        break missingId;
      }

      id = R.id.F9;
      LinearLayout rowFiveLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowFiveLayoutLl == null) {
        break missingId;
      }

      id = R.id.G9;
      LinearLayout rowSixLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (rowSixLayoutLl == null) {
        break missingId;
      }

      id = R.id.I9;
      RelativeLayout rowFourRl = ViewBindings.findChildViewById(rootView, id);
      if (rowFourRl == null) {
        break missingId;
      }

      id = R.id.Qa;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after its container is found. An exception from ToolbarnewBinding.bind passes
      // straight out of this method, skipping the remaining lookups.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = binding_toolbar;

      // The footer and every id after it are checked only once the toolbar is found. A tree
      // missing both the toolbar and the footer reports only the toolbar's id.
      id = R.id.filter_footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Like the other nested bindings, it is created before the lookups that follow it, from the
      // view just found.
      FilterFooterBinding footer = FilterFooterBinding.bind(footerView);

      // The four row containers and the four radio buttons below are each found by their own id.
      // Nothing in bind links a row to its button.
      id = R.id.row_display_all;
      LinearLayout rowDisplayAll = ViewBindings.findChildViewById(rootView, id);
      if (rowDisplayAll == null) {
        break missingId;
      }

      id = R.id.row_display_selected;
      LinearLayout rowDisplaySelected = ViewBindings.findChildViewById(rootView, id);
      if (rowDisplaySelected == null) {
        break missingId;
      }

      id = R.id.row_room;
      LinearLayout rowRoom = ViewBindings.findChildViewById(rootView, id);
      if (rowRoom == null) {
        break missingId;
      }

      id = R.id.row_status;
      LinearLayout rowStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowStatus == null) {
        break missingId;
      }

      id = R.id.radio_display_all;
      RadioButton radioDisplayAll = ViewBindings.findChildViewById(rootView, id);
      if (radioDisplayAll == null) {
        break missingId;
      }

      id = R.id.radio_display_selected;
      RadioButton radioDisplaySelected = ViewBindings.findChildViewById(rootView, id);
      if (radioDisplaySelected == null) {
        break missingId;
      }

      id = R.id.radio_room;
      RadioButton radioRoom = ViewBindings.findChildViewById(rootView, id);
      if (radioRoom == null) {
        break missingId;
      }

      id = R.id.radio_status;
      RadioButton radioStatus = ViewBindings.findChildViewById(rootView, id);
      if (radioStatus == null) {
        break missingId;
      }

      // These assignments need no lookup and cannot fail. Each name is the same reference as the
      // view on the right, found earlier in this block.
      CustomTextView sortHeader = headerStatusTv;
      CustomTextView roomLabel = customerTv;
      CustomTextView statusLabel = headerMerchantTv;
      CustomTextView displayHeader = headerProductTv;
      CustomTextView displayAllLabel = amountTv;
      CustomTextView displaySelectedLabel = headerDateTv;
      CustomTextView sectionsHeader = headerDateRangeTv;
      LinearLayout sectionsList = rowOnelayoutLl;

      // Reached only when every lookup succeeded. The root is passed twice, as rootView and
      // layoutLl, and binding_toolbar is passed twice, directly and as toolbarLayout.
      return new ActivityDashboardFilterBinding((LinearLayout) rootView, headerStatusTv,
          customerTv, headerMerchantTv, headerProductTv, amountTv, headerDateTv, headerDateRangeTv,
          layoutLl, binding_okCancelView, payRb, refundRb, failedRb, allRb, payRg, statusRg,
          rowOneRl, rowOnelayoutLl, rowSecondLayoutLl, rowThirdLayoutLl, rowForthLayoutLl, rowTwoRl,
          rowThreeRl, rowFiveLayoutLl, rowSixLayoutLl, rowFourRl, binding_toolbar, toolbarLayout,
          footer, rowDisplayAll, rowDisplaySelected, rowRoom, rowStatus, radioDisplayAll,
          radioDisplaySelected, radioRoom, radioStatus, sortHeader, roomLabel, statusLabel,
          displayHeader, displayAllLabel, displaySelectedLabel, sectionsHeader, sectionsList);
    }
    // Reached only by a break, with id holding the first lookup that returned null.
    // getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound filter
    // screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
