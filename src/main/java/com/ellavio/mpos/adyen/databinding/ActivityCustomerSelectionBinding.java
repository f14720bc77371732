/*
 * Binds one inflated customer-selection layout to typed references for its child views and two
 * nested bindings, with the root held as a LinearLayout. A caller either goes through an inflate
 * overload, which passes the new tree to bind, or calls bind on a tree it already has. bind looks
 * up each child by resource id in a fixed order. The first id that yields no view stops the
 * binding with a NullPointerException naming that id, so a returned instance has every view
 * reference set. After construction the object holds only these final references and keeps no
 * other state.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot. The constructor is
 * private, so bind is the only way to get an instance.
 */
public final class ActivityCustomerSelectionBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts its argument to LinearLayout only after every child
   * lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  /**
   * Holds the object built by OkCancelBinding.bind over the child view found by id, not that view
   * itself. The child's own views are reached through this object.
   */
  @NonNull
  public final OkCancelBinding okCancelCon;

  @NonNull
  public final CustomButton submitBTN;

  @NonNull
  public final LinearLayout llForm;

  @NonNull
  public final CustomEditText otpBuyerEtSub;

  @NonNull
  public final CustomEditText otpBuyerEtSubLast;

  @NonNull
  public final CustomTextView tvIden;

  @NonNull
  public final CustomEditText ed1;

  @NonNull
  public final CustomEditText ed2;

  @NonNull
  public final CustomEditText ed3;

  @NonNull
  public final CustomEditText ed4;

  @NonNull
  public final CustomEditText ed5;

  @NonNull
  public final CustomEditText ed6;

  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final AppCompatImageView imgQr;

  @NonNull
  public final TextView tvCustnewfirstname;

  @NonNull
  public final TextView tvCustnewlastname;

  @NonNull
  public final CustomTextView tvNewCustomerT;

  @NonNull
  public final CustomTextView tvOrT;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llui1;

  @NonNull
  public final LinearLayout llui2;

  @NonNull
  public final LinearLayout llui3;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final RelativeLayout rl5;

  @NonNull
  public final RelativeLayout rl6;

  @NonNull
  public final RelativeLayout rl7;

  @NonNull
  public final RelativeLayout rl8;

  @NonNull
  public final RelativeLayout rl9;

  /**
   * Only found and stored here. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvBuyer;

  @NonNull
  public final ScrollView rvBuyerScr;

  @NonNull
  public final TextView searchTitle;

  /**
   * Follows the same pattern as okCancelCon: a nested ToolbarnewBinding over the child found by
   * id, so toolbar views are read through it.
   */
  @NonNull
  public final ToolbarnewBinding toolbarCustomer;

  @NonNull
  public final CustomTextView tvAUser;

  @NonNull
  public final CustomTextView tvC;

  @NonNull
  public final CustomTextView tvEUser;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view21;

  private ActivityCustomerSelectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull OkCancelBinding okCancelCon, @NonNull CustomButton submitBTN,
      @NonNull LinearLayout llForm, @NonNull CustomEditText otpBuyerEtSub,
      @NonNull CustomEditText otpBuyerEtSubLast, @NonNull CustomTextView tvIden,
      @NonNull CustomEditText ed1, @NonNull CustomEditText ed2, @NonNull CustomEditText ed3,
      @NonNull CustomEditText ed4, @NonNull CustomEditText ed5, @NonNull CustomEditText ed6,
      @NonNull PreviewView cameraPreviewView, @NonNull AppCompatImageView imgQr,
      @NonNull TextView tvCustnewfirstname, @NonNull TextView tvCustnewlastname,
      @NonNull CustomTextView tvNewCustomerT, @NonNull CustomTextView tvOrT, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llui1, @NonNull LinearLayout llui2, @NonNull LinearLayout llui3,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2,
      @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4, @NonNull RelativeLayout rl5,
      @NonNull RelativeLayout rl6, @NonNull RelativeLayout rl7, @NonNull RelativeLayout rl8,
      @NonNull RelativeLayout rl9, @NonNull RecyclerView rvBuyer, @NonNull ScrollView rvBuyerScr,
      @NonNull TextView searchTitle, @NonNull ToolbarnewBinding toolbarCustomer,
      @NonNull CustomTextView tvAUser, @NonNull CustomTextView tvC, @NonNull CustomTextView tvEUser,
      @NonNull TextView tvTitle, @NonNull View view1, @NonNull View view2, @NonNull View view21) {
    this.rootView = rootView;
    this.ll = ll;
    this.okCancelCon = okCancelCon;
    this.submitBTN = submitBTN;
    this.llForm = llForm;
    this.otpBuyerEtSub = otpBuyerEtSub;
    this.otpBuyerEtSubLast = otpBuyerEtSubLast;
    this.tvIden = tvIden;
    this.ed1 = ed1;
    this.ed2 = ed2;
    this.ed3 = ed3;
    this.ed4 = ed4;
    this.ed5 = ed5;
    this.ed6 = ed6;
    this.cameraPreviewView = cameraPreviewView;
    this.imgQr = imgQr;
    this.tvCustnewfirstname = tvCustnewfirstname;
    this.tvCustnewlastname = tvCustnewlastname;
    this.tvNewCustomerT = tvNewCustomerT;
    this.tvOrT = tvOrT;
    this.ll1 = ll1;
    this.llui1 = llui1;
    this.llui2 = llui2;
    this.llui3 = llui3;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioGroup = radioGroup;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.rl5 = rl5;
    this.rl6 = rl6;
    this.rl7 = rl7;
    this.rl8 = rl8;
    this.rl9 = rl9;
    this.rvBuyer = rvBuyer;
    this.rvBuyerScr = rvBuyerScr;
    this.searchTitle = searchTitle;
    this.toolbarCustomer = toolbarCustomer;
    this.tvAUser = tvAUser;
    this.tvC = tvC;
    this.tvEUser = tvEUser;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view21 = view21;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout and returns the same object bind
   * received as its root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the new tree gets no parent layout params and is not attached
   * anywhere until the caller places it.
   */
  @NonNull
  public static ActivityCustomerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout under parent, then binds it. Passing true for attachToParent requires a
   * non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivityCustomerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params for the root. With true, LayoutInflater would return the parent instead, and
    // bind would then search the wrong tree. Attaching by hand afterwards keeps root as the
    // inflated layout itself.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches rootView's descendants and returns null when no view
   * has the id. Lookups run in a fixed order and stop at the first miss, so only one id is ever
   * reported. For example, if ed1 and ed2 are both absent, the block is left with id holding
   * R.id.J1, and ed2 is never looked up.
   */
  @NonNull
  public static ActivityCustomerSelectionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // id is reassigned just before each lookup. Keeping the assignment and its lookup together
      // is what lets the error name the view that actually failed. Reordering the two would report
      // the previous id.
      id = R.id.N;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.h0;
      View okCancelCon = ViewBindings.findChildViewById(rootView, id);
      if (okCancelCon == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // lookups run. Any exception thrown by OkCancelBinding.bind leaves this method directly,
      // without going through the missing-view error below.
      OkCancelBinding binding_okCancelCon = OkCancelBinding.bind(okCancelCon);

      id = R.id.q0;
      CustomButton submitBTN = ViewBindings.findChildViewById(rootView, id);
      if (submitBTN == null) {
        break missingId;
      }

      id = R.id.c1;
      LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
      if (llForm == null) {
        break missingId;
      }

      id = R.id.v1;
      CustomEditText otpBuyerEtSub = ViewBindings.findChildViewById(rootView, id);
      if (otpBuyerEtSub == null) {
        break missingId;
      }

      id = R.id.H1;
      CustomEditText otpBuyerEtSubLast = ViewBindings.findChildViewById(rootView, id);
      if (otpBuyerEtSubLast == null) {
        break missingId;
      }

      id = R.id.I1;
      CustomTextView tvIden = ViewBindings.findChildViewById(rootView, id);
      if (tvIden == null) {
        break missingId;
      }

      id = R.id.J1;
      CustomEditText ed1 = ViewBindings.findChildViewById(rootView, id);
      if (ed1 == null) {
        break missingId;
      }

      id = R.id.K1;
      CustomEditText ed2 = ViewBindings.findChildViewById(rootView, id);
      if (ed2 == null) {
        break missingId;
      }

      id = R.id.M1;
      CustomEditText ed3 = ViewBindings.findChildViewById(rootView, id);
      if (ed3 == null) {
        break missingId;
      }

      id = R.id.N1;
      CustomEditText ed4 = ViewBindings.findChildViewById(rootView, id);
      if (ed4 == null) {
        break missingId;
      }

      id = R.id.R1;
      CustomEditText ed5 = ViewBindings.findChildViewById(rootView, id);
      if (ed5 == null) {
        break missingId;
      }

      id = R.id.V1;
      CustomEditText ed6 = ViewBindings.findChildViewById(rootView, id);
      if (ed6 == null) {
        break missingId;
      }

      id = R.id.k2;
      PreviewView cameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.z2;
      AppCompatImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.l4;
      TextView tvCustnewfirstname = ViewBindings.findChildViewById(rootView, id);
      if (tvCustnewfirstname == null) {
        break missingId;
      }

      id = R.id.I4;
      TextView tvCustnewlastname = ViewBindings.findChildViewById(rootView, id);
      if (tvCustnewlastname == null) {
        break missingId;
      }

      id = R.id.K4;
      CustomTextView tvNewCustomerT = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCustomerT == null) {
        break missingId;
      }

      id = R.id.L4;
      CustomTextView tvOrT = ViewBindings.findChildViewById(rootView, id);
      if (tvOrT == null) {
        break missingId;
      }

      id = R.id.i6;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.p6;
      LinearLayout llui1 = ViewBindings.findChildViewById(rootView, id);
      if (llui1 == null) {
        break missingId;
      }

      id = R.id.C6;
      LinearLayout llui2 = ViewBindings.findChildViewById(rootView, id);
      if (llui2 == null) {
        break missingId;
      }

      id = R.id.R6;
      LinearLayout llui3 = ViewBindings.findChildViewById(rootView, id);
      if (llui3 == null) {
        break missingId;
      }

      id = R.id.l8;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.o8;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.x8;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.H8;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.T8;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.c9;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.d9;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.j9;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.k9;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.r9;
      RelativeLayout rl5 = ViewBindings.findChildViewById(rootView, id);
      if (rl5 == null) {
        break missingId;
      }

      id = R.id.t9;
      RelativeLayout rl6 = ViewBindings.findChildViewById(rootView, id);
      if (rl6 == null) {
        break missingId;
      }

      id = R.id.v9;
      RelativeLayout rl7 = ViewBindings.findChildViewById(rootView, id);
      if (rl7 == null) {
        break missingId;
      }

      id = R.id.w9;
      RelativeLayout rl8 = ViewBindings.findChildViewById(rootView, id);
      if (rl8 == null) {
        break missingId;
      }

      id = R.id.z9;
      RelativeLayout rl9 = ViewBindings.findChildViewById(rootView, id);
      if (rl9 == null) {
        break missingId;
      }

      id = R.id.Z9;
      RecyclerView rvBuyer = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyer == null) {
        break missingId;
      }

      id = R.id.va;
      ScrollView rvBuyerScr = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyerScr == null) {
        break missingId;
      }

      id = R.id.Ma;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.Qa;
      // Looked up as a plain View because only the nested binding needs it. ToolbarnewBinding.bind
      // then works from that view.
      View toolbarCustomer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustomer == null) {
        break missingId;
      }
      ToolbarnewBinding binding_toolbarCustomer = ToolbarnewBinding.bind(toolbarCustomer);

      id = R.id.Ta;
      CustomTextView tvAUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAUser == null) {
        break missingId;
      }

      id = R.id.bb;
      CustomTextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.fb;
      CustomTextView tvEUser = ViewBindings.findChildViewById(rootView, id);
      if (tvEUser == null) {
        break missingId;
      }

      id = R.id.Lc;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.Te;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.Ve;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.We;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast assumes the layout root is a
      // LinearLayout.
      return new ActivityCustomerSelectionBinding((LinearLayout) rootView, ll, binding_okCancelCon,
          submitBTN, llForm, otpBuyerEtSub, otpBuyerEtSubLast, tvIden, ed1, ed2, ed3, ed4, ed5,
          ed6, cameraPreviewView, imgQr, tvCustnewfirstname, tvCustnewlastname, tvNewCustomerT,
          tvOrT, ll1, llui1, llui2, llui3, radioButton1, radioButton2, radioButton3, radioButton4,
          radioGroup, rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8, rl9, rvBuyer, rvBuyerScr, searchTitle,
          binding_toolbarCustomer, tvAUser, tvC, tvEUser, tvTitle, view1, view2, view21);
    }
    // Reached only through a break, with id holding the first failed lookup. getResourceName turns
    // that numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    // The exception type is NullPointerException even though the cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
