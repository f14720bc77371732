/*
 * Binds a layout rooted in a ScrollView that holds six labels, six value texts, six rows, four
 * sections, four SwitchCompat toggles and one plain View. inflate builds the tree from R.layout.X0
 * and passes it to bind, which looks up 27 required children in a fixed order and hands them to
 * the private constructor. tableSettingsList is not looked up; it is the root itself, so it and
 * getRoot return one object. A missing child ends binding with a NullPointerException naming its
 * ID.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Only bind creates instances, and every field is final, so one binding belongs to one inflated
 * tree for its whole life.
 */
public final class FragmentTableSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ScrollView type instead of the plain View of the
   * ViewBinding interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView labelFive;

  @NonNull
  public final CustomTextView labelFour;

  @NonNull
  public final CustomTextView labelOne;

  @NonNull
  public final CustomTextView labelSix;

  @NonNull
  public final CustomTextView labelThree;

  @NonNull
  public final CustomTextView labelTwo;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final RelativeLayout sectionFour;

  @NonNull
  public final RelativeLayout sectionOne;

  @NonNull
  public final RelativeLayout sectionThree;

  @NonNull
  public final RelativeLayout sectionTwo;

  /**
   * Set from the root rather than found among its children, so calls on it act on the same
   * ScrollView that getRoot returns.
   */
  @NonNull
  public final ScrollView tableSettingsList;

  /**
   * Typed as SwitchCompat, so the views with these IDs must be that class; the generic lookup
   * result is cast on assignment in bind, and a different class throws ClassCastException there
   * rather than a null-check failure.
   */
  @NonNull
  public final SwitchCompat toggleFour;

  @NonNull
  public final SwitchCompat toggleOne;

  @NonNull
  public final SwitchCompat toggleThree;

  @NonNull
  public final SwitchCompat toggleTwo;

  @NonNull
  public final CustomTextView valueFive;

  @NonNull
  public final CustomTextView valueFour;

  @NonNull
  public final CustomTextView valueOne;

  @NonNull
  public final CustomTextView valueSix;

  @NonNull
  public final CustomTextView valueThree;

  @NonNull
  public final CustomTextView valueTwo;

  /**
   * Plain View type, so any widget with its ID satisfies the check in bind.
   */
  @NonNull
  public final View view;

  /**
   * Stores the references unchanged; the root is passed twice, once as rootView and once as
   * tableSettingsList.
   */
  private FragmentTableSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView labelFive, @NonNull CustomTextView labelFour,
      @NonNull CustomTextView labelOne, @NonNull CustomTextView labelSix,
      @NonNull CustomTextView labelThree, @NonNull CustomTextView labelTwo,
      @NonNull LinearLayout rowFive, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowSix, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo,
      @NonNull RelativeLayout sectionFour, @NonNull RelativeLayout sectionOne,
      @NonNull RelativeLayout sectionThree, @NonNull RelativeLayout sectionTwo,
      @NonNull ScrollView tableSettingsList, @NonNull SwitchCompat toggleFour,
      @NonNull SwitchCompat toggleOne, @NonNull SwitchCompat toggleThree,
      @NonNull SwitchCompat toggleTwo, @NonNull CustomTextView valueFive,
      @NonNull CustomTextView valueFour, @NonNull CustomTextView valueOne,
      @NonNull CustomTextView valueSix, @NonNull CustomTextView valueThree,
      @NonNull CustomTextView valueTwo, @NonNull View view) {
    this.rootView = rootView;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowSix = rowSix;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.sectionFour = sectionFour;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
    this.tableSettingsList = tableSettingsList;
    this.toggleFour = toggleFour;
    this.toggleOne = toggleOne;
    this.toggleThree = toggleThree;
    this.toggleTwo = toggleTwo;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueSix = valueSix;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent for layout parameters without attaching, adds the root when
   * attachToParent is true, and only then binds, so a failed bind leaves the root already added.
   */
  @NonNull
  public static FragmentTableSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.X0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is checked at once and the first null leaves the block, so the order here decides
   * which missing ID is named. All lookups search within rootView, which must also be a ScrollView
   * for the casts below to succeed.
   */
  @NonNull
  public static FragmentTableSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is set before every lookup and never after a check, so after a break it still names the
    // failure. For example, if R.id.m5 is absent, id stays R.id.m5, the labelSix lookup never
    // runs, and the message names the m5 resource.
    missingId: {
      id = R.id.t4;
      CustomTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.R4;
      CustomTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.m5;
      CustomTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.n5;
      CustomTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.t5;
      CustomTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.C5;
      CustomTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.t6;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.I6;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.W6;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.Z6;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.m7;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.s7;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.p9;
      RelativeLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.x9;
      RelativeLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.E9;
      RelativeLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.H9;
      RelativeLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      // Needs no null check because rootView is a non-null parameter; the cast throws
      // ClassCastException if the root is not a ScrollView, before the switch lookups run.
      ScrollView tableSettingsList = (ScrollView) rootView;

      id = R.id.Aa;
      SwitchCompat toggleFour = ViewBindings.findChildViewById(rootView, id);
      if (toggleFour == null) {
        break missingId;
      }

      id = R.id.Ca;
      SwitchCompat toggleOne = ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.Ga;
      SwitchCompat toggleThree = ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.La;
      SwitchCompat toggleTwo = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      id = R.id.zc;
      CustomTextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.ud;
      CustomTextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.Od;
      CustomTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.ee;
      CustomTextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.he;
      CustomTextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.oe;
      CustomTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // The last required check; reaching the constructor means all 27 lookups returned views.
      id = R.id.Qe;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, matching the object already stored in
      // tableSettingsList.
      return new FragmentTableSettingsBinding((ScrollView) rootView, labelFive, labelFour, labelOne,
          labelSix, labelThree, labelTwo, rowFive, rowFour, rowOne, rowSix, rowThree, rowTwo,
          sectionFour, sectionOne, sectionThree, sectionTwo, tableSettingsList, toggleFour,
          toggleOne, toggleThree, toggleTwo, valueFive, valueFour, valueOne, valueSix, valueThree,
          valueTwo, view);
    }
    // Reached only by a break; getResourceName turns the failed numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
