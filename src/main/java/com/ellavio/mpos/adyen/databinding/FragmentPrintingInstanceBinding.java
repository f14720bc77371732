/*
 * Holds typed references to the views of one inflated layout whose root is a ScrollView, so
 * callers reach each widget through a final field instead of repeated lookups. inflate builds the
 * tree from R.layout.V0, may add it to a parent, and hands it to bind. bind resolves each required
 * child by ID and passes every result to the private constructor. Many later fields, from
 * directRadio to fetchPrintersButton, are not separate views but second names for objects already
 * found, so both names act on one widget. A missing required view stops binding with a
 * NullPointerException that names its ID.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class FragmentPrintingInstanceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout amountLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final CustomEditText printingAmount;

  @NonNull
  public final CustomEditText printingName;

  @NonNull
  public final ImageView printingNameImage;

  @NonNull
  public final ImageView printingPrinterImage;

  @NonNull
  public final RelativeLayout printingPrinterLayout;

  @NonNull
  public final LinearLayout printingThemesButtonLayout;

  @NonNull
  public final CardView printingThemesCard1;

  @NonNull
  public final CardView printingThemesCard2;

  @NonNull
  public final RelativeLayout printingThemesCardLayout;

  @NonNull
  public final CardView printingThemesCard3;

  @NonNull
  public final LinearLayout printingThemesListLayout;

  @NonNull
  public final RadioButton printingThemesRadio1;

  @NonNull
  public final RadioButton printingThemesRadio2;

  @NonNull
  public final RadioButton printingThemesRadio3;

  @NonNull
  public final RadioButton printingThemesRadio4;

  @NonNull
  public final RadioButton printingThemesRadio5;

  @NonNull
  public final RadioButton printingThemesRadio6;

  @NonNull
  public final RelativeLayout printingThemesRow1;

  @NonNull
  public final RelativeLayout printingThemesRow2;

  @NonNull
  public final CustomTextView printingThemesText1;

  @NonNull
  public final CustomTextView printingThemesText2;

  @NonNull
  public final CustomTextView printingThemesText3;

  @NonNull
  public final CustomTextView printingThemesText4;

  @NonNull
  public final CustomTextView printingThemesText5;

  @NonNull
  public final CustomTextView printingThemesText6;

  /**
   * Holds the same RadioButton as printingThemesRadio1; the six radio fields down to
   * noPrinterRadio map in order onto printingThemesRadio1 through printingThemesRadio6, so
   * checking one name checks the other.
   */
  @NonNull
  public final RadioButton directRadio;

  @NonNull
  public final RadioButton directOptionRadio;

  @NonNull
  public final RadioButton dispatcherRadio;

  @NonNull
  public final RadioButton dispatcherOptionRadio;

  @NonNull
  public final RadioButton adyenRadio;

  @NonNull
  public final RadioButton noPrinterRadio;

  /**
   * directLabel, directOptionLabel, dispatcherLabel and dispatcherOptionLabel are
   * printingThemesText1 to printingThemesText4, noteLabel is printingThemesText6, and no field
   * here gives printingThemesText5 a second name.
   */
  @NonNull
  public final CustomTextView directLabel;

  @NonNull
  public final CustomTextView directOptionLabel;

  @NonNull
  public final CustomTextView dispatcherLabel;

  @NonNull
  public final CustomTextView dispatcherOptionLabel;

  @NonNull
  public final CustomTextView noteLabel;

  /**
   * directLayout is printingThemesRow1 and dispatcherLayout is printingThemesRow2, the same
   * RelativeLayout objects.
   */
  @NonNull
  public final RelativeLayout directLayout;

  @NonNull
  public final RelativeLayout dispatcherLayout;

  /**
   * Found with the ID already used for amountLayout, so it refers to that same view.
   */
  @NonNull
  public final RelativeLayout directOptionLayout;

  /**
   * dispatcherOptionLayout, adyenLayout and noPrinterLayout hold the same objects as headerLayout,
   * printingPrinterLayout and printingThemesCardLayout, so visibility set on either name affects
   * one layout.
   */
  @NonNull
  public final RelativeLayout dispatcherOptionLayout;

  @NonNull
  public final RelativeLayout adyenLayout;

  @NonNull
  public final RelativeLayout noPrinterLayout;

  /**
   * printerOptionsLayout is printingThemesButtonLayout and urlLayout is printingThemesListLayout.
   */
  @NonNull
  public final LinearLayout printerOptionsLayout;

  @NonNull
  public final LinearLayout urlLayout;

  /**
   * urlInput is printingName and printerUrlInput is printingAmount, so text written through one
   * name is read back through the other.
   */
  @NonNull
  public final CustomEditText urlInput;

  @NonNull
  public final CustomEditText printerUrlInput;

  /**
   * The same ImageView as printingNameImage, so a click listener set here is set on that image.
   */
  @NonNull
  public final ImageView fetchPrintersButton;

  /**
   * Only stores references; all lookups and null checks happen in bind, which passes the same
   * object for both names of each shared view.
   */
  private FragmentPrintingInstanceBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout amountLayout, @NonNull RelativeLayout headerLayout,
      @NonNull CustomEditText printingAmount, @NonNull CustomEditText printingName,
      @NonNull ImageView printingNameImage, @NonNull ImageView printingPrinterImage,
      @NonNull RelativeLayout printingPrinterLayout,
      @NonNull LinearLayout printingThemesButtonLayout, @NonNull CardView printingThemesCard1,
      @NonNull CardView printingThemesCard2, @NonNull RelativeLayout printingThemesCardLayout,
      @NonNull CardView printingThemesCard3, @NonNull LinearLayout printingThemesListLayout,
      @NonNull RadioButton printingThemesRadio1, @NonNull RadioButton printingThemesRadio2,
      @NonNull RadioButton printingThemesRadio3, @NonNull RadioButton printingThemesRadio4,
      @NonNull RadioButton printingThemesRadio5, @NonNull RadioButton printingThemesRadio6,
      @NonNull RelativeLayout printingThemesRow1, @NonNull RelativeLayout printingThemesRow2,
      @NonNull CustomTextView printingThemesText1, @NonNull CustomTextView printingThemesText2,
      @NonNull CustomTextView printingThemesText3, @NonNull CustomTextView printingThemesText4,
      @NonNull CustomTextView printingThemesText5, @NonNull CustomTextView printingThemesText6,
      @NonNull RadioButton directRadio,
      @NonNull RadioButton directOptionRadio,
      @NonNull RadioButton dispatcherRadio,
      @NonNull RadioButton dispatcherOptionRadio,
      @NonNull RadioButton adyenRadio,
      @NonNull RadioButton noPrinterRadio,
      @NonNull CustomTextView directLabel,
      @NonNull CustomTextView directOptionLabel,
      @NonNull CustomTextView dispatcherLabel,
      @NonNull CustomTextView dispatcherOptionLabel,
      @NonNull CustomTextView noteLabel,
      @NonNull RelativeLayout directLayout,
      @NonNull RelativeLayout dispatcherLayout,
      @NonNull RelativeLayout directOptionLayout,
      @NonNull RelativeLayout dispatcherOptionLayout,
      @NonNull RelativeLayout adyenLayout,
      @NonNull RelativeLayout noPrinterLayout,
      @NonNull LinearLayout printerOptionsLayout,
      @NonNull LinearLayout urlLayout,
      @NonNull CustomEditText urlInput,
      @NonNull CustomEditText printerUrlInput,
      @NonNull ImageView fetchPrintersButton) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.headerLayout = headerLayout;
    this.printingAmount = printingAmount;
    this.printingName = printingName;
    this.printingNameImage = printingNameImage;
    this.printingPrinterImage = printingPrinterImage;
    this.printingPrinterLayout = printingPrinterLayout;
    this.printingThemesButtonLayout = printingThemesButtonLayout;
    this.printingThemesCard1 = printingThemesCard1;
    this.printingThemesCard2 = printingThemesCard2;
    this.printingThemesCardLayout = printingThemesCardLayout;
    this.printingThemesCard3 = printingThemesCard3;
    this.printingThemesListLayout = printingThemesListLayout;
    this.printingThemesRadio1 = printingThemesRadio1;
    this.printingThemesRadio2 = printingThemesRadio2;
    this.printingThemesRadio3 = printingThemesRadio3;
    this.printingThemesRadio4 = printingThemesRadio4;
    this.printingThemesRadio5 = printingThemesRadio5;
    this.printingThemesRadio6 = printingThemesRadio6;
    this.printingThemesRow1 = printingThemesRow1;
    this.printingThemesRow2 = printingThemesRow2;
    this.printingThemesText1 = printingThemesText1;
    this.printingThemesText2 = printingThemesText2;
    this.printingThemesText3 = printingThemesText3;
    this.printingThemesText4 = printingThemesText4;
    this.printingThemesText5 = printingThemesText5;
    this.printingThemesText6 = printingThemesText6;
    this.directRadio = directRadio;
    this.directOptionRadio = directOptionRadio;
    this.dispatcherRadio = dispatcherRadio;
    this.dispatcherOptionRadio = dispatcherOptionRadio;
    this.adyenRadio = adyenRadio;
    this.noPrinterRadio = noPrinterRadio;
    this.directLabel = directLabel;
    this.directOptionLabel = directOptionLabel;
    this.dispatcherLabel = dispatcherLabel;
    this.dispatcherOptionLabel = dispatcherOptionLabel;
    this.noteLabel = noteLabel;
    this.directLayout = directLayout;
    this.dispatcherLayout = dispatcherLayout;
    this.directOptionLayout = directOptionLayout;
    this.dispatcherOptionLayout = dispatcherOptionLayout;
    this.adyenLayout = adyenLayout;
    this.noPrinterLayout = noPrinterLayout;
    this.printerOptionsLayout = printerOptionsLayout;
    this.urlLayout = urlLayout;
    this.urlInput = urlInput;
    this.printerUrlInput = printerUrlInput;
    this.fetchPrintersButton = fetchPrintersButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The tree is inflated against parent with the inflater's own attach turned off, so the root
   * gets layout parameters from parent without being added yet. When attachToParent is true,
   * addView runs before bind, so if a required view is missing the exception is thrown after the
   * root is already in parent.
   */
  @NonNull
  public static FragmentPrintingInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.V0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and stops at the first null, so the
   * order decides which ID is reported when several are absent. The labelled block gives every
   * check one shared exit to the error path at the end. The constructor call casts rootView to
   * ScrollView, so a root of any other type throws ClassCastException.
   */
  @NonNull
  public static FragmentPrintingInstanceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if the lookup for R.id.q1 returns null, id stays R.id.q1, the lookups after it
    // never run, and the message names that resource.
    missingId: {
      id = R.id.k1;
      RelativeLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.n1;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.q1;
      CustomEditText printingAmount = ViewBindings.findChildViewById(rootView, id);
      if (printingAmount == null) {
        break missingId;
      }

      id = R.id.T1;
      CustomEditText printingName = ViewBindings.findChildViewById(rootView, id);
      if (printingName == null) {
        break missingId;
      }

      id = R.id.x2;
      ImageView printingNameImage = ViewBindings.findChildViewById(rootView, id);
      if (printingNameImage == null) {
        break missingId;
      }

      id = R.id.q3;
      ImageView printingPrinterImage = ViewBindings.findChildViewById(rootView, id);
      if (printingPrinterImage == null) {
        break missingId;
      }

      id = R.id.Y5;
      RelativeLayout printingPrinterLayout = ViewBindings.findChildViewById(rootView, id);
      if (printingPrinterLayout == null) {
        break missingId;
      }

      id = R.id.Z5;
      LinearLayout printingThemesButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesButtonLayout == null) {
        break missingId;
      }

      id = R.id.a6;
      CardView printingThemesCard1 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesCard1 == null) {
        break missingId;
      }

      id = R.id.r6;
      CardView printingThemesCard2 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesCard2 == null) {
        break missingId;
      }

      id = R.id.s6;
      RelativeLayout printingThemesCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesCardLayout == null) {
        break missingId;
      }

      id = R.id.D6;
      CardView printingThemesCard3 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesCard3 == null) {
        break missingId;
      }

      id = R.id.L7;
      LinearLayout printingThemesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesListLayout == null) {
        break missingId;
      }

      // The six theme radios are found one by one here; the second names given to them further
      // down need no more lookups.
      id = R.id.d8;
      RadioButton printingThemesRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio1 == null) {
        break missingId;
      }

      id = R.id.e8;
      RadioButton printingThemesRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio2 == null) {
        break missingId;
      }

      id = R.id.g8;
      RadioButton printingThemesRadio3 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio3 == null) {
        break missingId;
      }

      id = R.id.q8;
      RadioButton printingThemesRadio4 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio4 == null) {
        break missingId;
      }

      id = R.id.r8;
      RadioButton printingThemesRadio5 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio5 == null) {
        break missingId;
      }

      id = R.id.J8;
      RadioButton printingThemesRadio6 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRadio6 == null) {
        break missingId;
      }

      id = R.id.Z8;
      RelativeLayout printingThemesRow1 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRow1 == null) {
        break missingId;
      }

      id = R.id.a9;
      RelativeLayout printingThemesRow2 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesRow2 == null) {
        break missingId;
      }

      id = R.id.Fb;
      CustomTextView printingThemesText1 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText1 == null) {
        break missingId;
      }

      id = R.id.Gb;
      CustomTextView printingThemesText2 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText2 == null) {
        break missingId;
      }

      id = R.id.Mb;
      CustomTextView printingThemesText3 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText3 == null) {
        break missingId;
      }

      id = R.id.vc;
      CustomTextView printingThemesText4 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText4 == null) {
        break missingId;
      }

      id = R.id.yc;
      CustomTextView printingThemesText5 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText5 == null) {
        break missingId;
      }

      id = R.id.hd;
      CustomTextView printingThemesText6 = ViewBindings.findChildViewById(rootView, id);
      if (printingThemesText6 == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      RadioButton directRadio = printingThemesRadio1;
      RadioButton directOptionRadio = printingThemesRadio2;
      RadioButton dispatcherRadio = printingThemesRadio3;
      RadioButton dispatcherOptionRadio = printingThemesRadio4;
      RadioButton adyenRadio = printingThemesRadio5;
      RadioButton noPrinterRadio = printingThemesRadio6;
      CustomTextView directLabel = printingThemesText1;
      CustomTextView directOptionLabel = printingThemesText2;
      CustomTextView dispatcherLabel = printingThemesText3;
      CustomTextView dispatcherOptionLabel = printingThemesText4;
      CustomTextView noteLabel = printingThemesText6;
      RelativeLayout directLayout = printingThemesRow1;
      RelativeLayout dispatcherLayout = printingThemesRow2;

      // A second lookup of R.id.k1, the ID already checked for amountLayout, so on the same tree
      // it returns that same view and this check can only fail where the first one would have.
      id = R.id.k1;
      RelativeLayout directOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directOptionLayout == null) {
        break missingId;
      }

      // The rest are plain assignments, so they add no required views to the layout and cannot
      // trigger the error path.
      RelativeLayout dispatcherOptionLayout = headerLayout;
      RelativeLayout adyenLayout = printingPrinterLayout;
      RelativeLayout noPrinterLayout = printingThemesCardLayout;
      LinearLayout printerOptionsLayout = printingThemesButtonLayout;
      LinearLayout urlLayout = printingThemesListLayout;
      CustomEditText urlInput = printingName;
      CustomEditText printerUrlInput = printingAmount;
      ImageView fetchPrintersButton = printingNameImage;

      // Each argument that shares an object with an earlier one fills two fields with one view;
      // the cast relies on the layout root being a ScrollView.
      return new FragmentPrintingInstanceBinding((ScrollView) rootView, amountLayout, headerLayout,
          printingAmount, printingName, printingNameImage, printingPrinterImage,
          printingPrinterLayout, printingThemesButtonLayout, printingThemesCard1,
          printingThemesCard2, printingThemesCardLayout, printingThemesCard3,
          printingThemesListLayout, printingThemesRadio1, printingThemesRadio2,
          printingThemesRadio3, printingThemesRadio4, printingThemesRadio5, printingThemesRadio6,
          printingThemesRow1, printingThemesRow2, printingThemesText1, printingThemesText2,
          printingThemesText3, printingThemesText4, printingThemesText5, printingThemesText6,
          directRadio, directOptionRadio, dispatcherRadio, dispatcherOptionRadio, adyenRadio,
          noPrinterRadio, directLabel, directOptionLabel, dispatcherLabel, dispatcherOptionLabel,
          noteLabel, directLayout, dispatcherLayout, directOptionLayout, dispatcherOptionLayout,
          adyenLayout, noPrinterLayout, printerOptionsLayout, urlLayout, urlInput,
          printerUrlInput, fetchPrintersButton);
    }
    // Reached only by a break; getResourceName turns the failed numeric ID into its full resource
    // name for the message, and the local String is separate from the block label of the same
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
