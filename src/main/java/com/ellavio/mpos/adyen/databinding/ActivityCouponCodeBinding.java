/*
 * Binds the views of the coupon-code layout to typed public fields, with nested bindings for the
 * button bar and the toolbar. inflate builds the layout and delegates to bind. bind looks up
 * seventeen ids in a fixed order and jumps to a missing-view exception at the first absent one.
 * Seven further fields get no lookup of their own but reuse views already found, so several fields
 * point at the same objects. getRoot returns the root LinearLayout that bind casts from the passed
 * view.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityCouponCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding that OkCancelBinding.bind built from the view with id coupon_button_bar, not
   * that view itself.
   */
  @NonNull
  public final OkCancelBinding buttonBar;

  @NonNull
  public final CustomEditText codeEditText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the binding that ToolbarnewBinding.bind built from the view with id toolbar; the
   * credit-sales binding nests the same type.
   */
  @NonNull
  public final ToolbarnewBinding toolbarBinding;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * Starts a run of seven fields with no lookups of their own. Each one is another reference to a
   * view found earlier: bottomImage is firstImage and topImage is secondImage. A change made
   * through one field of a pair shows through the other.
   */
  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView topImage;

  /**
   * firstPanel and secondPanel are the same objects as firstRelativeLayout and
   * secondRelativeLayout.
   */
  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  /**
   * The same RecyclerView as recyclerView, so setting an adapter or layout manager through either
   * field affects the one list.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Refers to the view stored in firstLayout, which has id coupon_first_layout. It is not
   * thirdLayout.
   */
  @NonNull
  public final LinearLayout thirdPanel;

  /**
   * Refers to the view stored in secondLayout, which has id coupon_second_layout.
   */
  @NonNull
  public final LinearLayout footerView;

  /**
   * Only bind calls this, after all seventeen lookups have succeeded. It receives each aliased
   * view twice, once in its own slot and once in the alias slot.
   */
  private ActivityCouponCodeBinding(@NonNull LinearLayout rootView,
      @NonNull OkCancelBinding buttonBar, @NonNull CustomEditText codeEditText,
      @NonNull PreviewView previewView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarnewBinding toolbarBinding, @NonNull CustomTextView titleText,
      @NonNull CustomTextView subtitleText, @NonNull View firstView, @NonNull View secondView,
      @NonNull ImageView bottomImage,
      @NonNull ImageView topImage,
      @NonNull RelativeLayout firstPanel,
      @NonNull RelativeLayout secondPanel,
      @NonNull RecyclerView itemList,
      @NonNull LinearLayout thirdPanel,
      @NonNull LinearLayout footerView) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.codeEditText = codeEditText;
    this.previewView = previewView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.radioGroup = radioGroup;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstView = firstView;
    this.secondView = secondView;
    this.bottomImage = bottomImage;
    this.topImage = topImage;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.itemList = itemList;
    this.thirdPanel = thirdPanel;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root and uses parent only to
    // build layout params. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_coupon_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponCodeBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this labeled block. Control then skips the constructor
    // call and reaches the exception code after the block.
    missingId: {
      id = R.id.coupon_button_bar;
      View buttonBarView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarView == null) {
        break missingId;
      }
      // Built only after the container view is known to exist; the result of OkCancelBinding.bind
      // is stored instead of the raw view.
      OkCancelBinding buttonBar = OkCancelBinding.bind(buttonBarView);

      id = R.id.coupon_code_edit_text;
      CustomEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.coupon_preview;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.coupon_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.coupon_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.coupon_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.coupon_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.coupon_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.coupon_radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.coupon_first_relative_layout;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.coupon_second_relative_layout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.coupon_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar view itself is not stored; only the ToolbarnewBinding made from it is passed
      // on.
      ToolbarnewBinding toolbarBinding = ToolbarnewBinding.bind(toolbarView);

      id = R.id.coupon_title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coupon_subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.coupon_first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.coupon_second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ImageView bottomImage = firstImage;
      ImageView topImage = secondImage;
      RelativeLayout firstPanel = firstRelativeLayout;
      RelativeLayout secondPanel = secondRelativeLayout;
      RecyclerView itemList = recyclerView;
      // thirdPanel and footerView reuse firstLayout and secondLayout, while thirdLayout gets no
      // alias.
      LinearLayout thirdPanel = firstLayout;
      LinearLayout footerView = secondLayout;

      // The root cast happens only here, after every lookup. A root that is not a LinearLayout
      // therefore fails only when all ids are present. Several arguments share a type, so swapping
      // two of them compiles but binds the wrong view.
      return new ActivityCouponCodeBinding((LinearLayout) rootView, buttonBar, codeEditText,
          previewView, firstImage, secondImage, firstLayout, secondLayout, thirdLayout,
          radioGroup, firstRelativeLayout, secondRelativeLayout, recyclerView, toolbarBinding,
          titleText, subtitleText, firstView, secondView, bottomImage, topImage, firstPanel,
          secondPanel, itemList, thirdPanel, footerView);
    }
    // id holds the failing id. For example, if coupon_radio_group is absent, the eight lookups
    // before it succeeded and the message names coupon_radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
