/*
 * Binds the views of the activity_digital_wallet layout, whose root is a LinearLayout, to typed
 * fields so callers need no lookups of their own. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order and wraps the
 * ok_cancel and toolbar children in their own binding classes. It then builds the instance through
 * the private constructor, and the first child it cannot find stops it with a NullPointerException
 * naming that id. The fields from toolbarLayout onward are aliases: each holds the very same
 * object as a field found earlier, so both names act on one shared view.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityDigitalWalletBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself; it stays private and is handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built by OkCancelBinding.bind from the ok_cancel child rather than a
   * plain view; bottomBar refers to this same instance.
   */
  @NonNull
  public final OkCancelBinding okCancel;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final RelativeLayout relativeThird;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding made by ToolbarnewBinding.bind from the toolbar child; toolbarLayout
   * refers to this same instance rather than a second binding.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView firstText;

  @NonNull
  public final CustomTextView secondText;

  @NonNull
  public final CustomTextView thirdText;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final AppCompatTextView fourthLabel;

  @NonNull
  public final CustomTextView valueText;

  @NonNull
  public final CustomTextView noteText;

  /**
   * The field keeps the underscore name while bind fills it from its local viewOne, found by id
   * view_one; barcodeIndicator holds the same view.
   */
  @NonNull
  public final View view_one;

  @NonNull
  public final View view_two;

  @NonNull
  public final View view_three;

  /**
   * The same ToolbarnewBinding object as toolbar, so any change made through either name shows up
   * through the other.
   */
  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  @NonNull
  public final OkCancelBinding bottomBar;

  @NonNull
  public final RecyclerView rvCustomers;

  @NonNull
  public final CustomEditText etCardNumber;

  @NonNull
  public final CardView llWalletDetails;

  @NonNull
  public final LinearLayout llManualInput;

  @NonNull
  public final LinearLayout llSalesRegistration;

  @NonNull
  public final LinearLayout llNfcStatus;

  @NonNull
  public final LinearLayout llNfc;

  @NonNull
  public final LinearLayout llLinkedCards;

  @NonNull
  public final RelativeLayout btnBarcode;

  @NonNull
  public final RelativeLayout btnManual;

  @NonNull
  public final RelativeLayout btnNfc;

  @NonNull
  public final CustomButton btnReadOnTerminal;

  @NonNull
  public final View barcodeIndicator;

  @NonNull
  public final View manualIndicator;

  @NonNull
  public final View nfcIndicator;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivCreditLimitActivated;

  @NonNull
  public final CustomTextView tvCardNumber;

  @NonNull
  public final CustomTextView tvBalance;

  @NonNull
  public final CustomTextView tvCreditLimit;

  @NonNull
  public final CustomTextView tvSalesRegistrationMode;

  @NonNull
  public final AppCompatTextView tvScanCode;

  @NonNull
  public final AppCompatTextView tvManual;

  /**
   * Only bind calls this constructor, passing views in exactly this parameter order; because many
   * parameters share a type, swapping two of the same type would still compile but put a view
   * under the wrong field.
   */
  private ActivityDigitalWalletBinding(@NonNull LinearLayout rootView,
      @NonNull OkCancelBinding okCancel, @NonNull CustomButton actionButton,
      @NonNull CardView cardView, @NonNull CheckBox checkBox, @NonNull CustomEditText editText,
      @NonNull PreviewView previewView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout, @NonNull LinearLayout fifthLayout,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout relativeFirst,
      @NonNull RelativeLayout relativeSecond, @NonNull RelativeLayout relativeThird,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarnewBinding toolbar,
      @NonNull CustomTextView firstText, @NonNull CustomTextView secondText,
      @NonNull CustomTextView thirdText, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView fourthLabel, @NonNull CustomTextView valueText,
      @NonNull CustomTextView noteText, @NonNull View view_one, @NonNull View view_two,
      @NonNull View view_three,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull OkCancelBinding bottomBar,
      @NonNull RecyclerView rvCustomers,
      @NonNull CustomEditText etCardNumber,
      @NonNull CardView llWalletDetails,
      @NonNull LinearLayout llManualInput,
      @NonNull LinearLayout llSalesRegistration,
      @NonNull LinearLayout llNfcStatus,
      @NonNull LinearLayout llNfc,
      @NonNull LinearLayout llLinkedCards,
      @NonNull RelativeLayout btnBarcode,
      @NonNull RelativeLayout btnManual,
      @NonNull RelativeLayout btnNfc,
      @NonNull CustomButton btnReadOnTerminal,
      @NonNull View barcodeIndicator,
      @NonNull View manualIndicator,
      @NonNull View nfcIndicator,
      @NonNull ImageView ivSearch,
      @NonNull ImageView ivClear,
      @NonNull ImageView ivCreditLimitActivated,
      @NonNull CustomTextView tvCardNumber,
      @NonNull CustomTextView tvBalance,
      @NonNull CustomTextView tvCreditLimit,
      @NonNull CustomTextView tvSalesRegistrationMode,
      @NonNull AppCompatTextView tvScanCode,
      @NonNull AppCompatTextView tvManual) {
    // Only references are assigned here, so each field and its alias keep pointing at one view
    // object.
    this.rootView = rootView;
    this.okCancel = okCancel;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.editText = editText;
    this.previewView = previewView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.radioGroup = radioGroup;
    this.relativeFirst = relativeFirst;
    this.relativeSecond = relativeSecond;
    this.relativeThird = relativeThird;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.valueText = valueText;
    this.noteText = noteText;
    this.view_one = view_one;
    this.view_two = view_two;
    this.view_three = view_three;
    this.toolbarLayout = toolbarLayout;
    this.bottomBar = bottomBar;
    this.rvCustomers = rvCustomers;
    this.etCardNumber = etCardNumber;
    this.llWalletDetails = llWalletDetails;
    this.llManualInput = llManualInput;
    this.llSalesRegistration = llSalesRegistration;
    this.llNfcStatus = llNfcStatus;
    this.llNfc = llNfc;
    this.llLinkedCards = llLinkedCards;
    this.btnBarcode = btnBarcode;
    this.btnManual = btnManual;
    this.btnNfc = btnNfc;
    this.btnReadOnTerminal = btnReadOnTerminal;
    this.barcodeIndicator = barcodeIndicator;
    this.manualIndicator = manualIndicator;
    this.nfcIndicator = nfcIndicator;
    this.ivSearch = ivSearch;
    this.ivClear = ivClear;
    this.ivCreditLimitActivated = ivCreditLimitActivated;
    this.tvCardNumber = tvCardNumber;
    this.tvBalance = tvBalance;
    this.tvCreditLimit = tvCreditLimit;
    this.tvSalesRegistrationMode = tvSalesRegistrationMode;
    this.tvScanCode = tvScanCode;
    this.tvManual = tvManual;
  }

  /**
   * Returns the root that was passed to bind, so repeated calls yield the same LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent-based layout params and is left detached.
   */
  @NonNull
  public static ActivityDigitalWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityDigitalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which is
    // what bind must receive; a given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_digital_wallet, parent, false);
    // Adding the root by hand has the same effect as letting the inflater attach it, while root
    // stays the value passed on to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing child, and in that case root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one produced by inflate; the
   * root must be a LinearLayout or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityDigitalWalletBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this labeled block on null and so skips the return; control falls
    // to the code after the block, which reports id. Only the first missing child in this order is
    // reported, even when several are absent.
    missingId: {
      id = R.id.ok_cancel;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the id; its generic result is cast to the declared type, so a view of
      // another class fails with ClassCastException instead of a null.
      View ok_cancel = ViewBindings.findChildViewById(rootView, id);
      if (ok_cancel == null) {
        break missingId;
      }
      // Only the root of the ok_cancel child is looked up here; it is handed to
      // OkCancelBinding.bind, and the result fills both okCancel and bottomBar.
      OkCancelBinding okCancelBinding = OkCancelBinding.bind(ok_cancel);

      id = R.id.actionButton;
      CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifthLayout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.relativeFirst;
      RelativeLayout relativeFirst = ViewBindings.findChildViewById(rootView, id);
      if (relativeFirst == null) {
        break missingId;
      }

      id = R.id.relativeSecond;
      RelativeLayout relativeSecond = ViewBindings.findChildViewById(rootView, id);
      if (relativeSecond == null) {
        break missingId;
      }

      id = R.id.relativeThird;
      RelativeLayout relativeThird = ViewBindings.findChildViewById(rootView, id);
      if (relativeThird == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // As with ok_cancel, only the toolbar child itself is found here, and the views inside it
      // are left to ToolbarnewBinding.bind.
      ToolbarnewBinding toolbarBinding = ToolbarnewBinding.bind(toolbar);

      id = R.id.first_text;
      CustomTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      CustomTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      CustomTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.value_text;
      CustomTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.note_text;
      CustomTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The local is named viewOne while the constructor parameter and field keep the name
      // view_one; both mean the view with id view_one.
      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = toolbarBinding;
      // Nothing from here on can break out of missingId, since every alias reuses a non-null view
      // found above.
      OkCancelBinding bottomBar = okCancelBinding;
      RecyclerView rvCustomers = recyclerView;
      CustomEditText etCardNumber = editText;
      CardView llWalletDetails = cardView;
      LinearLayout llManualInput = firstLayout;
      LinearLayout llSalesRegistration = secondLayout;
      LinearLayout llNfcStatus = thirdLayout;
      LinearLayout llNfc = fourthLayout;
      LinearLayout llLinkedCards = fifthLayout;
      // For example, btnBarcode and relativeFirst end up as one RelativeLayout, so a click
      // listener set through either name is set on the same view.
      RelativeLayout btnBarcode = relativeFirst;
      RelativeLayout btnManual = relativeSecond;
      RelativeLayout btnNfc = relativeThird;
      CustomButton btnReadOnTerminal = actionButton;
      View barcodeIndicator = viewOne;
      View manualIndicator = viewTwo;
      View nfcIndicator = viewThree;
      ImageView ivSearch = imageOne;
      ImageView ivClear = imageTwo;
      ImageView ivCreditLimitActivated = imageThree;
      CustomTextView tvCardNumber = firstText;
      CustomTextView tvBalance = secondText;
      CustomTextView tvCreditLimit = thirdText;
      CustomTextView tvSalesRegistrationMode = valueText;
      AppCompatTextView tvScanCode = firstLabel;
      AppCompatTextView tvManual = secondLabel;

      // Arguments must follow the constructor's parameter order exactly; this cast is the only
      // check in bind that the root is a LinearLayout.
      return new ActivityDigitalWalletBinding((LinearLayout) rootView, okCancelBinding,
          actionButton, cardView, checkBox, editText, previewView, imageOne, imageTwo, imageThree,
          firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, radioGroup,
          relativeFirst, relativeSecond, relativeThird, recyclerView, toolbarBinding, firstText,
          secondText, thirdText, firstLabel, secondLabel, thirdLabel, fourthLabel, valueText,
          noteText, viewOne, viewTwo, viewThree, toolbarLayout, bottomBar, rvCustomers,
          etCardNumber, llWalletDetails, llManualInput, llSalesRegistration, llNfcStatus, llNfc,
          llLinkedCards, btnBarcode, btnManual, btnNfc, btnReadOnTerminal, barcodeIndicator,
          manualIndicator, nfcIndicator, ivSearch, ivClear, ivCreditLimitActivated, tvCardNumber,
          tvBalance, tvCreditLimit, tvSalesRegistrationMode, tvScanCode, tvManual);
    }
    // Reached only through a break, with id still set to the failed lookup; for example, if
    // checkBox is absent, every earlier lookup succeeded and id holds R.id.checkBox, whose
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name rather than the bare integer id, so the missing
    // child can be identified from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
