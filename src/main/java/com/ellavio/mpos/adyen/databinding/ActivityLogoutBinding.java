/*
 * Binds the tree of R.layout.activity_logout, whose root is a RelativeLayout. inflate builds the
 * tree. bind finds each required child below the root, wraps the toolbar view with
 * ToolbarnewBinding.bind, and hands the results to the private constructor. The fields from
 * toolbarLayout on reuse objects found earlier under other names. Two of them, balanceCheck and
 * logoutButton, come from repeating the lookups for rl_download and btn_LogOut; the rest copy
 * references. Any missing id makes bind throw NullPointerException naming the first one missing.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityLogoutBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnLogoOut;

  @NonNull
  public final CustomButton btnSelectCmp;

  @NonNull
  public final CustomEditText etGmail;

  @NonNull
  public final CustomEditText etGmailComp;

  @NonNull
  public final CustomEditText etOldPas;

  @NonNull
  public final CustomEditText etPhone;

  @NonNull
  public final CustomEditText etUsernameComp;

  @NonNull
  public final ImageView imgLogout1;

  @NonNull
  public final ImageView imgLogout2;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final ImageView imgVerifyPasword;

  @NonNull
  public final CustomTextView resetPass;

  @NonNull
  public final CustomTextView resetPass1;

  @NonNull
  public final CustomTextView resetPass2;

  @NonNull
  public final CustomTextView resetPass3;

  @NonNull
  public final CustomTextView resetPass4;

  @NonNull
  public final LinearLayout rlCompanyAvaChart;

  @NonNull
  public final LinearLayout rlDesc;

  @NonNull
  public final LinearLayout rlDesc3;

  @NonNull
  public final LinearLayout rlDesc4;

  @NonNull
  public final LinearLayout rlDesc5;

  @NonNull
  public final RadioButton rlDownload;

  @NonNull
  public final RadioButton rlDownload1;

  @NonNull
  public final LinearLayout rlE;

  /**
   * Sub-binding made from the view under the toolbar id; toolbarLayout holds this same instance.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  /**
   * drawerCashInput, cardBalanceInput, invoiceBalanceInput, valueBalanceInput and pinInput are
   * etGmail, etGmailComp, etOldPas, etPhone and etUsernameComp, in that order. Text typed into one
   * name shows in the other, since they are one view.
   */
  @NonNull
  public final CustomEditText drawerCashInput;

  @NonNull
  public final CustomEditText cardBalanceInput;

  @NonNull
  public final CustomEditText invoiceBalanceInput;

  @NonNull
  public final CustomEditText valueBalanceInput;

  @NonNull
  public final CustomEditText pinInput;

  /**
   * balanceCheck holds the view found again under rl_download, the same RadioButton as rlDownload.
   * noBalanceCheck is rlDownload1.
   */
  @NonNull
  public final RadioButton balanceCheck;

  @NonNull
  public final RadioButton noBalanceCheck;

  /**
   * logoutButton holds the view found again under btn_LogOut, the same button as btnLogoOut.
   * cancelButton is btnSelectCmp.
   */
  @NonNull
  public final CustomButton logoutButton;

  @NonNull
  public final CustomButton cancelButton;

  /**
   * balanceTitle, drawerCashLabel and cardBalanceLabel are resetPass, resetPass1 and resetPass2.
   */
  @NonNull
  public final CustomTextView balanceTitle;

  @NonNull
  public final CustomTextView drawerCashLabel;

  @NonNull
  public final CustomTextView cardBalanceLabel;

  /**
   * balanceLayout is rlCompanyAvaChart. drawerCashRow, cardBalanceRow, invoiceBalanceRow and
   * valueBalanceRow are rlDesc, rlDesc3, rlDesc4 and rlDesc5.
   */
  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout drawerCashRow;

  @NonNull
  public final LinearLayout cardBalanceRow;

  @NonNull
  public final LinearLayout invoiceBalanceRow;

  @NonNull
  public final LinearLayout valueBalanceRow;

  /**
   * Private, so instances come only from bind. Each argument is stored unchecked; the paired names
   * receive the same objects bind found.
   */
  private ActivityLogoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnLogoOut,
      @NonNull CustomButton btnSelectCmp, @NonNull CustomEditText etGmail,
      @NonNull CustomEditText etGmailComp, @NonNull CustomEditText etOldPas,
      @NonNull CustomEditText etPhone, @NonNull CustomEditText etUsernameComp,
      @NonNull ImageView imgLogout1, @NonNull ImageView imgLogout2, @NonNull ImageView imgVerify,
      @NonNull ImageView imgVerifyPasword, @NonNull CustomTextView resetPass,
      @NonNull CustomTextView resetPass1, @NonNull CustomTextView resetPass2,
      @NonNull CustomTextView resetPass3, @NonNull CustomTextView resetPass4,
      @NonNull LinearLayout rlCompanyAvaChart, @NonNull LinearLayout rlDesc,
      @NonNull LinearLayout rlDesc3, @NonNull LinearLayout rlDesc4, @NonNull LinearLayout rlDesc5,
      @NonNull RadioButton rlDownload, @NonNull RadioButton rlDownload1,
      @NonNull LinearLayout rlE, @NonNull ToolbarnewBinding toolbar,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull CustomEditText drawerCashInput,
      @NonNull CustomEditText cardBalanceInput,
      @NonNull CustomEditText invoiceBalanceInput,
      @NonNull CustomEditText valueBalanceInput,
      @NonNull CustomEditText pinInput,
      @NonNull RadioButton balanceCheck,
      @NonNull RadioButton noBalanceCheck,
      @NonNull CustomButton logoutButton,
      @NonNull CustomButton cancelButton,
      @NonNull CustomTextView balanceTitle,
      @NonNull CustomTextView drawerCashLabel,
      @NonNull CustomTextView cardBalanceLabel,
      @NonNull LinearLayout balanceLayout,
      @NonNull LinearLayout drawerCashRow,
      @NonNull LinearLayout cardBalanceRow,
      @NonNull LinearLayout invoiceBalanceRow,
      @NonNull LinearLayout valueBalanceRow) {
    this.rootView = rootView;
    this.btnLogoOut = btnLogoOut;
    this.btnSelectCmp = btnSelectCmp;
    this.etGmail = etGmail;
    this.etGmailComp = etGmailComp;
    this.etOldPas = etOldPas;
    this.etPhone = etPhone;
    this.etUsernameComp = etUsernameComp;
    this.imgLogout1 = imgLogout1;
    this.imgLogout2 = imgLogout2;
    this.imgVerify = imgVerify;
    this.imgVerifyPasword = imgVerifyPasword;
    this.resetPass = resetPass;
    this.resetPass1 = resetPass1;
    this.resetPass2 = resetPass2;
    this.resetPass3 = resetPass3;
    this.resetPass4 = resetPass4;
    this.rlCompanyAvaChart = rlCompanyAvaChart;
    this.rlDesc = rlDesc;
    this.rlDesc3 = rlDesc3;
    this.rlDesc4 = rlDesc4;
    this.rlDesc5 = rlDesc5;
    this.rlDownload = rlDownload;
    this.rlDownload1 = rlDownload1;
    this.rlE = rlE;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.drawerCashInput = drawerCashInput;
    this.cardBalanceInput = cardBalanceInput;
    this.invoiceBalanceInput = invoiceBalanceInput;
    this.valueBalanceInput = valueBalanceInput;
    this.pinInput = pinInput;
    this.balanceCheck = balanceCheck;
    this.noBalanceCheck = noBalanceCheck;
    this.logoutButton = logoutButton;
    this.cancelButton = cancelButton;
    this.balanceTitle = balanceTitle;
    this.drawerCashLabel = drawerCashLabel;
    this.cardBalanceLabel = cardBalanceLabel;
    this.balanceLayout = balanceLayout;
    this.drawerCashRow = drawerCashRow;
    this.cardBalanceRow = cardBalanceRow;
    this.invoiceBalanceRow = invoiceBalanceRow;
    this.valueBalanceRow = valueBalanceRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is left detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. A true attachToParent
    // requires a non-null parent, because addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it names the one that failed. For example,
      // if et_phone is absent, the message names R.id.et_phone.
      id = R.id.btn_LogOut;
      CustomButton btnLogoOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoOut == null) {
        break missingId;
      }

      id = R.id.btn_select_cmp;
      CustomButton btnSelectCmp = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCmp == null) {
        break missingId;
      }

      id = R.id.et_gmail;
      CustomEditText etGmail = ViewBindings.findChildViewById(rootView, id);
      if (etGmail == null) {
        break missingId;
      }

      id = R.id.et_gmail_comp;
      CustomEditText etGmailComp = ViewBindings.findChildViewById(rootView, id);
      if (etGmailComp == null) {
        break missingId;
      }

      id = R.id.et_oldPas;
      CustomEditText etOldPas = ViewBindings.findChildViewById(rootView, id);
      if (etOldPas == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CustomEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_username_comp;
      CustomEditText etUsernameComp = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameComp == null) {
        break missingId;
      }

      id = R.id.img_logout1;
      ImageView imgLogout1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout1 == null) {
        break missingId;
      }

      id = R.id.img_logout2;
      ImageView imgLogout2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout2 == null) {
        break missingId;
      }

      id = R.id.img_verify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.img_verifyPasword;
      ImageView imgVerifyPasword = ViewBindings.findChildViewById(rootView, id);
      if (imgVerifyPasword == null) {
        break missingId;
      }

      id = R.id.resetPass;
      CustomTextView resetPass = ViewBindings.findChildViewById(rootView, id);
      if (resetPass == null) {
        break missingId;
      }

      id = R.id.resetPass1;
      CustomTextView resetPass1 = ViewBindings.findChildViewById(rootView, id);
      if (resetPass1 == null) {
        break missingId;
      }

      id = R.id.resetPass2;
      CustomTextView resetPass2 = ViewBindings.findChildViewById(rootView, id);
      if (resetPass2 == null) {
        break missingId;
      }

      id = R.id.resetPass3;
      CustomTextView resetPass3 = ViewBindings.findChildViewById(rootView, id);
      if (resetPass3 == null) {
        break missingId;
      }

      id = R.id.resetPass4;
      CustomTextView resetPass4 = ViewBindings.findChildViewById(rootView, id);
      if (resetPass4 == null) {
        break missingId;
      }

      id = R.id.rl_company_ava_chart;
      LinearLayout rlCompanyAvaChart = ViewBindings.findChildViewById(rootView, id);
      if (rlCompanyAvaChart == null) {
        break missingId;
      }

      id = R.id.rl_desc;
      LinearLayout rlDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc == null) {
        break missingId;
      }

      id = R.id.rl_desc_3;
      LinearLayout rlDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc3 == null) {
        break missingId;
      }

      id = R.id.rl_desc_4;
      LinearLayout rlDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc4 == null) {
        break missingId;
      }

      id = R.id.rl_desc_5;
      LinearLayout rlDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc5 == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RadioButton rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rl_download_1;
      RadioButton rlDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload1 == null) {
        break missingId;
      }

      id = R.id.rl_e;
      LinearLayout rlE = ViewBindings.findChildViewById(rootView, id);
      if (rlE == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar layout's own required children are checked here, as part of this bind.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = binding_toolbar;
      // Reference copies only; no new lookup can fail on these lines.
      CustomEditText drawerCashInput = etGmail;
      CustomEditText cardBalanceInput = etGmailComp;
      CustomEditText invoiceBalanceInput = etOldPas;
      CustomEditText valueBalanceInput = etPhone;
      CustomEditText pinInput = etUsernameComp;

      // Repeats the rl_download lookup. With the tree unchanged since the first search, it returns
      // the same RadioButton as rlDownload, so this check passes whenever that one did. If it did
      // break, id would name rl_download.
      id = R.id.rl_download;
      RadioButton balanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (balanceCheck == null) {
        break missingId;
      }

      // A copied reference, like the assignments above.
      RadioButton noBalanceCheck = rlDownload1;

      // A second search for btn_LogOut, made after balanceCheck; it finds the same button as
      // btnLogoOut.
      id = R.id.btn_LogOut;
      CustomButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The remaining names are reference copies, so after the btn_LogOut check nothing can break
      // out.
      CustomButton cancelButton = btnSelectCmp;
      CustomTextView balanceTitle = resetPass;
      CustomTextView drawerCashLabel = resetPass1;
      CustomTextView cardBalanceLabel = resetPass2;
      LinearLayout balanceLayout = rlCompanyAvaChart;
      LinearLayout drawerCashRow = rlDesc;
      LinearLayout cardBalanceRow = rlDesc3;
      LinearLayout invoiceBalanceRow = rlDesc4;
      LinearLayout valueBalanceRow = rlDesc5;

      // Arguments must follow the constructor's parameter order. binding_toolbar and toolbarLayout
      // are the same object passed twice.
      return new ActivityLogoutBinding((RelativeLayout) rootView, btnLogoOut, btnSelectCmp, etGmail,
          etGmailComp, etOldPas, etPhone, etUsernameComp, imgLogout1, imgLogout2, imgVerify,
          imgVerifyPasword, resetPass, resetPass1, resetPass2, resetPass3, resetPass4,
          rlCompanyAvaChart, rlDesc, rlDesc3, rlDesc4, rlDesc5, rlDownload, rlDownload1, rlE,
          binding_toolbar, toolbarLayout, drawerCashInput, cardBalanceInput, invoiceBalanceInput,
          valueBalanceInput, pinInput, balanceCheck, noBalanceCheck, logoutButton, cancelButton,
          balanceTitle, drawerCashLabel, cardBalanceLabel, balanceLayout, drawerCashRow,
          cardBalanceRow, invoiceBalanceRow, valueBalanceRow);
    }
    // Reached only through a break. getResourceName converts the stored id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing id's name is appended directly after the literal's trailing space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
