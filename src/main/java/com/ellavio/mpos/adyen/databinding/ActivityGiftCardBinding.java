/*
 * Wraps the view tree of R.layout.activity_gift_card in typed fields. inflate builds the tree and
 * hands its root to bind. bind finds each required child by id, turns the views found under
 * bottom_layout and toolbar into their own bindings, and passes everything to the private
 * constructor. If any required id is absent, bind stops at the first one and throws
 * NullPointerException naming it, so no caller sees a partly filled binding. The later fields,
 * from okCancel on, hold the same objects as earlier fields under other names, so a change made
 * through either name affects one view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityGiftCardBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sub-binding made by OkCancelBinding.bind on the view found under bottom_layout; okCancel holds
   * this same object.
   */
  @NonNull
  public final OkCancelBinding bottomLayout;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView quickDollarImage;

  @NonNull
  public final ImageView sevenImage;

  @NonNull
  public final LinearLayout tenLayout;

  @NonNull
  public final LinearLayout twentyLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout sevenRelLayout;

  @NonNull
  public final RelativeLayout tenRelLayout;

  @NonNull
  public final RelativeLayout twentyRelLayout;

  /**
   * Sub-binding made by ToolbarnewBinding.bind on the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView tvCurrency;

  @NonNull
  public final CustomTextView tvQdOpen;

  @NonNull
  public final CustomTextView tvQuickDollor;

  @NonNull
  public final CustomTextView tvSeven;

  @NonNull
  public final CustomTextView tvTen;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * The same OkCancelBinding instance as bottomLayout, not a second binding of the view.
   */
  @NonNull
  public final OkCancelBinding okCancel;

  /**
   * firstText, secondText, fourthText and fifthText are tvCurrency, tvQdOpen, tvQuickDollor and
   * tvSeven, in that order.
   */
  @NonNull
  public final CustomTextView firstText;

  @NonNull
  public final CustomTextView secondText;

  @NonNull
  public final CustomTextView fourthText;

  @NonNull
  public final CustomTextView fifthText;

  /**
   * firstImage is quickDollarImage and secondImage is sevenImage.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * The same LinearLayout as tenLayout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  /**
   * firstRelativeLayout, secondRelativeLayout and thirdRelativeLayout are sevenRelLayout,
   * tenRelLayout and twentyRelLayout.
   */
  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  /**
   * firstView, secondView and thirdView are view, view1 and view2.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  /**
   * Private, so instances come only from bind. It stores each argument as given with no checks and
   * relies on bind having rejected nulls first.
   */
  private ActivityGiftCardBinding(@NonNull LinearLayout rootView, @NonNull OkCancelBinding bottomLayout,
      @NonNull CustomEditText editText, @NonNull PreviewView previewView,
      @NonNull ImageView quickDollarImage, @NonNull ImageView sevenImage,
      @NonNull LinearLayout tenLayout, @NonNull LinearLayout twentyLayout,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout sevenRelLayout,
      @NonNull RelativeLayout tenRelLayout, @NonNull RelativeLayout twentyRelLayout,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView tvCurrency,
      @NonNull CustomTextView tvQdOpen, @NonNull CustomTextView tvQuickDollor,
      @NonNull CustomTextView tvSeven, @NonNull CustomTextView tvTen, @NonNull View view,
      @NonNull View view1, @NonNull View view2,
      @NonNull OkCancelBinding okCancel,
      @NonNull CustomTextView firstText,
      @NonNull CustomTextView secondText,
      @NonNull CustomTextView fourthText,
      @NonNull CustomTextView fifthText,
      @NonNull ImageView firstImage,
      @NonNull ImageView secondImage,
      @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout,
      @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull View firstView,
      @NonNull View secondView,
      @NonNull View thirdView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.editText = editText;
    this.previewView = previewView;
    this.quickDollarImage = quickDollarImage;
    this.sevenImage = sevenImage;
    this.tenLayout = tenLayout;
    this.twentyLayout = twentyLayout;
    this.radioGroup = radioGroup;
    this.sevenRelLayout = sevenRelLayout;
    this.tenRelLayout = tenRelLayout;
    this.twentyRelLayout = twentyRelLayout;
    this.toolbar = toolbar;
    this.tvCurrency = tvCurrency;
    this.tvQdOpen = tvQdOpen;
    this.tvQuickDollor = tvQuickDollor;
    this.tvSeven = tvSeven;
    this.tvTen = tvTen;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.okCancel = okCancel;
    this.firstText = firstText;
    this.secondText = secondText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_gift_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it. The add
    // happens before bind runs, and a bind failure does not undo it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if edit_text is absent, id equals R.id.edit_text and the message names that
    // resource.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested layout is bound as soon as it is found, so its own required children are
      // checked here, before the remaining lookups of this layout.
      OkCancelBinding binding_bottomLayout = OkCancelBinding.bind(bottomLayout);

      id = R.id.edit_text;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.quick_dollar_image;
      ImageView quickDollarImage = ViewBindings.findChildViewById(rootView, id);
      if (quickDollarImage == null) {
        break missingId;
      }

      id = R.id.seven_image;
      ImageView sevenImage = ViewBindings.findChildViewById(rootView, id);
      if (sevenImage == null) {
        break missingId;
      }

      id = R.id.ten_layout;
      LinearLayout tenLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenLayout == null) {
        break missingId;
      }

      id = R.id.twenty_layout;
      LinearLayout twentyLayout = ViewBindings.findChildViewById(rootView, id);
      if (twentyLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.seven_rel_layout;
      RelativeLayout sevenRelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sevenRelLayout == null) {
        break missingId;
      }

      id = R.id.ten_rel_layout;
      RelativeLayout tenRelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenRelLayout == null) {
        break missingId;
      }

      id = R.id.twenty_rel_layout;
      RelativeLayout twentyRelLayout = ViewBindings.findChildViewById(rootView, id);
      if (twentyRelLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with bottom_layout, the toolbar's own children are checked at this point, before
      // tv_currency is looked up.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      id = R.id.tv_currency;
      CustomTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_qd_open;
      CustomTextView tvQdOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvQdOpen == null) {
        break missingId;
      }

      id = R.id.tv_quick_dollor;
      CustomTextView tvQuickDollor = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickDollor == null) {
        break missingId;
      }

      id = R.id.tv_seven;
      CustomTextView tvSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.tv_ten;
      CustomTextView tvTen = ViewBindings.findChildViewById(rootView, id);
      if (tvTen == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      OkCancelBinding okCancel = binding_bottomLayout;
      // These lines copy references; they do not look anything up. Once view_2 has been found,
      // nothing further can break out, and firstText and tvCurrency end up as one CustomTextView.
      CustomTextView firstText = tvCurrency;
      CustomTextView secondText = tvQdOpen;
      CustomTextView fourthText = tvQuickDollor;
      CustomTextView fifthText = tvSeven;
      ImageView firstImage = quickDollarImage;
      ImageView secondImage = sevenImage;
      LinearLayout firstLayout = tenLayout;
      RelativeLayout firstRelativeLayout = sevenRelLayout;
      RelativeLayout secondRelativeLayout = tenRelLayout;
      RelativeLayout thirdRelativeLayout = twentyRelLayout;
      View firstView = view;
      View secondView = view1;
      View thirdView = view2;

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as two CustomTextViews, still compiles but stores a view in the wrong field.
      return new ActivityGiftCardBinding((LinearLayout) rootView, binding_bottomLayout, editText,
          previewView, quickDollarImage, sevenImage, tenLayout, twentyLayout, radioGroup,
          sevenRelLayout, tenRelLayout, twentyRelLayout, binding_toolbar, tvCurrency, tvQdOpen,
          tvQuickDollor, tvSeven, tvTen, view, view1, view2, okCancel, firstText, secondText,
          fourthText, fifthText, firstImage, secondImage, firstLayout, firstRelativeLayout,
          secondRelativeLayout, thirdRelativeLayout, firstView, secondView, thirdView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // concat adds no separator, so the trailing space in the literal is what divides the text from
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
