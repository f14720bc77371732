/*
 * Gives typed access to the views of the fragment_menu_main layout. inflate builds the view tree
 * and passes its root to bind. bind looks up twenty-two required children by id in a fixed order
 * and throws at the first one it cannot find; otherwise it hands every view to the private
 * constructor. Eighteen public fields are second names for views already held under another field,
 * so both names refer to one object. The root is taken by casting, not by lookup, and is reachable
 * both through getRoot and through rootRelative.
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
import com.ellavio.mpos.controls.RippleImageView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Every field is final and is set once by the constructor, so a binding stays tied to the tree it
 * was built from; binding a different tree needs a new instance.
 */
public final class FragmentMenuMainBinding implements ViewBinding {
  /**
   * The layout's top view, the same object as rootRelative, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView panelTitle;

  @NonNull
  public final RippleImageView cancelButton;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final LinearLayout mainRecyclerFrame;

  @NonNull
  public final RelativeLayout centerContainer;

  @NonNull
  public final RecyclerView footerRecycler;

  @NonNull
  public final RecyclerView productRecycler;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final RippleImageView fourthButton;

  @NonNull
  public final RippleImageView secondButton;

  @NonNull
  public final RippleImageView thirdButton;

  @NonNull
  public final RippleImageView topRightButton;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final RelativeLayout footerFrame;

  @NonNull
  public final RecyclerView sideRecycler;

  @NonNull
  public final RelativeLayout footerPanel;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and rootView are
   * one object.
   */
  @NonNull
  public final RelativeLayout rootRelative;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final CustomTextView txtSecondLabel;

  @NonNull
  public final CustomTextView txtSettingsLabel;

  @NonNull
  public final CustomTextView txtSubtotalLabel;

  @NonNull
  public final CustomTextView txtThirdLabel;

  @NonNull
  public final CustomTextView txtTopLabel;

  /**
   * Same RecyclerView object as sideRecycler, so an adapter set through either name is seen
   * through both.
   */
  @NonNull
  public final RecyclerView categoryRecycler;

  /**
   * Same object as productRecycler.
   */
  @NonNull
  public final RecyclerView primaryRecycler;

  /**
   * Same object as footerRecycler.
   */
  @NonNull
  public final RecyclerView secondaryRecycler;

  /**
   * Same object as secondButton.
   */
  @NonNull
  public final RippleImageView homeButton;

  /**
   * Same object as thirdButton.
   */
  @NonNull
  public final RippleImageView upButton;

  /**
   * Same object as topRightButton.
   */
  @NonNull
  public final RippleImageView optionsButton;

  /**
   * Same object as fourthButton.
   */
  @NonNull
  public final RippleImageView decreaseButton;

  /**
   * Same object as cancelButton, so a click listener set through actionButton replaces one set
   * earlier through cancelButton.
   */
  @NonNull
  public final RippleImageView actionButton;

  /**
   * Same object as txtTopLabel.
   */
  @NonNull
  public final CustomTextView tableName;

  /**
   * Same object as txtSecondLabel.
   */
  @NonNull
  public final CustomTextView breadcrumb;

  /**
   * Same object as txtThirdLabel.
   */
  @NonNull
  public final CustomTextView saleDescription;

  /**
   * Same object as txtSubtotalLabel.
   */
  @NonNull
  public final CustomTextView saleQuantity;

  /**
   * Same object as txtSettingsLabel.
   */
  @NonNull
  public final CustomTextView salePrice;

  /**
   * Same object as panelTitle.
   */
  @NonNull
  public final CustomTextView emptyText;

  /**
   * Same object as bottomPanel.
   */
  @NonNull
  public final RelativeLayout saleView;

  /**
   * Same object as mainRecyclerFrame.
   */
  @NonNull
  public final LinearLayout gridContainer;

  /**
   * Same object as centerContainer.
   */
  @NonNull
  public final RelativeLayout panelOverlay;

