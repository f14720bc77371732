/*
 * Holds typed references to the views of R.layout.activity_print_report: inflate builds the tree
 * and bind finds each required child by id before calling the private constructor. bind looks up
 * three sections, a title, a toolbar and four value texts, and the remaining five fields are
 * second names for objects already found. So interimReportButton, interimFinancialReportButton,
 * finalReportButton and finalFinancialReportButton are the same views as valueText1 to valueText4,
 * and toolbarLayout is the same binding as toolbar. Text or listeners set through either name
 * affect one view.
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
import com.ellavio.mpos.utils.CustomTextView;

public final class ActivityPrintReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final ToolbarnewBinding toolbar;

  @NonNull
  public final CustomTextView valueText1;

  @NonNull
  public final CustomTextView valueText2;

  @NonNull
  public final CustomTextView valueText3;

  @NonNull
  public final CustomTextView valueText4;

  /**
   * Refers to the same binding object as toolbar.
   */
  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  /**
   * Same view as valueText1. The four button fields map in order onto valueText1 to valueText4.
   */
  @NonNull
  public final CustomTextView interimReportButton;

  @NonNull
  public final CustomTextView interimFinancialReportButton;

  @NonNull
  public final CustomTextView finalReportButton;

  @NonNull
  public final CustomTextView finalFinancialReportButton;

  private ActivityPrintReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout section1, @NonNull LinearLayout section2,
      @NonNull LinearLayout section3, @NonNull CustomTextView titleText,
      @NonNull ToolbarnewBinding toolbar, @NonNull CustomTextView valueText1,
      @NonNull CustomTextView valueText2, @NonNull CustomTextView valueText3,
      @NonNull CustomTextView valueText4,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull CustomTextView interimReportButton,
      @NonNull CustomTextView interimFinancialReportButton,
      @NonNull CustomTextView finalReportButton,
      @NonNull CustomTextView finalFinancialReportButton) {
    this.rootView = rootView;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.toolbarLayout = toolbarLayout;
    this.interimReportButton = interimReportButton;
    this.interimFinancialReportButton = interimFinancialReportButton;
    this.finalReportButton = finalReportButton;
    this.finalFinancialReportButton = finalFinancialReportButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the layout root rather than the parent, so
    // bind always receives that root. Attaching is done by hand below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_print_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintReportBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.report_section1;
      // findChildViewById returns null when no descendant of rootView carries this id, which
      // breaks to the error path.
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.report_section2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.report_section3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.report_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view found here is handed to ToolbarnewBinding.bind, and its result is stored
      // twice, as toolbar and as toolbarLayout.
      ToolbarnewBinding binding_toolbar = ToolbarnewBinding.bind(toolbar);

      id = R.id.report_value1;
      CustomTextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.report_value2;
      CustomTextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.report_value3;
      CustomTextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.report_value4;
      CustomTextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = binding_toolbar;
      // Example: setting text on interimReportButton changes valueText1, since both fields end up
      // holding the same CustomTextView.
      CustomTextView interimReportButton = valueText1;
      CustomTextView interimFinancialReportButton = valueText2;
      CustomTextView finalReportButton = valueText3;
      CustomTextView finalFinancialReportButton = valueText4;

      // The cast requires the layout root to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityPrintReportBinding((LinearLayout) rootView, section1, section2, section3,
          titleText, binding_toolbar, valueText1, valueText2, valueText3, valueText4,
          toolbarLayout, interimReportButton, interimFinancialReportButton, finalReportButton,
          finalFinancialReportButton);
    }
    // id holds the last id assigned, so if report_section2 and report_value4 are both missing,
    // only report_section2 appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
