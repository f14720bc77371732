/*
 * Binds the two-factor validation layout, holding six OTP digit fields, a submit button, an image,
 * two text views, a content layout and a nested toolbar binding. inflate creates the root and
 * passes it to bind, or a caller binds an existing root directly. bind checks the eleven ids in a
 * fixed order and throws on the first one missing. It then fills a second set of fields (etCode1
 * to etCode6, btnSubmit, tvValidationError) with the same view objects, so the two names for a
 * view always refer to one widget. The toolbar part is delegated to LayoutNewToolbarBinding.bind,
 * which runs its own checks.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.OtpEditText;

public final class FragmentValidateTwofaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final OtpEditText otpDigit1;

  @NonNull
  public final OtpEditText otpDigit2;

  @NonNull
  public final OtpEditText otpDigit3;

  @NonNull
  public final OtpEditText otpDigit4;

  @NonNull
  public final OtpEditText otpDigit5;

  @NonNull
  public final OtpEditText otpDigit6;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Built from the view at twofa_toolbar rather than looked up as a single widget, so its own
   * child views are reached through this nested binding.
   */
  @NonNull
  public final LayoutNewToolbarBinding toolbarBinding;

  @NonNull
  public final LinearLayoutCompat layoutCompat;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * Same object as otpDigit1, and likewise etCode2 to etCode6 match otpDigit2 to otpDigit6; text
   * or listeners set through either name affect the same field.
   */
  @NonNull
  public final OtpEditText etCode1;

  @NonNull
  public final OtpEditText etCode2;

  @NonNull
  public final OtpEditText etCode3;

  @NonNull
  public final OtpEditText etCode4;

  @NonNull
  public final OtpEditText etCode5;

  @NonNull
  public final OtpEditText etCode6;

  /**
   * Same object as submitButton.
   */
  @NonNull
  public final CustomButton btnSubmit;

  /**
   * Same object as textView2, so setting validation error text replaces whatever textView2 shows.
   */
  @NonNull
  public final AppCompatTextView tvValidationError;

  private FragmentValidateTwofaBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton submitButton, @NonNull OtpEditText otpDigit1,
      @NonNull OtpEditText otpDigit2, @NonNull OtpEditText otpDigit3,
      @NonNull OtpEditText otpDigit4, @NonNull OtpEditText otpDigit5,
      @NonNull OtpEditText otpDigit6, @NonNull AppCompatImageView imageView,
      @NonNull LayoutNewToolbarBinding toolbarBinding, @NonNull LinearLayoutCompat layoutCompat,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull OtpEditText etCode1,
      @NonNull OtpEditText etCode2,
      @NonNull OtpEditText etCode3,
      @NonNull OtpEditText etCode4,
      @NonNull OtpEditText etCode5,
      @NonNull OtpEditText etCode6,
      @NonNull CustomButton btnSubmit,
      @NonNull AppCompatTextView tvValidationError) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.otpDigit1 = otpDigit1;
    this.otpDigit2 = otpDigit2;
    this.otpDigit3 = otpDigit3;
    this.otpDigit4 = otpDigit4;
    this.otpDigit5 = otpDigit5;
    this.otpDigit6 = otpDigit6;
    this.imageView = imageView;
    this.toolbarBinding = toolbarBinding;
    this.layoutCompat = layoutCompat;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.etCode1 = etCode1;
    this.etCode2 = etCode2;
    this.etCode3 = etCode3;
    this.etCode4 = etCode4;
    this.etCode5 = etCode5;
    this.etCode6 = etCode6;
    this.btnSubmit = btnSubmit;
    this.tvValidationError = tvValidationError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateTwofaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then gets no layout params
    // from a parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateTwofaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that attaching happens below, only after
    // inflation; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_validate_twofa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateTwofaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view; for
    // example, if otp_digit_1 to otp_digit_3 exist but otp_digit_4 does not, the exception names
    // otp_digit_4 and no later id is checked.
    missingId: {
      id = R.id.twofa_submit_button;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.otp_digit_1;
      OtpEditText otpDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit1 == null) {
        break missingId;
      }

      id = R.id.otp_digit_2;
      OtpEditText otpDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit2 == null) {
        break missingId;
      }

      id = R.id.otp_digit_3;
      OtpEditText otpDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit3 == null) {
        break missingId;
      }

      id = R.id.otp_digit_4;
      OtpEditText otpDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit4 == null) {
        break missingId;
      }

      id = R.id.otp_digit_5;
      OtpEditText otpDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit5 == null) {
        break missingId;
      }

      id = R.id.otp_digit_6;
      OtpEditText otpDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit6 == null) {
        break missingId;
      }

      id = R.id.twofa_image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.twofa_toolbar;
      // Looked up as a plain View because only its existence is checked here; its typed children
      // are resolved by the nested bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Can throw its own NullPointerException naming a missing toolbar child; that exception
      // escapes directly and does not pass through the missingId handler below.
      LayoutNewToolbarBinding toolbarBinding = LayoutNewToolbarBinding.bind(toolbar);

      id = R.id.twofa_content_layout;
      LinearLayoutCompat layoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompat == null) {
        break missingId;
      }

      id = R.id.twofa_text_view_1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.twofa_text_view_2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      OtpEditText etCode1 = otpDigit1;
      OtpEditText etCode2 = otpDigit2;
      OtpEditText etCode3 = otpDigit3;
      OtpEditText etCode4 = otpDigit4;
      OtpEditText etCode5 = otpDigit5;
      OtpEditText etCode6 = otpDigit6;
      CustomButton btnSubmit = submitButton;
      // The error text view is textView2 itself, not a separate widget.
      AppCompatTextView tvValidationError = textView2;

      // The root must be a LinearLayout; a different root type throws a ClassCastException after
      // all lookups succeed.
      return new FragmentValidateTwofaBinding((LinearLayout) rootView, submitButton, otpDigit1,
          otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6, imageView, toolbarBinding,
          layoutCompat, textView1, textView2, etCode1, etCode2, etCode3, etCode4, etCode5,
          etCode6, btnSubmit, tvValidationError);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