  /**
   * Same object as footerPanel.
   */
  @NonNull
  public final RelativeLayout dimView;

  /**
   * Only bind calls this, passing forty-two views by position. Many parameters share a type, so
   * swapping two RecyclerView or RippleImageView arguments still compiles but quietly binds the
   * wrong view to a field.
   */
  private FragmentMenuMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView panelTitle, @NonNull RippleImageView cancelButton,
      @NonNull RelativeLayout bottomPanel, @NonNull LinearLayout mainRecyclerFrame,
      @NonNull RelativeLayout centerContainer, @NonNull RecyclerView footerRecycler,
      @NonNull RecyclerView productRecycler, @NonNull ImageView merchantLogo,
      @NonNull RippleImageView fourthButton, @NonNull RippleImageView secondButton,
      @NonNull RippleImageView thirdButton, @NonNull RippleImageView topRightButton,
      @NonNull LinearLayout contentRow, @NonNull RelativeLayout footerFrame,
      @NonNull RecyclerView sideRecycler, @NonNull RelativeLayout footerPanel,
      @NonNull RelativeLayout rootRelative, @NonNull RecyclerView listRecycler,
      @NonNull CustomTextView txtSecondLabel, @NonNull CustomTextView txtSettingsLabel,
      @NonNull CustomTextView txtSubtotalLabel, @NonNull CustomTextView txtThirdLabel,
      @NonNull CustomTextView txtTopLabel,
      @NonNull RecyclerView categoryRecycler,
      @NonNull RecyclerView primaryRecycler,
      @NonNull RecyclerView secondaryRecycler,
      @NonNull RippleImageView homeButton,
      @NonNull RippleImageView upButton,
      @NonNull RippleImageView optionsButton,
      @NonNull RippleImageView decreaseButton,
      @NonNull RippleImageView actionButton,
      @NonNull CustomTextView tableName,
      @NonNull CustomTextView breadcrumb,
      @NonNull CustomTextView saleDescription,
      @NonNull CustomTextView saleQuantity,
      @NonNull CustomTextView salePrice,
      @NonNull CustomTextView emptyText,
      @NonNull RelativeLayout saleView,
      @NonNull LinearLayout gridContainer,
      @NonNull RelativeLayout panelOverlay,
      @NonNull RelativeLayout dimView) {
    this.rootView = rootView;
    this.panelTitle = panelTitle;
    this.cancelButton = cancelButton;
    this.bottomPanel = bottomPanel;
    this.mainRecyclerFrame = mainRecyclerFrame;
    this.centerContainer = centerContainer;
    this.footerRecycler = footerRecycler;
    this.productRecycler = productRecycler;
    this.merchantLogo = merchantLogo;
    this.fourthButton = fourthButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.topRightButton = topRightButton;
    this.contentRow = contentRow;
    this.footerFrame = footerFrame;
    this.sideRecycler = sideRecycler;
    this.footerPanel = footerPanel;
    this.rootRelative = rootRelative;
    this.listRecycler = listRecycler;
    this.txtSecondLabel = txtSecondLabel;
    this.txtSettingsLabel = txtSettingsLabel;
    this.txtSubtotalLabel = txtSubtotalLabel;
    this.txtThirdLabel = txtThirdLabel;
    this.txtTopLabel = txtTopLabel;
    this.categoryRecycler = categoryRecycler;
    this.primaryRecycler = primaryRecycler;
    this.secondaryRecycler = secondaryRecycler;
    this.homeButton = homeButton;
    this.upButton = upButton;
    this.optionsButton = optionsButton;
    this.decreaseButton = decreaseButton;
    this.actionButton = actionButton;
    this.tableName = tableName;
    this.breadcrumb = breadcrumb;
    this.saleDescription = saleDescription;
    this.saleQuantity = saleQuantity;
    this.salePrice = salePrice;
    this.emptyText = emptyText;
    this.saleView = saleView;
    this.gridContainer = gridContainer;
    this.panelOverlay = panelOverlay;
    this.dimView = dimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters that suit
    // parent. Attaching here instead would make inflate return parent rather than the layout's own
    // root, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing or wrongly typed child makes bind throw here, after the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMenuMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, skipping construction and falling to the
    // throw below with id still holding the failed lookup. Only the first missing view in this
    // order is reported; the ones after it are never checked.
    missingId: {
      id = R.id.panelTitle;
      // findChildViewById searches only beneath rootView and returns null when nothing matches. A
      // view with the right id but another type fails at this assignment with ClassCastException,
      // not with the missing-view error.
      CustomTextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RippleImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.mainRecyclerFrame;
      LinearLayout mainRecyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerFrame == null) {
        break missingId;
      }

      id = R.id.centerContainer;
      RelativeLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.footerRecycler;
      RecyclerView footerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (footerRecycler == null) {
        break missingId;
      }

      id = R.id.productRecycler;
      RecyclerView productRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.merchantLogo;
      ImageView merchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      RippleImageView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      RippleImageView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      RippleImageView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.topRightButton;
      RippleImageView topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      RelativeLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.sideRecycler;
      RecyclerView sideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sideRecycler == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      RelativeLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      // A child search cannot return the root, so the root is cast directly. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout rootRelative = (RelativeLayout) rootView;

      id = R.id.listRecycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = R.id.txtSecondLabel;
      CustomTextView txtSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondLabel == null) {
        break missingId;
      }

      id = R.id.txtSettingsLabel;
      CustomTextView txtSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingsLabel == null) {
        break missingId;
      }

      id = R.id.txtSubtotalLabel;
      CustomTextView txtSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.txtThirdLabel;
      CustomTextView txtThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtThirdLabel == null) {
        break missingId;
      }

      id = R.id.txtTopLabel;
      CustomTextView txtTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTopLabel == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      RecyclerView categoryRecycler = sideRecycler;
      RecyclerView primaryRecycler = productRecycler;
      RecyclerView secondaryRecycler = footerRecycler;
      RippleImageView homeButton = secondButton;
      RippleImageView upButton = thirdButton;
      RippleImageView optionsButton = topRightButton;
      RippleImageView decreaseButton = fourthButton;
      // Aliases copy references only: actionButton and cancelButton name one RippleImageView, so
      // hiding one hides the other.
      RippleImageView actionButton = cancelButton;
      CustomTextView tableName = txtTopLabel;
      CustomTextView breadcrumb = txtSecondLabel;
      CustomTextView saleDescription = txtThirdLabel;
      CustomTextView saleQuantity = txtSubtotalLabel;
      CustomTextView salePrice = txtSettingsLabel;
      CustomTextView emptyText = panelTitle;
      RelativeLayout saleView = bottomPanel;
      LinearLayout gridContainer = mainRecyclerFrame;
      RelativeLayout panelOverlay = centerContainer;
      RelativeLayout dimView = footerPanel;

      // Argument order must match the constructor exactly; rootRelative appears twice, first as
      // the value stored in rootView and then as its own field.
      return new FragmentMenuMainBinding(rootRelative, panelTitle, cancelButton, bottomPanel,
          mainRecyclerFrame, centerContainer, footerRecycler, productRecycler, merchantLogo,
          fourthButton, secondButton, thirdButton, topRightButton, contentRow, footerFrame,
          sideRecycler, footerPanel, rootRelative, listRecycler, txtSecondLabel,
          txtSettingsLabel, txtSubtotalLabel, txtThirdLabel, txtTopLabel, categoryRecycler,
          primaryRecycler, secondaryRecycler, homeButton, upButton, optionsButton,
          decreaseButton, actionButton, tableName, breadcrumb, saleDescription, saleQuantity,
          salePrice, emptyText, saleView, gridContainer, panelOverlay, dimView);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing txtTopLabel
    // gives a message ending in id/txtTopLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a broken
    // layout surfaces at the first inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
