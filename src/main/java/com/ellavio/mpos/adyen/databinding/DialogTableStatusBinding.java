/*
 * Holds direct references to the views of an inflated dialog layout whose root is a LinearLayout:
 * a button, four labels, four rows, a status text and five dividers. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required view by id and throws at
 * the first one it cannot find; otherwise it passes every view to the private constructor. The
 * fields are final, so a binding only ever reflects the tree it was built from.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;

public final class DialogTableStatusBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout before storing it here, which lets getRoot
   * return it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null, because bind throws instead of building a binding when any lookup fails.
   */
  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final CustomTextView firstLabel;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final CustomTextView fourthLabel;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final CustomTextView secondLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final CustomTextView statusText;

  @NonNull
  public final CustomTextView thirdLabel;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * This is the same View object as secondDivider, so a change made through either field, such as
   * to visibility, also shows through the other. The same holds for the next three fields and
   * their divider counterparts.
   */
  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  private DialogTableStatusBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton actionButton, @NonNull CustomTextView firstLabel,
      @NonNull LinearLayout firstRow,
      @NonNull CustomTextView fourthLabel, @NonNull LinearLayout fourthRow,
      @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull View fourthDivider, @NonNull View fifthDivider,
      @NonNull CustomTextView secondLabel, @NonNull LinearLayout secondRow,
      @NonNull CustomTextView statusText, @NonNull CustomTextView thirdLabel,
      @NonNull LinearLayout thirdRow,
      @NonNull View dividerTwo,
      @NonNull View dividerThree,
      @NonNull View dividerFour,
      @NonNull View dividerFive) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.fourthLabel = fourthLabel;
    this.fourthRow = fourthRow;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.statusText = statusText;
    this.thirdLabel = thirdLabel;
    this.thirdRow = thirdRow;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate the root's layout params. The root is
    // attached by hand below, so the inflater returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.K0, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labelled block skips the return. The code after the block therefore runs
    // only after a failed lookup, and id still holds the id that failed.
    missingId: {
      id = R.id.m0;
      // The result type is inferred from the variable. A view of a different class under this id
      // therefore fails with a ClassCastException instead of being reported as missing.
      CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.J5;
      CustomTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.p7;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.q7;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.r7;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.t7;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.Xb;
      CustomTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.me;
      CustomTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.ne;
      CustomTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.pe;
      CustomTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.Qe;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.cf;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.df;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.ef;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.jf;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      View dividerTwo = secondDivider;
      View dividerThree = thirdDivider;
      View dividerFour = fourthDivider;
      View dividerFive = fifthDivider;

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new DialogTableStatusBinding((LinearLayout) rootView, actionButton, firstLabel,
          firstRow, fourthLabel, fourthRow, firstDivider, secondDivider, thirdDivider,
          fourthDivider, fifthDivider, secondLabel, secondRow, statusText, thirdLabel, thirdRow,
          dividerTwo, dividerThree, dividerFour, dividerFive);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
