/*
 * Binds the views of the credit-sales layout to typed public fields, including a nested toolbar
 * binding of the same ToolbarnewBinding type the coupon-code binding uses. inflate creates the
 * layout and delegates to bind. bind resolves fifteen ids in order and either builds the binding
 * through the private constructor or throws for the first missing view. The root LinearLayout is
 * exposed through getRoot and also through the llmainview field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityCreditSalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagelogo;

  @NonNull
  public final CustomTextView salesnumbervalue;

  @NonNull
  public final CustomTextView total;

  @NonNull
  public final CustomTextView paid;

  @NonNull
  public final CustomTextView balance;

  @NonNull
  public final LinearLayout llbottomview;

  @NonNull
  public final LinearLayout llsecondview;

  @NonNull
  public final LinearLayout llthirdview;

  @NonNull
  public final LinearLayout llfourthview;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout fields around it. The view with id
   * credit_cust_view must be a RelativeLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llcustview;

  /**
   * Not looked up by id: bind sets it to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llmainview;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * A binding built by ToolbarnewBinding.bind from the view with id toolbar, not a Toolbar view.
   */
  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView firsttext;

  @NonNull
  public final CustomTextView secondtext;

  @NonNull
  public final CustomTextView thirdtext;

  /**
   * Called only from bind once every view has been found. rootView and llmainview arrive as the
   * same object.
   */
  private ActivityCreditSalesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagelogo, @NonNull CustomTextView salesnumbervalue,
      @NonNull CustomTextView total, @NonNull CustomTextView paid,
      @NonNull CustomTextView balance, @NonNull LinearLayout llbottomview,
      @NonNull LinearLayout llsecondview, @NonNull LinearLayout llthirdview,
      @NonNull LinearLayout llfourthview, @NonNull RelativeLayout llcustview,
      @NonNull LinearLayout llmainview, @NonNull RecyclerView recyclerview,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView firsttext,
      @NonNull CustomTextView secondtext, @NonNull CustomTextView thirdtext) {
    this.rootView = rootView;
    this.imagelogo = imagelogo;
    this.salesnumbervalue = salesnumbervalue;
    this.total = total;
    this.paid = paid;
    this.balance = balance;
    this.llbottomview = llbottomview;
    this.llsecondview = llsecondview;
    this.llthirdview = llthirdview;
    this.llfourthview = llfourthview;
    this.llcustview = llcustview;
    this.llmainview = llmainview;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.firsttext = firsttext;
    this.secondtext = secondtext;
    this.thirdtext = thirdtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's own root, with layout
    // params taken from parent. Attaching is done by hand and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_credit_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditSalesBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Each missing view breaks out of this labeled block. The constructor call inside it runs only
    // when all fifteen lookups succeed, and otherwise the code after the block throws.
    missingId: {
      id = R.id.credit_image_logo;
      ImageView imagelogo = ViewBindings.findChildViewById(rootView, id);
      if (imagelogo == null) {
        break missingId;
      }

      id = R.id.credit_sales_number_value;
      CustomTextView salesnumbervalue = ViewBindings.findChildViewById(rootView, id);
      if (salesnumbervalue == null) {
        break missingId;
      }

      id = R.id.credit_total;
      CustomTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.credit_paid;
      CustomTextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }

      id = R.id.credit_balance;
      CustomTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.credit_bottom_view;
      LinearLayout llbottomview = ViewBindings.findChildViewById(rootView, id);
      if (llbottomview == null) {
        break missingId;
      }

      id = R.id.credit_second_view;
      LinearLayout llsecondview = ViewBindings.findChildViewById(rootView, id);
      if (llsecondview == null) {
        break missingId;
      }

      id = R.id.credit_third_view;
      LinearLayout llthirdview = ViewBindings.findChildViewById(rootView, id);
      if (llthirdview == null) {
        break missingId;
      }

      id = R.id.credit_fourth_view;
      LinearLayout llfourthview = ViewBindings.findChildViewById(rootView, id);
      if (llfourthview == null) {
        break missingId;
      }

      id = R.id.credit_cust_view;
      RelativeLayout llcustview = ViewBindings.findChildViewById(rootView, id);
      if (llcustview == null) {
        break missingId;
      }

      // The cast comes after ten lookups. A root of the wrong type fails with ClassCastException
      // only once those ten ids are all present; if one of them is missing, the missing-view error
      // comes first.
      LinearLayout llmainview = (LinearLayout) rootView;

      id = R.id.credit_recycler_view;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Built only once the toolbar view exists; the binding returned by ToolbarnewBinding.bind is
      // stored instead of the view.
      ToolbarnewBinding toolbar = ToolbarnewBinding.bind(toolbarView);

      id = R.id.credit_first_text;
      CustomTextView firsttext = ViewBindings.findChildViewById(rootView, id);
      if (firsttext == null) {
        break missingId;
      }

      id = R.id.credit_second_text;
      CustomTextView secondtext = ViewBindings.findChildViewById(rootView, id);
      if (secondtext == null) {
        break missingId;
      }

      id = R.id.credit_third_text;
      CustomTextView thirdtext = ViewBindings.findChildViewById(rootView, id);
      if (thirdtext == null) {
        break missingId;
      }

      // llmainview is passed twice, as the root and as the field of the same name.
      return new ActivityCreditSalesBinding(llmainview, imagelogo, salesnumbervalue,
          total, paid, balance, llbottomview, llsecondview, llthirdview, llfourthview,
          llcustview, llmainview, recyclerview, toolbar, firsttext, secondtext, thirdtext);
    }
    // id holds the failing id. For example, if credit_paid is absent, the three lookups before it
    // succeeded and the message names credit_paid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
