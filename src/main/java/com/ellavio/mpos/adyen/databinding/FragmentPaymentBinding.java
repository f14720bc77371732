/*
 * Gives typed access to the views of the fragment_payment layout, whose root must be a ScrollView.
 * inflate builds the tree unattached, adds it to parent on request, then calls bind. bind looks up
 * eighteen children by id in a fixed order and throws at the first one missing. It then casts the
 * root into mainScrollView and passes everything, with nine aliases such as radioOne for
 * willRemaining and switchTwo for rbtRefundNoSig, to the private constructor. Each alias is the
 * same view object as the field it copies.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Fields are final and set once, so a binding stays tied to the tree it was built from.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardContent1;

  @NonNull
  public final CardView cardContent2;

  @NonNull
  public final CustomTextView txtMiddleSection;

  @NonNull
  public final CustomTextView txtPrintBehaviour;

  @NonNull
  public final CustomTextView txtSubtitleOne;

  @NonNull
  public final LinearLayout rowI1;

  @NonNull
  public final LinearLayout rowI11;

  @NonNull
  public final LinearLayout rowR1;

  @NonNull
  public final LinearLayout rowR11;

  @NonNull
  public final RadioButton willRemaining;

  @NonNull
  public final RadioButton willUsed;

  /**
   * Not looked up by id: bind casts the root into this field.
   */
  @NonNull
  public final ScrollView mainScrollView;

  @NonNull
  public final SwitchCompat rbtRefundNo;

  @NonNull
  public final SwitchCompat rbtRefundNoSig;

  @NonNull
  public final CustomTextView txtSubtitleRefundNoSinge;

  @NonNull
  public final CustomTextView txtSubtitleTwo;

  @NonNull
  public final CustomTextView txtTitleRefund;

  @NonNull
  public final CustomTextView txtTitleOne;

  @NonNull
  public final CustomTextView txtTitleTwo;

  /**
   * Same object as rowI1.
   */
  @NonNull
  public final LinearLayout rowOne;

  /**
   * Same object as rowI11.
   */
  @NonNull
  public final LinearLayout rowTwo;

  /**
   * Same object as rowR1; rowR11 has no second name.
   */
  @NonNull
  public final LinearLayout rowFour;

  /**
   * Same object as cardContent1.
   */
  @NonNull
  public final CardView firstCard;

  /**
   * Same object as cardContent2.
   */
  @NonNull
  public final CardView secondCard;

  /**
   * Same object as willRemaining, so checking it through radioOne is seen through willRemaining.
   */
  @NonNull
  public final RadioButton radioOne;

  /**
   * Same object as willUsed.
   */
  @NonNull
  public final RadioButton radioTwo;

  /**
   * Same SwitchCompat as rbtRefundNo, so a listener set through switchOne replaces one set through
   * rbtRefundNo.
   */
  @NonNull
  public final SwitchCompat switchOne;

  /**
   * Same object as rbtRefundNoSig.
   */
  @NonNull
  public final SwitchCompat switchTwo;

  /**
   * Only bind calls this with twenty-nine views in position order. Parameters of the same type,
   * such as the four LinearLayout rows, can be swapped without a compile error.
   */
  private FragmentPaymentBinding(@NonNull ScrollView rootView, @NonNull CardView cardContent1,
      @NonNull CardView cardContent2, @NonNull CustomTextView txtMiddleSection,
      @NonNull CustomTextView txtPrintBehaviour, @NonNull CustomTextView txtSubtitleOne,
      @NonNull LinearLayout rowI1, @NonNull LinearLayout rowI11, @NonNull LinearLayout rowR1,
      @NonNull LinearLayout rowR11, @NonNull RadioButton willRemaining,
      @NonNull RadioButton willUsed, @NonNull ScrollView mainScrollView,
      @NonNull SwitchCompat rbtRefundNo, @NonNull SwitchCompat rbtRefundNoSig,
      @NonNull CustomTextView txtSubtitleRefundNoSinge, @NonNull CustomTextView txtSubtitleTwo,
      @NonNull CustomTextView txtTitleRefund, @NonNull CustomTextView txtTitleOne,
      @NonNull CustomTextView txtTitleTwo,
      @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowFour,
      @NonNull CardView firstCard,
      @NonNull CardView secondCard,
      @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo,
      @NonNull SwitchCompat switchOne,
      @NonNull SwitchCompat switchTwo) {
    this.rootView = rootView;
    this.cardContent1 = cardContent1;
    this.cardContent2 = cardContent2;
    this.txtMiddleSection = txtMiddleSection;
    this.txtPrintBehaviour = txtPrintBehaviour;
    this.txtSubtitleOne = txtSubtitleOne;
    this.rowI1 = rowI1;
    this.rowI11 = rowI11;
    this.rowR1 = rowR1;
    this.rowR11 = rowR11;
    this.willRemaining = willRemaining;
    this.willUsed = willUsed;
    this.mainScrollView = mainScrollView;
    this.rbtRefundNo = rbtRefundNo;
    this.rbtRefundNoSig = rbtRefundNoSig;
    this.txtSubtitleRefundNoSinge = txtSubtitleRefundNoSinge;
    this.txtSubtitleTwo = txtSubtitleTwo;
    this.txtTitleRefund = txtTitleRefund;
    this.txtTitleOne = txtTitleOne;
    this.txtTitleTwo = txtTitleTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowFour = rowFour;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout
    // parameters while inflate still returns the ScrollView root that bind requires.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing or wrongly typed child throws here, possibly after the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup jumps past the return to the throw with id naming that lookup; only the first
    // missing view is reported.
    missingId: {
      id = R.id.cardContent1;
      // findChildViewById searches only beneath rootView; a view with this id but another type
      // throws ClassCastException here.
      CardView cardContent1 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent1 == null) {
        break missingId;
      }

      id = R.id.cardContent2;
      CardView cardContent2 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent2 == null) {
        break missingId;
      }

      id = R.id.txtMiddleSection;
      CustomTextView txtMiddleSection = ViewBindings.findChildViewById(rootView, id);
      if (txtMiddleSection == null) {
        break missingId;
      }

      id = R.id.txtPrintBehaviour;
      CustomTextView txtPrintBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (txtPrintBehaviour == null) {
        break missingId;
      }

      id = R.id.txtSubtitleOne;
      CustomTextView txtSubtitleOne = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleOne == null) {
        break missingId;
      }

      id = R.id.rowI1;
      LinearLayout rowI1 = ViewBindings.findChildViewById(rootView, id);
      if (rowI1 == null) {
        break missingId;
      }

      id = R.id.rowI11;
      LinearLayout rowI11 = ViewBindings.findChildViewById(rootView, id);
      if (rowI11 == null) {
        break missingId;
      }

      id = R.id.rowR1;
      LinearLayout rowR1 = ViewBindings.findChildViewById(rootView, id);
      if (rowR1 == null) {
        break missingId;
      }

      id = R.id.rowR11;
      LinearLayout rowR11 = ViewBindings.findChildViewById(rootView, id);
      if (rowR11 == null) {
        break missingId;
      }

      id = R.id.willRemaining;
      RadioButton willRemaining = ViewBindings.findChildViewById(rootView, id);
      if (willRemaining == null) {
        break missingId;
      }

      id = R.id.willUsed;
      RadioButton willUsed = ViewBindings.findChildViewById(rootView, id);
      if (willUsed == null) {
        break missingId;
      }

      // A child search never returns the root, so it is cast; a non-ScrollView root throws
      // ClassCastException rather than the missing-view error.
      ScrollView mainScrollView = (ScrollView) rootView;

      id = R.id.rbtRefundNo;
      SwitchCompat rbtRefundNo = ViewBindings.findChildViewById(rootView, id);
      if (rbtRefundNo == null) {
        break missingId;
      }

      id = R.id.rbtRefundNoSig;
      SwitchCompat rbtRefundNoSig = ViewBindings.findChildViewById(rootView, id);
      if (rbtRefundNoSig == null) {
        break missingId;
      }

      id = R.id.txtSubtitleRefundNoSinge;
      CustomTextView txtSubtitleRefundNoSinge = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleRefundNoSinge == null) {
        break missingId;
      }

      id = R.id.txtSubtitleTwo;
      CustomTextView txtSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleTwo == null) {
        break missingId;
      }

      id = R.id.txtTitleRefund;
      CustomTextView txtTitleRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleRefund == null) {
        break missingId;
      }

      id = R.id.txtTitleOne;
      CustomTextView txtTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOne == null) {
        break missingId;
      }

      id = R.id.txtTitleTwo;
      CustomTextView txtTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTwo == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      LinearLayout rowOne = rowI1;
      LinearLayout rowTwo = rowI11;
      LinearLayout rowFour = rowR1;
      CardView firstCard = cardContent1;
      CardView secondCard = cardContent2;
      RadioButton radioOne = willRemaining;
      RadioButton radioTwo = willUsed;
      SwitchCompat switchOne = rbtRefundNo;
      SwitchCompat switchTwo = rbtRefundNoSig;

      // mainScrollView is passed twice, first as the root and then as its own field; the order
      // must match the constructor.
      return new FragmentPaymentBinding(mainScrollView, cardContent1, cardContent2,
          txtMiddleSection, txtPrintBehaviour, txtSubtitleOne, rowI1, rowI11, rowR1, rowR11,
          willRemaining, willUsed, mainScrollView, rbtRefundNo, rbtRefundNoSig,
          txtSubtitleRefundNoSinge, txtSubtitleTwo, txtTitleRefund, txtTitleOne, txtTitleTwo,
          rowOne, rowTwo, rowFour, firstCard, secondCard, radioOne, radioTwo, switchOne,
          switchTwo);
    }
    // getResourceName gives package:type/entry, so a missing rbtRefundNoSig yields a message
    // ending in id/rbtRefundNoSig.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing any required view fails at the first inflate or bind rather
    // than at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
