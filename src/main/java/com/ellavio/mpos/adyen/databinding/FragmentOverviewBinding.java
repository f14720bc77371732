/*
 * Gives typed access to the views of the fragment_overview layout, whose root must be a
 * RelativeLayout. inflate builds the tree without attaching it, adds it to parent when asked, then
 * calls bind. bind looks up sixteen children by id in a fixed order, throws at the first one
 * absent, and otherwise passes them with twelve aliases to the private constructor. The aliases,
 * such as pager for viewPager and buttonSeven for btnOptions, are extra names for the same view
 * objects, not separate views.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleImageView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * All fields are final and set once, so the binding always refers to the tree that was bound.
 */
public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; it has no public field of its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewPager viewPagerTable;

  @NonNull
  public final RippleImageView btnAccept;

  @NonNull
  public final RippleImageView btnClose;

  @NonNull
  public final RippleImageView btnClosePermanent;

  @NonNull
  public final FrameLayout centerOverlay;

  @NonNull
  public final RippleImageView btnDecline;

  @NonNull
  public final RippleImageView btnReadBill;

  @NonNull
  public final RippleImageView btnReadCard;

  @NonNull
  public final RippleImageView btnRefund;

  @NonNull
  public final LinearLayout overlayClose;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final LinearLayout rootPanel;

  @NonNull
  public final CustomTextView txtMessage;

  @NonNull
  public final CustomTextView txtTitle;

  @NonNull
  public final RippleImageView btnOptions;

  /**
   * Same object as txtTitle.
   */
  @NonNull
  public final CustomTextView titleText;

  /**
   * Same object as viewPager, so an adapter or page change made through either name affects one
   * pager.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Same object as viewPagerTable.
   */
  @NonNull
  public final ViewPager secondPager;

  /**
   * Same object as rootPanel.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Same object as panelContent.
   */
  @NonNull
  public final LinearLayout layoutTwo;

  /**
   * Same object as btnClose, not btnClosePermanent, which has no second name.
   */
  @NonNull
  public final RippleImageView closeButton;

  /**
   * Same object as btnAccept; the numbered names follow no single order of the lookups, so check
   * bind before relying on them.
   */
  @NonNull
  public final RippleImageView buttonTwo;

  /**
   * Same object as btnDecline.
   */
  @NonNull
  public final RippleImageView buttonThree;

  /**
   * Same object as btnReadBill.
   */
  @NonNull
  public final RippleImageView buttonFour;

  /**
   * Same object as btnReadCard.
   */
  @NonNull
  public final RippleImageView buttonFive;

  /**
   * Same object as btnRefund.
   */
  @NonNull
  public final RippleImageView buttonSix;

  /**
   * Same object as btnOptions.
   */
  @NonNull
  public final RippleImageView buttonSeven;

  /**
   * Only bind calls this, passing twenty-nine views by position. Thirteen parameters share the
   * RippleImageView type, so a swapped pair compiles and binds the wrong button.
   */
  private FragmentOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPager, @NonNull ViewPager viewPagerTable,
      @NonNull RippleImageView btnAccept, @NonNull RippleImageView btnClose,
      @NonNull RippleImageView btnClosePermanent, @NonNull FrameLayout centerOverlay,
      @NonNull RippleImageView btnDecline, @NonNull RippleImageView btnReadBill,
      @NonNull RippleImageView btnReadCard, @NonNull RippleImageView btnRefund,
      @NonNull LinearLayout overlayClose, @NonNull LinearLayout panelContent,
      @NonNull LinearLayout rootPanel, @NonNull CustomTextView txtMessage,
      @NonNull CustomTextView txtTitle, @NonNull RippleImageView btnOptions,
      @NonNull CustomTextView titleText,
      @NonNull ViewPager pager,
      @NonNull ViewPager secondPager,
      @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutTwo,
      @NonNull RippleImageView closeButton,
      @NonNull RippleImageView buttonTwo,
      @NonNull RippleImageView buttonThree,
      @NonNull RippleImageView buttonFour,
      @NonNull RippleImageView buttonFive,
      @NonNull RippleImageView buttonSix,
      @NonNull RippleImageView buttonSeven) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewPagerTable = viewPagerTable;
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.btnClosePermanent = btnClosePermanent;
    this.centerOverlay = centerOverlay;
    this.btnDecline = btnDecline;
    this.btnReadBill = btnReadBill;
    this.btnReadCard = btnReadCard;
    this.btnRefund = btnRefund;
    this.overlayClose = overlayClose;
    this.panelContent = panelContent;
    this.rootPanel = rootPanel;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.btnOptions = btnOptions;
    this.titleText = titleText;
    this.pager = pager;
    this.secondPager = secondPager;
    this.rootLayout = rootLayout;
    this.layoutTwo = layoutTwo;
    this.closeButton = closeButton;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout parameters from parent while keeping
    // the returned view the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing or wrongly typed child throws from here, possibly after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id set to that lookup, skipping the return and
    // reaching the throw; later ids are not checked.
    missingId: {
      id = R.id.viewPager;
      // findChildViewById searches only below rootView; a match of the wrong type throws
      // ClassCastException at this assignment.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerTable;
      ViewPager viewPagerTable = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTable == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      RippleImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RippleImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnClosePermanent;
      RippleImageView btnClosePermanent = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePermanent == null) {
        break missingId;
      }

      id = R.id.centerOverlay;
      FrameLayout centerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (centerOverlay == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      RippleImageView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnReadBill;
      RippleImageView btnReadBill = ViewBindings.findChildViewById(rootView, id);
      if (btnReadBill == null) {
        break missingId;
      }

      id = R.id.btnReadCard;
      RippleImageView btnReadCard = ViewBindings.findChildViewById(rootView, id);
      if (btnReadCard == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      RippleImageView btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.overlayClose;
      LinearLayout overlayClose = ViewBindings.findChildViewById(rootView, id);
      if (overlayClose == null) {
        break missingId;
      }

      id = R.id.panelContent;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.rootPanel;
      LinearLayout rootPanel = ViewBindings.findChildViewById(rootView, id);
      if (rootPanel == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      CustomTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      CustomTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.btnOptions;
      RippleImageView btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      CustomTextView titleText = txtTitle;
      ViewPager pager = viewPager;
      ViewPager secondPager = viewPagerTable;
      LinearLayout rootLayout = rootPanel;
      LinearLayout layoutTwo = panelContent;
      RippleImageView closeButton = btnClose;
      RippleImageView buttonTwo = btnAccept;
      RippleImageView buttonThree = btnDecline;
      RippleImageView buttonFour = btnReadBill;
      RippleImageView buttonFive = btnReadCard;
      RippleImageView buttonSix = btnRefund;
      RippleImageView buttonSeven = btnOptions;

      // The root is cast here, inside the call, so a root of another type throws
      // ClassCastException only after every lookup has passed. The arguments must stay in
      // constructor order.
      return new FragmentOverviewBinding((RelativeLayout) rootView, viewPager, viewPagerTable,
          btnAccept, btnClose, btnClosePermanent, centerOverlay, btnDecline, btnReadBill,
          btnReadCard, btnRefund, overlayClose, panelContent, rootPanel, txtMessage, txtTitle,
          btnOptions, titleText, pager, secondPager, rootLayout, layoutTwo, closeButton,
          buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven);
    }
    // getResourceName gives package:type/entry, so a missing btnRefund yields a message ending in
    // id/btnRefund.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing any of the sixteen views fails at the first inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
