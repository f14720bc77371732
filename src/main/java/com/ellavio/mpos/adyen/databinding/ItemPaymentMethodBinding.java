/*
 * Binds a payment method list item, with a check box, a container and two text views under a
 * LinearLayout root. inflate creates the item and delegates to bind. bind checks four ids in order
 * and throws naming the first missing one. The extra textView field is the same object as
 * textView1, so either name updates the same text view.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomTextView textView1;

  @NonNull
  public final CustomTextView textView2;

  /**
   * Same object as textView1, not a third text view; setting text through it overwrites textView1.
   */
  @NonNull
  public final CustomTextView textView;

  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout container, @NonNull CustomTextView textView1,
      @NonNull CustomTextView textView2,
      @NonNull CustomTextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added by the addView
    // call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the current lookup, so a break leaves the first missing id; for example, a missing
    // payment_method_container stops the search before either text view is checked.
    missingId: {
      id = R.id.payment_method_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.payment_method_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.payment_method_text_1;
      CustomTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.payment_method_text_2;
      CustomTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomTextView textView = textView1;

      // Needs a LinearLayout root; any other root type throws a ClassCastException once the
      // lookups have succeeded.
      return new ItemPaymentMethodBinding((LinearLayout) rootView, checkBox, container, textView1,
          textView2, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
