/*
 * Binds the views of one inflated layout to typed final fields so an activity can reach them
 * without repeated lookups. inflate builds the layout from R.layout.q and hands the new root to
 * bind. bind finds each required child by ID, stops at the first one that is absent, and otherwise
 * passes every found view to the private constructor. Many public fields are second names for the
 * same view objects, so a change made through one name, such as periodSpinner, shows up through
 * its partner, cmspinnnername1. Nothing is looked up again after bind returns, and the fields stay
 * fixed for the binding's life.
 */
package com.ellavio.mpos.adyen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.RippleView;
import com.ellavio.mpos.utils.CustomTextView;

/**
 * Holds view references only: it registers no listeners and keeps no other state, so all it needs
 * is a view tree that passed bind.
 */
public final class ActivityExhibitionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the given view to
   * RelativeLayout, so a layout with any other root type fails there with a ClassCastException
   * before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView txtShare;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final RelativeLayout mainPanel;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final RippleView btnBrowseMy;

  @NonNull
  public final RippleView btnDetail;

  @NonNull
  public final RecyclerView listPartTaking1;

  @NonNull
  public final RecyclerView listPartTaking2;

  @NonNull
  public final Spinner cmspinnnername1;

  @NonNull
  public final Spinner cmspinnnername2;

  /**
   * Nested binding built from the view found under R.id.Qa; toolbarLayout holds this same binding
   * object, not a second one.
   */
  @NonNull
  public final ToolbarnewBinding header;

  @NonNull
  public final CustomTextView detailText1;

  @NonNull
  public final CustomTextView detailText2;

  @NonNull
  public final CustomTextView detailText3;

  @NonNull
  public final CustomTextView detailText4;

  @NonNull
  public final CustomTextView detailText5;

  @NonNull
  public final CustomTextView detailText6;

  @NonNull
  public final CustomTextView detailText7;

  @NonNull
  public final CustomTextView detailText8;

  @NonNull
  public final CustomTextView detailText9;

  @NonNull
  public final CustomTextView detailText10;

  @NonNull
  public final CustomTextView detailText11;

  @NonNull
  public final CustomTextView detailText12;

  @NonNull
  public final CustomTextView detailText13;

  @NonNull
  public final CustomTextView detailText14;

  @NonNull
  public final CustomTextView detailText15;

  @NonNull
  public final CustomTextView detailText16;

  @NonNull
  public final CustomTextView detailText17;

  @NonNull
  public final CustomTextView detailText18;

  @NonNull
  public final CustomTextView detailText19;

  /**
   * The last view that bind looks up under an ID of its own; later fields either reuse earlier
   * views or repeat an earlier ID.
   */
  @NonNull
  public final View lineBots;

  /**
   * Same object as header, so both names reach the same toolbar views and the same nested fields.
   */
  @NonNull
  public final ToolbarnewBinding toolbarLayout;

  /**
   * Same Spinner as cmspinnnername1, and fixedItemSpinner is cmspinnnername2; an adapter or
   * selection set through one name is seen through the other.
   */
  @NonNull
  public final Spinner periodSpinner;

  @NonNull
  public final Spinner fixedItemSpinner;

  /**
   * Same RecyclerView as listPartTaking1, and optionalItemList is listPartTaking2, so each list
   * has only one adapter and one layout manager however it is named.
   */
  @NonNull
  public final RecyclerView priceGroupList;

  @NonNull
  public final RecyclerView optionalItemList;

  /**
   * The sixteen text fields from here to totalAmountText map in order onto detailText1 through
   * detailText16; for example dateText is detailText5. detailText17 to detailText19 have no second
   * name.
   */
  @NonNull
  public final CustomTextView exhibitionTitleText;

  @NonNull
  public final CustomTextView customerLabel;

  @NonNull
  public final CustomTextView customerText;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView noPeriodsText;

  @NonNull
  public final CustomTextView availablePlacesText;

  @NonNull
  public final CustomTextView exhibitionDatesLabel;

  @NonNull
  public final CustomTextView exhibitionDatesText;

  @NonNull
  public final CustomTextView fixedItemLabel;

  @NonNull
  public final CustomTextView noPriceGroupsText;

  @NonNull
  public final CustomTextView optionalItemLabel;

  @NonNull
  public final CustomTextView discountLabel;

  @NonNull
  public final CustomTextView discountAmountText;

  @NonNull
  public final CustomTextView totalLabel;

  @NonNull
  public final CustomTextView totalAmountText;

  /**
   * Same view as headerLayout, just as discountLayout is footerLayout and totalContainer is
   * actionLayout; hiding one name hides the layout under the other.
   */
  @NonNull
  public final LinearLayout fixedItemLayout;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final LinearLayout totalContainer;

  /**
   * Same view as topPanel, and noArticlesView is mainPanel, so toggling their visibility also
   * toggles the panels under their first names.
   */
  @NonNull
  public final RelativeLayout articlesLayout;

  @NonNull
  public final RelativeLayout noArticlesView;

  /**
   * Same RippleView as btnBrowseMy, and customerButton is btnDetail; listeners set through either
   * name land on the same view.
   */
  @NonNull
  public final RippleView discountButton;

  @NonNull
  public final RippleView customerButton;

  /**
   * Same ImageView as closeImage.
   */
  @NonNull
  public final ImageView addButton;

  /**
   * Found by the same ID as logoImage, so it refers to that same view.
   */
  @NonNull
  public final ImageView pageIcon;

  /**
   * Same ImageView as bannerImage.
   */
  @NonNull
  public final ImageView periodArrow;

  /**
   * Private, so instances come only from bind, which has already checked every argument it looked
   * up for null. It only stores references, and each alias parameter arrives as the same object as
   * its partner, so the order of assignments below has no effect.
   */
  private ActivityExhibitionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logoImage,
      @NonNull LinearLayout headerLayout, @NonNull ImageView bannerImage,
      @NonNull ImageView closeImage, @NonNull ImageView txtShare,
      @NonNull CustomTextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout actionLayout,
      @NonNull RelativeLayout topPanel, @NonNull RelativeLayout mainPanel,
      @NonNull RelativeLayout bottomPanel, @NonNull RippleView btnBrowseMy,
      @NonNull RippleView btnDetail, @NonNull RecyclerView listPartTaking1,
      @NonNull RecyclerView listPartTaking2, @NonNull Spinner cmspinnnername1,
      @NonNull Spinner cmspinnnername2, @NonNull ToolbarnewBinding header,
      @NonNull CustomTextView detailText1, @NonNull CustomTextView detailText2,
      @NonNull CustomTextView detailText3, @NonNull CustomTextView detailText4,
      @NonNull CustomTextView detailText5, @NonNull CustomTextView detailText6,
      @NonNull CustomTextView detailText7, @NonNull CustomTextView detailText8,
      @NonNull CustomTextView detailText9, @NonNull CustomTextView detailText10,
      @NonNull CustomTextView detailText11, @NonNull CustomTextView detailText12,
      @NonNull CustomTextView detailText13, @NonNull CustomTextView detailText14,
      @NonNull CustomTextView detailText15, @NonNull CustomTextView detailText16,
      @NonNull CustomTextView detailText17, @NonNull CustomTextView detailText18,
      @NonNull CustomTextView detailText19, @NonNull View lineBots,
      @NonNull ToolbarnewBinding toolbarLayout,
      @NonNull Spinner periodSpinner,
      @NonNull Spinner fixedItemSpinner,
      @NonNull RecyclerView priceGroupList,
      @NonNull RecyclerView optionalItemList,
      @NonNull CustomTextView exhibitionTitleText,
      @NonNull CustomTextView customerLabel,
      @NonNull CustomTextView customerText,
      @NonNull CustomTextView dateLabel,
      @NonNull CustomTextView dateText,
      @NonNull CustomTextView noPeriodsText,
      @NonNull CustomTextView availablePlacesText,
      @NonNull CustomTextView exhibitionDatesLabel,
      @NonNull CustomTextView exhibitionDatesText,
      @NonNull CustomTextView fixedItemLabel,
      @NonNull CustomTextView noPriceGroupsText,
      @NonNull CustomTextView optionalItemLabel,
      @NonNull CustomTextView discountLabel,
      @NonNull CustomTextView discountAmountText,
      @NonNull CustomTextView totalLabel,
      @NonNull CustomTextView totalAmountText,
      @NonNull LinearLayout fixedItemLayout,
      @NonNull LinearLayout discountLayout,
      @NonNull LinearLayout totalContainer,
      @NonNull RelativeLayout articlesLayout,
      @NonNull RelativeLayout noArticlesView,
      @NonNull RippleView discountButton,
      @NonNull RippleView customerButton,
      @NonNull ImageView addButton,
      @NonNull ImageView pageIcon,
      @NonNull ImageView periodArrow) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.headerLayout = headerLayout;
    this.bannerImage = bannerImage;
    this.closeImage = closeImage;
    this.txtShare = txtShare;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.topPanel = topPanel;
    this.mainPanel = mainPanel;
    this.bottomPanel = bottomPanel;
    this.btnBrowseMy = btnBrowseMy;
    this.btnDetail = btnDetail;
    this.listPartTaking1 = listPartTaking1;
    this.listPartTaking2 = listPartTaking2;
    this.cmspinnnername1 = cmspinnnername1;
    this.cmspinnnername2 = cmspinnnername2;
    this.header = header;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.detailText9 = detailText9;
    this.detailText10 = detailText10;
    this.detailText11 = detailText11;
    this.detailText12 = detailText12;
    this.detailText13 = detailText13;
    this.detailText14 = detailText14;
    this.detailText15 = detailText15;
    this.detailText16 = detailText16;
    this.detailText17 = detailText17;
    this.detailText18 = detailText18;
    this.detailText19 = detailText19;
    this.lineBots = lineBots;
    this.toolbarLayout = toolbarLayout;
    this.periodSpinner = periodSpinner;
    this.fixedItemSpinner = fixedItemSpinner;
    this.priceGroupList = priceGroupList;
    this.optionalItemList = optionalItemList;
    this.exhibitionTitleText = exhibitionTitleText;
    this.customerLabel = customerLabel;
    this.customerText = customerText;
    this.dateLabel = dateLabel;
    this.dateText = dateText;
    this.noPeriodsText = noPeriodsText;
    this.availablePlacesText = availablePlacesText;
    this.exhibitionDatesLabel = exhibitionDatesLabel;
    this.exhibitionDatesText = exhibitionDatesText;
    this.fixedItemLabel = fixedItemLabel;
    this.noPriceGroupsText = noPriceGroupsText;
    this.optionalItemLabel = optionalItemLabel;
    this.discountLabel = discountLabel;
    this.discountAmountText = discountAmountText;
    this.totalLabel = totalLabel;
    this.totalAmountText = totalAmountText;
    this.fixedItemLayout = fixedItemLayout;
    this.discountLayout = discountLayout;
    this.totalContainer = totalContainer;
    this.articlesLayout = articlesLayout;
    this.noArticlesView = noArticlesView;
    this.discountButton = discountButton;
    this.customerButton = customerButton;
    this.addButton = addButton;
    this.pageIcon = pageIcon;
    this.periodArrow = periodArrow;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not turned into layout parameters for any
    // container; the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when the caller asks to attach: inflating with true
    // would return the parent instead of the new root, and bind needs the new root. Passing parent
    // still lets the root get layout parameters of that parent's type.
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its root is a RelativeLayout and every
   * required ID is present among its descendants; otherwise it throws instead of returning a
   * partial binding.
   */
  @NonNull
  public static ActivityExhibitionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId skips the return and lands on the throw after the block. Because id is set
    // just before each lookup, it names exactly the view that failed. For example, if logoImage is
    // found but headerLayout is not, id equals R.id.i1 at the throw and no later lookups run.
    missingId: {
      id = R.id.o0;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a root
      // that carries this ID does not pass the check.
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.i1;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.R2;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.o3;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.F3;
      ImageView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.r4;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.E6;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.P6;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.C7;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.e9;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.o9;
      RelativeLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.q9;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.M9;
      RippleView btnBrowseMy = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseMy == null) {
        break missingId;
      }

      id = R.id.N9;
      RippleView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.ca;
      RecyclerView listPartTaking1 = ViewBindings.findChildViewById(rootView, id);
      if (listPartTaking1 == null) {
        break missingId;
      }

      id = R.id.fa;
      RecyclerView listPartTaking2 = ViewBindings.findChildViewById(rootView, id);
      if (listPartTaking2 == null) {
        break missingId;
      }

      id = R.id.ra;
      Spinner cmspinnnername1 = ViewBindings.findChildViewById(rootView, id);
      if (cmspinnnername1 == null) {
        break missingId;
      }

      id = R.id.ua;
      Spinner cmspinnnername2 = ViewBindings.findChildViewById(rootView, id);
      if (cmspinnnername2 == null) {
        break missingId;
      }

      id = R.id.Qa;
      // The header is fetched as a plain View and then wrapped in its own binding, so only the
      // presence of this one ID is checked here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is created before detailText1 is checked, so it is built even if a
      // later lookup fails and the whole bind throws.
      ToolbarnewBinding bindingheader = ToolbarnewBinding.bind(header);

      id = R.id.Rb;
      CustomTextView detailText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.Tb;
      CustomTextView detailText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = R.id.oc;
      CustomTextView detailText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.pc;
      CustomTextView detailText4 = ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = R.id.qc;
      CustomTextView detailText5 = ViewBindings.findChildViewById(rootView, id);
      if (detailText5 == null) {
        break missingId;
      }

      id = R.id.rc;
      CustomTextView detailText6 = ViewBindings.findChildViewById(rootView, id);
      if (detailText6 == null) {
        break missingId;
      }

      id = R.id.sc;
      CustomTextView detailText7 = ViewBindings.findChildViewById(rootView, id);
      if (detailText7 == null) {
        break missingId;
      }

      id = R.id.wc;
      CustomTextView detailText8 = ViewBindings.findChildViewById(rootView, id);
      if (detailText8 == null) {
        break missingId;
      }

      id = R.id.xc;
      CustomTextView detailText9 = ViewBindings.findChildViewById(rootView, id);
      if (detailText9 == null) {
        break missingId;
      }

      id = R.id.Ec;
      CustomTextView detailText10 = ViewBindings.findChildViewById(rootView, id);
      if (detailText10 == null) {
        break missingId;
      }

      id = R.id.Fc;
      CustomTextView detailText11 = ViewBindings.findChildViewById(rootView, id);
      if (detailText11 == null) {
        break missingId;
      }

      id = R.id.fd;
      CustomTextView detailText12 = ViewBindings.findChildViewById(rootView, id);
      if (detailText12 == null) {
        break missingId;
      }

      id = R.id.gd;
      CustomTextView detailText13 = ViewBindings.findChildViewById(rootView, id);
      if (detailText13 == null) {
        break missingId;
      }

      id = R.id.id;
      CustomTextView detailText14 = ViewBindings.findChildViewById(rootView, id);
      if (detailText14 == null) {
        break missingId;
      }

      id = R.id.ld;
      CustomTextView detailText15 = ViewBindings.findChildViewById(rootView, id);
      if (detailText15 == null) {
        break missingId;
      }

      id = R.id.yd;
      CustomTextView detailText16 = ViewBindings.findChildViewById(rootView, id);
      if (detailText16 == null) {
        break missingId;
      }

      id = R.id.ye;
      CustomTextView detailText17 = ViewBindings.findChildViewById(rootView, id);
      if (detailText17 == null) {
        break missingId;
      }

      id = R.id.Ae;
      CustomTextView detailText18 = ViewBindings.findChildViewById(rootView, id);
      if (detailText18 == null) {
        break missingId;
      }

      id = R.id.Be;
      CustomTextView detailText19 = ViewBindings.findChildViewById(rootView, id);
      if (detailText19 == null) {
        break missingId;
      }

      id = R.id.Pe;
      View lineBots = ViewBindings.findChildViewById(rootView, id);
      if (lineBots == null) {
        break missingId;
      }

      // Other names the callers use for views already found above.
      ToolbarnewBinding toolbarLayout = bindingheader;
      // No new lookups or copies happen here. Each alias is the very object found earlier, so on
      // the finished binding periodSpinner == cmspinnnername1 and exhibitionTitleText ==
      // detailText1.
      Spinner periodSpinner = cmspinnnername1;
      Spinner fixedItemSpinner = cmspinnnername2;
      RecyclerView priceGroupList = listPartTaking1;
      RecyclerView optionalItemList = listPartTaking2;
      CustomTextView exhibitionTitleText = detailText1;
      CustomTextView customerLabel = detailText2;
      CustomTextView customerText = detailText3;
      CustomTextView dateLabel = detailText4;
      CustomTextView dateText = detailText5;
      CustomTextView noPeriodsText = detailText6;
      CustomTextView availablePlacesText = detailText7;
      CustomTextView exhibitionDatesLabel = detailText8;
      CustomTextView exhibitionDatesText = detailText9;
      CustomTextView fixedItemLabel = detailText10;
      CustomTextView noPriceGroupsText = detailText11;
      CustomTextView optionalItemLabel = detailText12;
      CustomTextView discountLabel = detailText13;
      CustomTextView discountAmountText = detailText14;
      CustomTextView totalLabel = detailText15;
      CustomTextView totalAmountText = detailText16;
      // These aliases cross names: fixedItemLayout takes headerLayout, discountLayout takes
      // footerLayout and totalContainer takes actionLayout, so each layout is reachable under two
      // field names.
      LinearLayout fixedItemLayout = headerLayout;
      LinearLayout discountLayout = footerLayout;
      LinearLayout totalContainer = actionLayout;
      RelativeLayout articlesLayout = topPanel;
      RelativeLayout noArticlesView = mainPanel;
      RippleView discountButton = btnBrowseMy;
      RippleView customerButton = btnDetail;
      ImageView addButton = closeImage;

      // This lookup repeats the logoImage ID. Since the first lookup with this ID already
      // succeeded and nothing in between changes the tree, it finds the same view, and this check
      // does not end the block.
      id = R.id.o0;
      ImageView pageIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageIcon == null) {
        break missingId;
      }

      ImageView periodArrow = bannerImage;

      // The argument order must match the constructor's parameter order exactly. Many parameters
      // share a type, so a swap would still compile and would silently bind the wrong view to a
      // field.
      return new ActivityExhibitionBinding((RelativeLayout) rootView, logoImage, headerLayout,
          bannerImage, closeImage, txtShare, titleText, contentLayout, footerLayout, actionLayout,
          topPanel, mainPanel, bottomPanel, btnBrowseMy, btnDetail, listPartTaking1,
          listPartTaking2, cmspinnnername1, cmspinnnername2, bindingheader, detailText1,
          detailText2, detailText3, detailText4, detailText5, detailText6, detailText7,
          detailText8, detailText9, detailText10, detailText11, detailText12, detailText13,
          detailText14, detailText15, detailText16, detailText17, detailText18, detailText19,
          lineBots, toolbarLayout, periodSpinner, fixedItemSpinner, priceGroupList,
          optionalItemList, exhibitionTitleText, customerLabel, customerText, dateLabel,
          dateText, noPeriodsText, availablePlacesText, exhibitionDatesLabel,
          exhibitionDatesText, fixedItemLabel, noPriceGroupsText, optionalItemLabel,
          discountLabel, discountAmountText, totalLabel, totalAmountText, fixedItemLayout,
          discountLayout, totalContainer, articlesLayout, noArticlesView, discountButton,
          customerButton, addButton, pageIcon, periodArrow);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // failure surfaces as a NullPointerException, in keeping with the @NonNull fields that could
    // not be filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
