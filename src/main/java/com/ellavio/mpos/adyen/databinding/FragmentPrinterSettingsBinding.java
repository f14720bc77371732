/*
 * Gives typed access to the views of the fragment_printer_settings layout, whose root must be a
 * LinearLayout. inflate builds the tree unattached, adds it to parent on request, then calls bind.
 * bind looks up eleven children by id and throws at the first one missing; otherwise it adds five
 * label aliases and calls the private constructor. Each alias is the same view object as a
 * looked-up field, not a separate view.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Fields are final and set once, so the binding always reflects the tree it was built from.
 */
public final class FragmentPrinterSettingsBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is cast in bind, not looked up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView txtPrinterTitle;

  @NonNull
  public final CustomTextView txtSubtitleOne;

  @NonNull
  public final LinearLayout rowI1;

  @NonNull
  public final LinearLayout rowI11;

  @NonNull
  public final LinearLayout rowR1;

  @NonNull
  public final SwitchCompat chkPrinter;

  @NonNull
  public final CustomTextView txtTitleOne;

  @NonNull
  public final CustomTextView txtSubtitleTwo;

  @NonNull
  public final CustomTextView txtTitleTwo;

  /**
   * Found under the resource id enable_popup_switch; the field name is the camelCase form of it.
   */
  @NonNull
  public final SwitchCompat enablePopupSwitch;

  /**
   * Found under the resource id bluetooth_printer_layout.
   */
  @NonNull
  public final LinearLayout bluetoothPrinterLayout;

  /**
   * Same object as txtTitleOne.
   */
  @NonNull
  public final CustomTextView printingInstanceLabel;

  /**
   * Same object as txtTitleTwo.
   */
  @NonNull
  public final CustomTextView popupLabel;

  /**
   * Same object as txtSubtitleTwo.
   */
  @NonNull
  public final CustomTextView popupDescriptionLabel;

  /**
   * Same object as txtPrinterTitle, so setting text through either name changes one label.
   */
  @NonNull
  public final CustomTextView bluetoothPrinterLabel;

  /**
   * Same object as txtSubtitleOne.
   */
  @NonNull
  public final CustomTextView selectedPrinterText;

  /**
   * Only bind calls this, passing seventeen views by position. Most are CustomTextView, so a
   * swapped pair compiles and binds the wrong label.
   */
  private FragmentPrinterSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView txtPrinterTitle, @NonNull CustomTextView txtSubtitleOne,
      @NonNull LinearLayout rowI1, @NonNull LinearLayout rowI11, @NonNull LinearLayout rowR1,
      @NonNull SwitchCompat chkPrinter, @NonNull CustomTextView txtTitleOne,
      @NonNull CustomTextView txtSubtitleTwo, @NonNull CustomTextView txtTitleTwo,
      @NonNull SwitchCompat enablePopupSwitch,
      @NonNull LinearLayout bluetoothPrinterLayout,
      @NonNull CustomTextView printingInstanceLabel,
      @NonNull CustomTextView popupLabel,
      @NonNull CustomTextView popupDescriptionLabel,
      @NonNull CustomTextView bluetoothPrinterLabel,
      @NonNull CustomTextView selectedPrinterText) {
    this.rootView = rootView;
    this.txtPrinterTitle = txtPrinterTitle;
    this.txtSubtitleOne = txtSubtitleOne;
    this.rowI1 = rowI1;
    this.rowI11 = rowI11;
    this.rowR1 = rowR1;
    this.chkPrinter = chkPrinter;
    this.txtTitleOne = txtTitleOne;
    this.txtSubtitleTwo = txtSubtitleTwo;
    this.txtTitleTwo = txtTitleTwo;
    this.enablePopupSwitch = enablePopupSwitch;
    this.bluetoothPrinterLayout = bluetoothPrinterLayout;
    this.printingInstanceLabel = printingInstanceLabel;
    this.popupLabel = popupLabel;
    this.popupDescriptionLabel = popupDescriptionLabel;
    this.bluetoothPrinterLabel = bluetoothPrinterLabel;
    this.selectedPrinterText = selectedPrinterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout's root
    // while still giving it parent-based layout parameters.
    View root = inflater.inflate(R.layout.fragment_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing or wrongly typed child throws here, possibly after the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id naming it and skips the return; later ids are not
    // checked.
    missingId: {
      id = R.id.txtPrinterTitle;
      // findChildViewById searches only below rootView; a match of the wrong type throws
      // ClassCastException here.
      CustomTextView txtPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterTitle == null) {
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

      id = R.id.chkPrinter;
      SwitchCompat chkPrinter = ViewBindings.findChildViewById(rootView, id);
      if (chkPrinter == null) {
        break missingId;
      }

      id = R.id.txtTitleOne;
      CustomTextView txtTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOne == null) {
        break missingId;
      }

      id = R.id.txtSubtitleTwo;
      CustomTextView txtSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitleTwo == null) {
        break missingId;
      }

      id = R.id.txtTitleTwo;
      CustomTextView txtTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTwo == null) {
        break missingId;
      }

      id = R.id.enable_popup_switch;
      SwitchCompat enablePopupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enablePopupSwitch == null) {
        break missingId;
      }

      id = R.id.bluetooth_printer_layout;
      LinearLayout bluetoothPrinterLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPrinterLayout == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomTextView printingInstanceLabel = txtTitleOne;
      CustomTextView popupLabel = txtTitleTwo;
      CustomTextView popupDescriptionLabel = txtSubtitleTwo;
      CustomTextView bluetoothPrinterLabel = txtPrinterTitle;
      CustomTextView selectedPrinterText = txtSubtitleOne;

      // The root is cast inside the call, so a non-LinearLayout root throws ClassCastException
      // only after all lookups pass.
      return new FragmentPrinterSettingsBinding((LinearLayout) rootView, txtPrinterTitle,
          txtSubtitleOne, rowI1, rowI11, rowR1, chkPrinter, txtTitleOne, txtSubtitleTwo,
          txtTitleTwo, enablePopupSwitch, bluetoothPrinterLayout, printingInstanceLabel,
          popupLabel, popupDescriptionLabel, bluetoothPrinterLabel, selectedPrinterText);
    }
    // getResourceName gives package:type/entry, so a missing bluetooth_printer_layout gives a
    // message ending in id/bluetooth_printer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
