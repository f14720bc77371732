/*
 * Binds the views of one inflated checkout layout into a single object of final fields, so callers
 * reach each view without repeated lookups. The two inflate methods build the view tree from the
 * layout resource and hand its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. It looks up every required child by id in a fixed order and stops at the first one
 * missing, putting that id's resource name into the exception message. Several fields are second
 * names for views already found, so two fields can hold the same view object, and the root is held
 * both as rootView and as mainLayout.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind,
 * either directly or through one of the inflate methods.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Same object as mainLayout, because bind passes the root for both. It is returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Also exposed as cashLabel. Both fields refer to one view, so text set through either one shows
   * on the same widget.
   */
  @NonNull
  public final CustomTextView textOne;

  /**
   * Same view as cashPaymentView. The card numbering does not follow lookup order: cardEight is
   * looked up first, and no cardOne field exists.
   */
  @NonNull
  public final CardView cardEight;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final CardView cardSix;

  @NonNull
  public final CardView cardSeven;

  /**
   * None of the eight icon fields has a second name, so these fields are the only way to reach the
   * icons.
   */
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final CustomTextView textTwo;

  @NonNull
  public final CustomTextView textThree;

  @NonNull
  public final CustomTextView textFour;

  @NonNull
  public final CustomTextView textFive;

  @NonNull
  public final CustomTextView textSix;

  @NonNull
  public final CustomTextView textSeven;

  @NonNull
  public final CustomTextView textEight;

  @NonNull
  public final CustomTextView textNine;

  @NonNull
  public final CustomTextView textTen;

  @NonNull
  public final CustomTextView textEleven;

  @NonNull
  public final CustomTextView textTwelve;

  @NonNull
  public final CustomTextView textThirteen;

  @NonNull
  public final CustomTextView textFourteen;

  @NonNull
  public final CustomTextView textFifteen;

  @NonNull
  public final CustomTextView textSixteen;

  @NonNull
  public final CustomTextView textSeventeen;

  @NonNull
  public final CustomTextView textEighteen;

  @NonNull
  public final CustomTextView textNineteen;

  @NonNull
  public final CustomTextView textTwenty;

  @NonNull
  public final CustomTextView textTwentyOne;

  @NonNull
  public final CustomTextView textTwentyTwo;

  @NonNull
  public final CustomTextView textTwentyThree;

  /**
   * Layout containers are looked up like any other view, so removing one from the layout makes
   * bind throw even if no caller uses the field.
   */
  @NonNull
  public final LinearLayout linearLayoutOne;

  @NonNull
  public final RelativeLayout relativeLayoutOne;

  @NonNull
  public final LinearLayout linearLayoutTwo;

  @NonNull
  public final LinearLayout linearLayoutThree;

  @NonNull
  public final LinearLayout linearLayoutFour;

  @NonNull
  public final RelativeLayout relativeLayoutTwo;

  @NonNull
  public final RelativeLayout relativeLayoutThree;

  @NonNull
  public final RelativeLayout relativeLayoutFour;

  /**
   * Not looked up by id. bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Also exposed as checkoutButton.
   */
  @NonNull
  public final RippleView rippleOne;

  /**
   * Has no second name, unlike rippleOne.
   */
  @NonNull
  public final RippleView rippleTwo;

  /**
   * Also exposed as giftCardList. There is one RecyclerView behind both fields, so setting an
   * adapter through either one replaces the adapter seen through the other.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * A nested binding rather than a view. bind finds the included view by id and passes it to
   * ToolbarnewBinding.bind, and the toolbar's children are reached through the returned object.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  /**
   * Also exposed as checkoutButtonText. The text numbering resumes here, after the layout, ripple,
   * list and toolbar fields.
   */
  @NonNull
  public final CustomTextView textTwentyFour;

  @NonNull
  public final CustomTextView textTwentyFive;

  @NonNull
  public final CustomTextView textTwentySix;

  @NonNull
  public final CustomTextView textTwentySeven;

  @NonNull
  public final CustomTextView textTwentyEight;

  @NonNull
  public final CustomTextView textTwentyNine;

  @NonNull
  public final CustomTextView textThirty;

  @NonNull
  public final CustomTextView textThirtyOne;

  @NonNull
  public final CustomTextView textThirtyTwo;

  @NonNull
  public final CustomTextView textThirtyThree;

  @NonNull
  public final CustomTextView textThirtyFour;

  @NonNull
  public final CustomTextView textThirtyFive;

  @NonNull
  public final CustomTextView textThirtySix;

  @NonNull
  public final CustomTextView textThirtySeven;

  @NonNull
  public final CustomTextView textThirtyEight;

  /**
   * A plain View, because bind only needs a view with this id to exist. The four dividers are the
   * last views looked up.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  /**
   * This field and the named label and amount fields after it hold no views of their own. Each is
   * a second name assigned in bind from a numbered field above: for example, cashPaymentView from
   * cardEight and cardPaymentView from cardTwo, through giftCardPaymentView from cardSeven.
   */
  @NonNull
  public final CardView cashPaymentView;

  @NonNull
  public final CardView cardPaymentView;

  @NonNull
  public final CardView invoicePaymentView;

  @NonNull
  public final CardView toGoAccountPaymentView;

  @NonNull
  public final CardView digitalWalletPaymentView;

  @NonNull
  public final CardView ePursePaymentView;

  @NonNull
  public final CardView giftCardPaymentView;

  /**
   * Same view as textOne. The label and amount pairs map to consecutive numbered texts:
   * cashAmountText to textTwo, cardLabel to textThree, and so on up to giftCardAmountText and
   * textFourteen.
   */
  @NonNull
  public final CustomTextView cashLabel;

  @NonNull
  public final CustomTextView cashAmountText;

  @NonNull
  public final CustomTextView cardLabel;

  @NonNull
  public final CustomTextView cardAmountText;

  @NonNull
  public final CustomTextView invoiceLabel;

  @NonNull
  public final CustomTextView invoiceAmountText;

  @NonNull
  public final CustomTextView toGoAccountLabel;

  @NonNull
  public final CustomTextView toGoAccountAmountText;

  @NonNull
  public final CustomTextView digitalWalletLabel;

  @NonNull
  public final CustomTextView digitalWalletAmountText;

  @NonNull
  public final CustomTextView ePurseLabel;

  @NonNull
  public final CustomTextView ePurseAmountText;

  @NonNull
  public final CustomTextView giftCardLabel;

  @NonNull
  public final CustomTextView giftCardAmountText;

  /**
   * The total and remaining names continue the sequence: totalLabel and totalAmountText are
   * textFifteen and textSixteen, and remainingLabel and remainingAmountText are textSeventeen and
   * textEighteen.
   */
  @NonNull
  public final CustomTextView totalLabel;

  @NonNull
  public final CustomTextView totalAmountText;

  @NonNull
  public final CustomTextView remainingLabel;

  @NonNull
  public final CustomTextView remainingAmountText;

  /**
   * Same view as textNineteen. Unlike the other amount fields, it has no paired label field.
   */
  @NonNull
  public final CustomTextView changeAmountText;

  /**
   * Same view as textTwenty. customerNameText below is textTwentyOne.
   */
  @NonNull
  public final CustomTextView customerLabel;

  @NonNull
  public final CustomTextView customerNameText;

  /**
   * Same view as textTwentyTwo. couponText below is textTwentyThree.
   */
  @NonNull
  public final CustomTextView couponLabel;

  @NonNull
  public final CustomTextView couponText;

  /**
   * Same RippleView as rippleOne. Its caption field, checkoutButtonText, is the view also held as
   * textTwentyFour.
   */
  @NonNull
  public final RippleView checkoutButton;

  @NonNull
  public final CustomTextView checkoutButtonText;

  /**
   * Same RecyclerView as itemList. It is the last field and the last constructor parameter.
   */
  @NonNull
  public final RecyclerView giftCardList;

  /**
   * Only stores its arguments and checks nothing, so bind is responsible for every value being
   * non-null. Many parameters share a type, so arguments passed out of order still compile and
   * silently tie a field to the wrong view. The call in bind must follow this parameter list
   * exactly.
   */
  private ActivityCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView textOne, @NonNull CardView cardEight, @NonNull CardView cardTwo,
      @NonNull CardView cardThree, @NonNull CardView cardFour, @NonNull CardView cardFive,
      @NonNull CardView cardSix, @NonNull CardView cardSeven, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven,
      @NonNull ImageView iconEight, @NonNull CustomTextView textTwo,
      @NonNull CustomTextView textThree, @NonNull CustomTextView textFour,
      @NonNull CustomTextView textFive, @NonNull CustomTextView textSix,
      @NonNull CustomTextView textSeven, @NonNull CustomTextView textEight,
      @NonNull CustomTextView textNine, @NonNull CustomTextView textTen,
      @NonNull CustomTextView textEleven, @NonNull CustomTextView textTwelve,
      @NonNull CustomTextView textThirteen, @NonNull CustomTextView textFourteen,
      @NonNull CustomTextView textFifteen, @NonNull CustomTextView textSixteen,
      @NonNull CustomTextView textSeventeen, @NonNull CustomTextView textEighteen,
      @NonNull CustomTextView textNineteen, @NonNull CustomTextView textTwenty,
      @NonNull CustomTextView textTwentyOne, @NonNull CustomTextView textTwentyTwo,
      @NonNull CustomTextView textTwentyThree, @NonNull LinearLayout linearLayoutOne,
      @NonNull RelativeLayout relativeLayoutOne, @NonNull LinearLayout linearLayoutTwo,
      @NonNull LinearLayout linearLayoutThree, @NonNull LinearLayout linearLayoutFour,
      @NonNull RelativeLayout relativeLayoutTwo, @NonNull RelativeLayout relativeLayoutThree,
      @NonNull RelativeLayout relativeLayoutFour, @NonNull RelativeLayout mainLayout,
      @NonNull RippleView rippleOne, @NonNull RippleView rippleTwo,
      @NonNull RecyclerView itemList, @NonNull ToolbarnewBinding toolbar,
      @NonNull CustomTextView textTwentyFour, @NonNull CustomTextView textTwentyFive,
      @NonNull CustomTextView textTwentySix, @NonNull CustomTextView textTwentySeven,
      @NonNull CustomTextView textTwentyEight, @NonNull CustomTextView textTwentyNine,
      @NonNull CustomTextView textThirty, @NonNull CustomTextView textThirtyOne,
      @NonNull CustomTextView textThirtyTwo, @NonNull CustomTextView textThirtyThree,
      @NonNull CustomTextView textThirtyFour, @NonNull CustomTextView textThirtyFive,
      @NonNull CustomTextView textThirtySix, @NonNull CustomTextView textThirtySeven,
      @NonNull CustomTextView textThirtyEight, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour,
      @NonNull CardView cashPaymentView,
      @NonNull CardView cardPaymentView,
      @NonNull CardView invoicePaymentView,
      @NonNull CardView toGoAccountPaymentView,
      @NonNull CardView digitalWalletPaymentView,
      @NonNull CardView ePursePaymentView,
      @NonNull CardView giftCardPaymentView,
      @NonNull CustomTextView cashLabel,
      @NonNull CustomTextView cashAmountText,
      @NonNull CustomTextView cardLabel,
      @NonNull CustomTextView cardAmountText,
      @NonNull CustomTextView invoiceLabel,
      @NonNull CustomTextView invoiceAmountText,
      @NonNull CustomTextView toGoAccountLabel,
      @NonNull CustomTextView toGoAccountAmountText,
      @NonNull CustomTextView digitalWalletLabel,
      @NonNull CustomTextView digitalWalletAmountText,
      @NonNull CustomTextView ePurseLabel,
      @NonNull CustomTextView ePurseAmountText,
      @NonNull CustomTextView giftCardLabel,
      @NonNull CustomTextView giftCardAmountText,
      @NonNull CustomTextView totalLabel,
      @NonNull CustomTextView totalAmountText,
      @NonNull CustomTextView remainingLabel,
      @NonNull CustomTextView remainingAmountText,
      @NonNull CustomTextView changeAmountText,
      @NonNull CustomTextView customerLabel,
      @NonNull CustomTextView customerNameText,
      @NonNull CustomTextView couponLabel,
      @NonNull CustomTextView couponText,
      @NonNull RippleView checkoutButton,
      @NonNull CustomTextView checkoutButtonText,
      @NonNull RecyclerView giftCardList) {
    // When called from bind, this receives the same object as the mainLayout parameter.
    this.rootView = rootView;
    this.textOne = textOne;
    this.cardEight = cardEight;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    this.textSeventeen = textSeventeen;
    this.textEighteen = textEighteen;
    this.textNineteen = textNineteen;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyTwo = textTwentyTwo;
    this.textTwentyThree = textTwentyThree;
    this.linearLayoutOne = linearLayoutOne;
    this.relativeLayoutOne = relativeLayoutOne;
    this.linearLayoutTwo = linearLayoutTwo;
    this.linearLayoutThree = linearLayoutThree;
    this.linearLayoutFour = linearLayoutFour;
    this.relativeLayoutTwo = relativeLayoutTwo;
    this.relativeLayoutThree = relativeLayoutThree;
    this.relativeLayoutFour = relativeLayoutFour;
    this.mainLayout = mainLayout;
    this.rippleOne = rippleOne;
    this.rippleTwo = rippleTwo;
    this.itemList = itemList;
    // Stores the nested binding, not the toolbar view it wraps.
    this.toolbar = toolbar;
    this.textTwentyFour = textTwentyFour;
    this.textTwentyFive = textTwentyFive;
    this.textTwentySix = textTwentySix;
    this.textTwentySeven = textTwentySeven;
    this.textTwentyEight = textTwentyEight;
    this.textTwentyNine = textTwentyNine;
    this.textThirty = textThirty;
    this.textThirtyOne = textThirtyOne;
    this.textThirtyTwo = textThirtyTwo;
    this.textThirtyThree = textThirtyThree;
    this.textThirtyFour = textThirtyFour;
    this.textThirtyFive = textThirtyFive;
    this.textThirtySix = textThirtySix;
    this.textThirtySeven = textThirtySeven;
    this.textThirtyEight = textThirtyEight;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    // From here, each stored view repeats one already stored above under its numbered name.
    this.cashPaymentView = cashPaymentView;
    this.cardPaymentView = cardPaymentView;
    this.invoicePaymentView = invoicePaymentView;
    this.toGoAccountPaymentView = toGoAccountPaymentView;
    this.digitalWalletPaymentView = digitalWalletPaymentView;
    this.ePursePaymentView = ePursePaymentView;
    this.giftCardPaymentView = giftCardPaymentView;
    this.cashLabel = cashLabel;
    this.cashAmountText = cashAmountText;
    this.cardLabel = cardLabel;
    this.cardAmountText = cardAmountText;
    this.invoiceLabel = invoiceLabel;
    this.invoiceAmountText = invoiceAmountText;
    this.toGoAccountLabel = toGoAccountLabel;
    this.toGoAccountAmountText = toGoAccountAmountText;
    this.digitalWalletLabel = digitalWalletLabel;
    this.digitalWalletAmountText = digitalWalletAmountText;
    this.ePurseLabel = ePurseLabel;
    this.ePurseAmountText = ePurseAmountText;
    this.giftCardLabel = giftCardLabel;
    this.giftCardAmountText = giftCardAmountText;
    this.totalLabel = totalLabel;
    this.totalAmountText = totalAmountText;
    this.remainingLabel = remainingLabel;
    this.remainingAmountText = remainingAmountText;
    this.changeAmountText = changeAmountText;
    this.customerLabel = customerLabel;
    this.customerNameText = customerNameText;
    this.couponLabel = couponLabel;
    this.couponText = couponText;
    this.checkoutButton = checkoutButton;
    this.checkoutButtonText = checkoutButtonText;
    this.giftCardList = giftCardList;
  }

  /**
   * Fulfils the ViewBinding contract by returning the root RelativeLayout, the top of the tree
   * that holds every other field's view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object a caller would get from mainLayout.
    return rootView;
  }

  /**
   * Builds a tree with no parent and does not attach it, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false routes through the three-argument form, so both entry points share
    // the same inflate-then-bind path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, and attaches separately below.
    // If the inflater attached here, it would return the parent, and bind would then search the
    // parent instead of this layout's root. Passing the parent still lets the inflater build the
    // root's layout parameters for that parent type.
    View root = inflater.inflate(R.layout.e, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only within root, so whether the root was attached does not change which views
    // are found.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout and which contains every required id. On
   * success it returns a new binding; at the first missing id it throws a NullPointerException
   * naming that id. A view of the wrong type fails with a ClassCastException at its own
   * assignment, because findChildViewById is generic and the compiler inserts the cast there.
   */
  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out past the return at its end, so control reaches
    // the exception code only when a view is missing. For example, if the lookups for textOne,
    // cardEight and cardTwo succeed and the one for cardThree returns null, id still holds
    // cardThree's id, the message names it, and no later lookup runs.
    missingId: {
      // id is set before each search rather than after, because the failure path reads it.
      id = R.id.Z;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is what counts as missing here.
      CustomTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // Lookups run in the same order as the field declarations, through dividerFour. The earliest
      // declared missing view is therefore the one reported.
      id = R.id.G0;
      CardView cardEight = ViewBindings.findChildViewById(rootView, id);
      if (cardEight == null) {
        break missingId;
      }

      id = R.id.H0;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.I0;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.J0;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.K0;
      CardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.L0;
      CardView cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      id = R.id.N0;
      CardView cardSeven = ViewBindings.findChildViewById(rootView, id);
      if (cardSeven == null) {
        break missingId;
      }

      // The icons are found only by id and type. bind does not read or change their content.
      id = R.id.E2;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.F2;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.G2;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.T2;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.V2;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.W2;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.a3;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = R.id.z3;
      ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      // The numbered texts continue here, after the icons, matching the field order.
      id = R.id.Z3;
      CustomTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.a4;
      CustomTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.k4;
      CustomTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.s4;
      CustomTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.w4;
      CustomTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.x4;
      CustomTextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.y4;
      CustomTextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.A4;
      CustomTextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.B4;
      CustomTextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.P4;
      CustomTextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.Q4;
      CustomTextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.S4;
      CustomTextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.U4;
      CustomTextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.W4;
      CustomTextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      id = R.id.X4;
      CustomTextView textSixteen = ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      id = R.id.F5;
      CustomTextView textSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (textSeventeen == null) {
        break missingId;
      }

      id = R.id.L5;
      CustomTextView textEighteen = ViewBindings.findChildViewById(rootView, id);
      if (textEighteen == null) {
        break missingId;
      }

      id = R.id.O5;
      CustomTextView textNineteen = ViewBindings.findChildViewById(rootView, id);
      if (textNineteen == null) {
        break missingId;
      }

      id = R.id.P5;
      CustomTextView textTwenty = ViewBindings.findChildViewById(rootView, id);
      if (textTwenty == null) {
        break missingId;
      }

      id = R.id.Q5;
      CustomTextView textTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyOne == null) {
        break missingId;
      }

      id = R.id.R5;
      CustomTextView textTwentyTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyTwo == null) {
        break missingId;
      }

      id = R.id.S5;
      CustomTextView textTwentyThree = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyThree == null) {
        break missingId;
      }

      // The linear and relative layouts are looked up interleaved, exactly as their fields are
      // declared.
      id = R.id.y6;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = R.id.O6;
      RelativeLayout relativeLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOne == null) {
        break missingId;
      }

      id = R.id.x7;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = R.id.A7;
      LinearLayout linearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutThree == null) {
        break missingId;
      }

      id = R.id.C7;
      LinearLayout linearLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFour == null) {
        break missingId;
      }

      id = R.id.D7;
      RelativeLayout relativeLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTwo == null) {
        break missingId;
      }

      id = R.id.H7;
      RelativeLayout relativeLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutThree == null) {
        break missingId;
      }

      id = R.id.e9;
      RelativeLayout relativeLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutFour == null) {
        break missingId;
      }

      // The root view itself also carries an id and is exposed as a field
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // The cast of the root just above runs before this lookup. A root that is not a
      // RelativeLayout fails there with a ClassCastException, and none of the remaining lookups
      // run.
      id = R.id.M9;
      RippleView rippleOne = ViewBindings.findChildViewById(rootView, id);
      if (rippleOne == null) {
        break missingId;
      }

      id = R.id.N9;
      RippleView rippleTwo = ViewBindings.findChildViewById(rootView, id);
      if (rippleTwo == null) {
        break missingId;
      }

      id = R.id.ba;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Found as a plain View because only its presence is checked here. Typed access to its
      // children comes from the nested binding built next.
      id = R.id.Qa;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to be non-null. The returned binding, not the
      // view, goes into the constructor.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      // The text lookups continue with textTwentyFour through textThirtyEight, in field order.
      id = R.id.Va;
      CustomTextView textTwentyFour = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFour == null) {
        break missingId;
      }

      id = R.id.pb;
      CustomTextView textTwentyFive = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFive == null) {
        break missingId;
      }

      id = R.id.rb;
      CustomTextView textTwentySix = ViewBindings.findChildViewById(rootView, id);
      if (textTwentySix == null) {
        break missingId;
      }

      id = R.id.wc;
      CustomTextView textTwentySeven = ViewBindings.findChildViewById(rootView, id);
      if (textTwentySeven == null) {
        break missingId;
      }

      id = R.id.xc;
      CustomTextView textTwentyEight = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyEight == null) {
        break missingId;
      }

      id = R.id.Hc;
      CustomTextView textTwentyNine = ViewBindings.findChildViewById(rootView, id);
      if (textTwentyNine == null) {
        break missingId;
      }

      id = R.id.Cd;
      CustomTextView textThirty = ViewBindings.findChildViewById(rootView, id);
      if (textThirty == null) {
        break missingId;
      }

      id = R.id.Dd;
      CustomTextView textThirtyOne = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyOne == null) {
        break missingId;
      }

      id = R.id.Ed;
      CustomTextView textThirtyTwo = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyTwo == null) {
        break missingId;
      }

      id = R.id.ve;
      CustomTextView textThirtyThree = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyThree == null) {
        break missingId;
      }

      id = R.id.Ae;
      CustomTextView textThirtyFour = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFour == null) {
        break missingId;
      }

      id = R.id.Fe;
      CustomTextView textThirtyFive = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFive == null) {
        break missingId;
      }

      id = R.id.Ge;
      CustomTextView textThirtySix = ViewBindings.findChildViewById(rootView, id);
      if (textThirtySix == null) {
        break missingId;
      }

      id = R.id.He;
      CustomTextView textThirtySeven = ViewBindings.findChildViewById(rootView, id);
      if (textThirtySeven == null) {
        break missingId;
      }

      id = R.id.Ie;
      CustomTextView textThirtyEight = ViewBindings.findChildViewById(rootView, id);
      if (textThirtyEight == null) {
        break missingId;
      }

      // The dividers are looked up as plain Views, so a view of any type with these ids satisfies
      // them.
      id = R.id.ff;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.gf;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.hf;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      // The last required lookup. Once it succeeds, nothing below this point can fail.
      id = R.id.if_;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CardView cashPaymentView = cardEight;
      // These names need no lookup or null check: each copies a reference that was already checked
      // above, so it cannot be null.
      CardView cardPaymentView = cardTwo;
      CardView invoicePaymentView = cardThree;
      CardView toGoAccountPaymentView = cardFour;
      CardView digitalWalletPaymentView = cardFive;
      CardView ePursePaymentView = cardSix;
      CardView giftCardPaymentView = cardSeven;
      CustomTextView cashLabel = textOne;
      CustomTextView cashAmountText = textTwo;
      CustomTextView cardLabel = textThree;
      CustomTextView cardAmountText = textFour;
      CustomTextView invoiceLabel = textFive;
      CustomTextView invoiceAmountText = textSix;
      CustomTextView toGoAccountLabel = textSeven;
      CustomTextView toGoAccountAmountText = textEight;
      CustomTextView digitalWalletLabel = textNine;
      CustomTextView digitalWalletAmountText = textTen;
      CustomTextView ePurseLabel = textEleven;
      CustomTextView ePurseAmountText = textTwelve;
      CustomTextView giftCardLabel = textThirteen;
      CustomTextView giftCardAmountText = textFourteen;
      CustomTextView totalLabel = textFifteen;
      CustomTextView totalAmountText = textSixteen;
      CustomTextView remainingLabel = textSeventeen;
      CustomTextView remainingAmountText = textEighteen;
      CustomTextView changeAmountText = textNineteen;
      CustomTextView customerLabel = textTwenty;
      CustomTextView customerNameText = textTwentyOne;
      CustomTextView couponLabel = textTwentyTwo;
      CustomTextView couponText = textTwentyThree;
      // The button and its caption come from different groups: the button from rippleOne and its
      // caption from textTwentyFour.
      RippleView checkoutButton = rippleOne;
      CustomTextView checkoutButtonText = textTwentyFour;
      // Copies itemList, so both fields hold one RecyclerView.
      RecyclerView giftCardList = itemList;

      // The root is passed twice, as rootView and as mainLayout, and the toolbar is passed as its
      // binding. Arguments must stay in the constructor's parameter order.
      return new ActivityCheckoutBinding(mainLayout, textOne, cardEight, cardTwo, cardThree,
          cardFour, cardFive, cardSix, cardSeven, iconOne, iconTwo, iconThree, iconFour, iconFive,
          iconSix, iconSeven, iconEight, textTwo, textThree, textFour, textFive, textSix, textSeven,
          textEight, textNine, textTen, textEleven, textTwelve, textThirteen, textFourteen,
          textFifteen, textSixteen, textSeventeen, textEighteen, textNineteen, textTwenty,
          textTwentyOne, textTwentyTwo, textTwentyThree, linearLayoutOne, relativeLayoutOne,
          linearLayoutTwo, linearLayoutThree, linearLayoutFour, relativeLayoutTwo,
          relativeLayoutThree, relativeLayoutFour, mainLayout, rippleOne, rippleTwo, itemList,
          binding_toolbar, textTwentyFour, textTwentyFive, textTwentySix, textTwentySeven,
          textTwentyEight, textTwentyNine, textThirty, textThirtyOne, textThirtyTwo,
          textThirtyThree, textThirtyFour, textThirtyFive, textThirtySix, textThirtySeven,
          textThirtyEight, dividerOne, dividerTwo, dividerThree, dividerFour, cashPaymentView,
          cardPaymentView, invoicePaymentView, toGoAccountPaymentView, digitalWalletPaymentView,
          ePursePaymentView, giftCardPaymentView, cashLabel, cashAmountText, cardLabel,
          cardAmountText, invoiceLabel, invoiceAmountText, toGoAccountLabel,
          toGoAccountAmountText, digitalWalletLabel, digitalWalletAmountText, ePurseLabel,
          ePurseAmountText, giftCardLabel, giftCardAmountText, totalLabel, totalAmountText,
          remainingLabel, remainingAmountText, changeAmountText, customerLabel, customerNameText,
          couponLabel, couponText, checkoutButton, checkoutButtonText, giftCardList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path, because the constructor call sits inside the
    // block that was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
