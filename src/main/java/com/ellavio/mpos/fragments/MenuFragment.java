/*
 * Shows a point-of-sale menu for one table, either as a two-pane grid (a primary item grid plus a
 * secondary group list) or as a single list, and turns item taps into order lines through
 * OrderManager. Three parallel stacks hold ids, menu ids and names of the opened groups; they
 * drive the breadcrumb and the home and up buttons. The navigation methods rebuild the item lists
 * from MenuManager and call refreshLists, which recreates the adapters. Taps go through
 * selectItem, which opens a group, starts the exhibition screen or adds an article, then reports
 * the sale to onTableSaleSelected so the sale bar appears. A category panel switches the whole
 * collection, search swaps the lists for a while using saved list references, and a broadcast
 * receiver offers to leave the screen when the table's status changes.
 */
package com.ellavio.mpos.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.ExhibitionActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.adapters.CategoryAdapter;
import com.ellavio.mpos.adapters.DashboardItemDecoration;
import com.ellavio.mpos.adapters.MenuListAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentMenuMainBinding;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.controls.OnCreateOptionMenuListener;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.PosMenuCollection;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.interfaces.MenuFragmentListener;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.TypefaceSpan;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * The fragment is its own OrderActivity.OrderListener, because onCreateView sets orderListener to
 * this, so added sales come back to onTableSaleSelected. It is also its own
 * MenuListAdapter.MenuListI, used as the click listener of the list-mode adapter; the grid
 * adapters get anonymous listeners in refreshLists instead.
 */
public class MenuFragment extends Fragment implements OrderActivity.OrderListener, MenuListAdapter.MenuListI {

    /**
     * Points at this fragment after onCreateView; selectItem and the modifier dialog callback
     * report sales through it, and a null value would skip showing the sale bar.
     */
    private OrderActivity.OrderListener orderListener;
    private String tableId;
    /**
     * Button resolved for the tapped article in selectItem, first from activeMenu's buttons, then
     * from MenuManager; reset to null before each lookup.
     */
    private MenuButton selectedButton;
    private ArrayList menuItems;
    /**
     * idStack, nameStack and menuIdStack are pushed and popped together when groups are entered
     * and left, so they keep the same size; idStack's size decides whether home and up are shown,
     * and nameStack feeds the breadcrumb.
     */
    private Stack idStack;
    private Stack nameStack;
    private Stack menuIdStack;
    /**
     * Starts as an empty collection, so it is non-null when MenuManager returns no collections in
     * onCreateView; otherwise it is replaced by the chosen collection and by groups opened or
     * popped.
     */
    protected PosMenuCollection activeMenu = new PosMenuCollection();
    /**
     * Set only in openMenuGroup, to the same lookup result as activeMenu, and used there to build
     * the group's items.
     */
    protected PosMenuCollection activeMenuCollection;
    /**
     * panelOpen says whether the category panel is logically open; panelIdle is false while the
     * hide animation runs, and togglePanel will not open the panel until it is true again.
     */
    private boolean panelOpen = false;
    private boolean panelIdle = true;
    private List menuCollections = new ArrayList<>();
    private boolean listMode;

    private LinkedList primaryItems;
    private LinkedList secondaryItems;
    private LinkedList listModeItems;
    /**
     * Snapshot references of the item lists, taken by switchCollection and saveItemsAndHidePanel
     * and read back by filterItems on an empty query and by restoreSavedItems. They hold the same
     * list objects, not copies, so the in-place clear and addAll in openMenuGroup, resetToRootMenu
     * and navigateBack also change the snapshot, while switchCollection and filterItems assign new
     * lists and leave it as it was.
     */
    private LinkedList savedPrimaryItems;
    private LinkedList savedSecondaryItems;
    private LinkedList savedListItems;
    private MenuListAdapter primaryAdapter;
    private MenuListAdapter secondaryAdapter;
    private MenuListAdapter listAdapter;
    private View anchorView;
    private BroadcastReceiver statusReceiver;
    private TableStatus tableStatus;
    protected MenuModifierDialog modifierDialog;
    private String articleViewMode;

    private Animation hideAnimation;
    private Animation showAnimation;

    private FragmentMenuMainBinding binding;

    // Layout resource references
    private int gridLayoutRes;
    /**
     * Row layouts handed to the grid adapters; configureLayoutManagers resets and sometimes
     * changes them, which is why it ends by recreating the adapters.
     */
    private int secondaryLayoutRes;
    /**
     * Request code passed to startActivityForResult when a MENU_EXPO item opens
     * ExhibitionActivity.
     */
    private final int exhibitionRequestCode = 1111;

    // Order management
    private TableSale selectedSale;
    /**
     * Grid item that produced selectedSale; the decrease button writes the sale's new quantity, or
     * 0 after removal, back into it.
     */
    private MenuGridItem pendingItem;
    /**
     * Kept so showTableSwitchDialog does not stack a second dialog while one is showing, and so
     * onDestroyView can dismiss it.
     */
    private CommonDialog confirmDialog;

    private CategoryAdapter categoryAdapter;
    private OnCreateOptionMenuListener optionMenuListener;
    private MenuFragmentListener fragmentListener;

    /**
     * Wires the fixed buttons of the layout; called once from setupRecyclerViews during
     * onCreateView. Options, action and sale-bar taps are forwarded to fragmentListener, so they
     * do nothing until setListeners has supplied one.
     */
    private void setupClickListeners() {
        // Panel açıkken arka plana tıklanınca panel kapanır
        binding.panelOverlay.setOnClickListener(v2 -> hideSubPanel());

        // HOME butonu - Root menüye git
        binding.homeButton.setOnClickListener(v2 -> resetToRootMenu());

        // UP butonu - Üst seviyeye git
        binding.upButton.setOnClickListener(v2 -> navigateBack());

        binding.optionsButton.setOnClickListener(v2 -> {
            if (fragmentListener != null) {
                fragmentListener.onOptionsClicked();
            }
        });

        // Delete/Decrease quantity butonu - Sepetten çıkart
        binding.decreaseButton.setOnClickListener(v2 -> {
            // Both branches also require a visible sale bar, so the button does nothing while the
            // bar is collapsed or no sale is selected.
            if (selectedSale != null) {
                // Eğer quantity 1 ise confirmation dialog göster
                if (selectedSale.getQuantity() == 1 && binding.saleView.getVisibility() == View.VISIBLE) {
                    // Confirmation Dialog göster - sil butonuna basıldığında
                    new CommonConfirmDialog(getActivity(),
                            LanguageManager.getInstance().getRemoveItemTitle(),
                            selectedSale.getDescription() + " " + LanguageManager.getInstance().getRemoveItemMessage(),
                            LanguageManager.getInstance().getRemoveButtonText(),
                            new CommonConfirmDialog.CommonConfirmDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // With this preference a confirmed removal keeps the line: a
                                    // deep copy with all quantities negated and the same id is
                                    // appended to the cached order, so the original and an
                                    // offsetting line both stay. Example: a line of quantity 1
                                    // gets a companion line of -1.
                                    if (Prefs.getBoolean("GKS_PREF")) { // gks satış modu , aynı ürünü extra yap
                                        MenuButton button = MenuManager.getInstance().findButtonByArticleId(selectedSale.getArticleId());

                                        if(button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0)
                                        {
                                            TableSale extraTableSale = (TableSale) Utils.deepCopy(selectedSale);
                                            extraTableSale.makeAllQuantityNegative();
                                            extraTableSale.setId(selectedSale.getId());
                                            OrderManager.getInstance().getCachedOrder(tableId).getTableSales().add(extraTableSale);
                                        } else {
                                            TableSale extraTableSale = (TableSale) Utils.deepCopy(selectedSale);
                                            extraTableSale.makeAllQuantityNegative();
                                            extraTableSale.setId(selectedSale.getId());
                                            OrderManager.getInstance().getCachedOrder(tableId).getTableSales().add(extraTableSale);
                                        }

                                    } else {
                                        // Without the preference the line is removed from the
                                        // cached order, the order's customer is cleared if that
                                        // left the order empty, and the item's quantity drops to
                                        // 0.
                                        OrderManager.getInstance().getCachedOrder(tableId).getTableSales().remove(selectedSale);
                                        OrderManager.getInstance().clearCustomerIfEmpty(tableId);

                                        pendingItem.setQuantity(0);
                                    }

                                    // Both confirm paths end by collapsing the sale bar.
                                    Utils.collapse(binding.saleView);
                                }
                            }).show();
                }

                else {
                    // Quantities above 1 are lowered without confirmation. Example: a line of 3
                    // becomes 2 and the bar is redrawn through onTableSaleSelected with the same
                    // item.
                    if(selectedSale.getQuantity() > 1 && binding.saleView.getVisibility() == View.VISIBLE) {
                        if (Prefs.getBoolean("GKS_PREF")) { // gks satış modu , aynı ürünü extra yap

                            // In this mode the listener records the decrease and returns the sale
                            // to show; with no listener selectedSale stays unchanged and the bar
                            // is only redrawn.
                            if (fragmentListener != null) {
                                selectedSale = fragmentListener.decreaseSale(selectedSale);
                            }
                            pendingItem.setQuantity(selectedSale.getQuantity());
                            onTableSaleSelected(selectedSale, pendingItem);
                        } else {
                            // Otherwise the sale is decremented in place and the returned count is
                            // copied into pendingItem.
                            int newQuantity = selectedSale.decreaseNumOfItemByOne();
                            pendingItem.setQuantity(newQuantity);
                            onTableSaleSelected(selectedSale, pendingItem);
                        }
                    }
                }
            }
        });

        // Actions need printing to be configured; without it the printer-settings prompt is
        // offered instead of forwarding the tap.
        binding.actionButton.setOnClickListener(v2 -> {
            if (!PrintingManager.getInstance().isPrintingConfigured()) {
                showPrintingSettings();
            } else if (this.fragmentListener != null) {
                fragmentListener.onActionClicked();
            }
        });

        binding.saleView.setOnClickListener(v2 -> {
            if (fragmentListener != null) {
                fragmentListener.onSaleViewClicked();
            }
        });

    }

    /**
     * Two-step prompt: a warning whose confirm opens ChangeSettingsDialog, whose own confirm
     * starts PrintingInstanceActivity with from=order. Used by the action button and by item taps
     * while printing is not configured.
     */
    private void showPrintingSettings() {
        new CommonDialog(getActivity(),
                LanguageManager.getInstance().getWarningTitle(),
                LanguageManager.getInstance().getPrinterNotConfiguredMessage(),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onConfirm() {
                        new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
                                intent.putExtra("from", "order");
                                startActivity(intent);
                                Global.applyTransition(getActivity());
                            }
                        }).show();
                    }
                }).show();
    }

    /**
     * Fills the sale bar from selectedSale; with no sale selected it does nothing and the previous
     * text stays.
     */
    private void updateSelectedSaleView() {
        if (selectedSale != null) {
            binding.saleDescription.setText(selectedSale.getDescription());
            binding.saleQuantity.setText(String.valueOf(selectedSale.getQuantity()));
            binding.salePrice.setText(selectedSale.getTotalPriceWithCurrency(true));
        }
    }

    /**
     * Builds the breadcrumb from nameStack in push order and hides it when the stack is null or
     * empty.
     */
    private void updateBreadcrumbText() {
        if (nameStack == null) {
            binding.breadcrumb.setVisibility(View.GONE);
            return;
        }

        Object[] stackArray = nameStack.toArray();
        int stackSize = stackArray.length;

        if (stackSize == 0) {
            binding.breadcrumb.setVisibility(View.GONE);
            return;
        }

        String breadcrumb = "";
        // Up to two names are joined with " - ". Example: [Drinks, Cold] gives "Drinks - Cold".
        if (stackSize < 3) {
            for (int i = 0; i < stackSize; i++) {
                if (i == 0) {
                    breadcrumb = breadcrumb + stackArray[i].toString();
                } else {
                    breadcrumb = breadcrumb + " - " + stackArray[i].toString();
                }
            }
        } else {
            // Three or more names show only the last two after an ellipsis; i starts at stackSize
            // - 2, which is at least 1, so the separator is always added. Example: [Drinks, Cold,
            // Soda] gives "... - Cold - Soda".
            breadcrumb = breadcrumb + "...";
            for (int i = stackSize - 2; i < stackSize; i++) {
                if (i == 0) {
                    breadcrumb = breadcrumb + stackArray[i].toString();
                } else {
                    breadcrumb = breadcrumb + " - " + stackArray[i].toString();
                }
            }
        }

        // The whole text gets the custom typeface span before it is shown.
        SpannableString spannableString = new SpannableString(breadcrumb);
        spannableString.setSpan(new TypefaceSpan(getActivity(), "din_engschrif_regular.ttf"), 0, spannableString.length(), 33);
        binding.breadcrumb.setText(spannableString);
        binding.breadcrumb.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh MenuModifierDialog for the button; numOfItem may be negative.
     * onConfigurationChanged calls this again with the dialog's stored button and count to rebuild
     * it.
     */
    private void showModifierDialog(MenuButton selectedButton, int numOfItem) {
        modifierDialog = null;

        modifierDialog = new MenuModifierDialog(getActivity(), selectedButton, null, new MenuModifierDialog.MenuModifierListener() {
            @Override
            public void onModifiersSelected(ArrayList modifiers) {
                TableSale tableSale = null;
                // One addArticleToOrder call per unit with +1 or -1 keeps the sign of numOfItem.
                // Example: numOfItem -2 makes two calls with -1. Only the last returned sale is
                // reported; with numOfItem 0 the loop does not run and null is reported.
                for (int i = 0; i < Math.abs(numOfItem); i++) {
                    if (numOfItem > 0) {
                        tableSale = OrderManager.getInstance().addArticleToOrder(tableId, selectedButton, modifiers, 1);
                    } else {
                        tableSale = OrderManager.getInstance().addArticleToOrder(tableId, selectedButton, modifiers, -1);
                    }
                }
                if (MenuFragment.this.orderListener != null) {
                    MenuFragment.this.orderListener.onTableSaleSelected(tableSale, MenuFragment.this.selectedItem);
                }
            }
        });
        // The count and the grid item from selectItem go into the dialog before show, and
        // onConfigurationChanged reads them back from it.
        modifierDialog.setNumOfItem(numOfItem);
        this.modifierDialog.setMenuGridItem(this.selectedItem);
        this.modifierDialog.show();
    }

    /**
     * Offered when the table's status changes under this screen; the null and isShowing check
     * keeps repeated broadcasts from stacking dialogs.
     */
    private void showTableSwitchDialog() {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getWarningTitle(), LanguageManager.getInstance().getTableStatusChangedMessage(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    // Without tables the order screen is started again from login; with tables the
                    // cached order of this table is discarded and the dashboard opens. Both paths
                    // finish the current activity.
                    if (Prefs.getBoolean("without_table_preference")) {
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        intent.putExtra("from", "login");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        OrderManager.getInstance().clearCachedOrder(tableId);
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        intent.putExtra("from", "order");
                        startActivity(intent);
                        getActivity().finish();
                        Global.applyTransition(getActivity());
                    }
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Long-press quantity prompt for an item position; a confirmed value goes to selectItem as a
     * signed count, so negative values subtract.
     */
    private void showQuantityDialog(final int position, View view) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.X);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full width and wrap-content height; not cancelable, so only the two buttons close it.
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCancelable(false);

        ((CustomTextView) dialog.findViewById(R.id.ye)).setText(LanguageManager.getInstance().getEnterQuantityTitle());

        EditText quantityInput = (EditText) dialog.findViewById(R.id.a);
        Button okButton = (Button) dialog.findViewById(R.id.U7);
        Button cancelButton = (Button) dialog.findViewById(R.id.F0);
        okButton.setText(LanguageManager.getInstance().getOkText());
        cancelButton.setText(LanguageManager.getInstance().getCancelText());

        // Posted 300 ms ahead, so the keyboard request runs after dialog.show() below has put the
        // input on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(quantityInput);
            }
        }, 300);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts an optional leading minus followed by digits. Example: "3" and "-2"
                // pass; "+2", "2.5" and an empty field do nothing and the dialog stays open.
                if (quantityInput.getText().toString() != null && quantityInput.getText().toString().length() > 0 && (quantityInput.getText().toString().matches("-[0-9]+") || quantityInput.getText().toString().matches("[0-9]+"))) {
                    int quantity = Integer.parseInt(quantityInput.getText().toString());
                    // Zero is ignored and the dialog stays open; a digit string outside the int
                    // range makes parseInt throw.
                    if (quantity != 0) {
                        MenuFragment.this.selectItem(position, quantity, MenuFragment.this.anchorView);
                        dialog.dismiss();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Drills into the group of item: sets activeMenu to its collection, pushes its id, menu id and
     * name, rebuilds the lists in place, then updates the breadcrumb and closes the search.
     */
    private void openMenuGroup(MenuGridItem item) {
        activeMenu = MenuManager.getInstance().findCollectionById(item.getMenuId());
        activeMenuCollection = MenuManager.getInstance().findCollectionById(item.getMenuId());

        idStack.add(item.getId());
        menuIdStack.add(item.getMenuId());
        nameStack.add(item.getName());

        // List mode shows the collection's items followed by its group entries in one list; grid
        // mode fills the primary grid and, outside RCX_POS mode, the secondary group list, which
        // RCX_POS mode leaves empty.
        if (listMode) {
            listModeItems.clear();
            listModeItems.addAll(MenuManager.getInstance().buildItems(tableId, activeMenuCollection, false));
            LinkedList secondaryItems = MenuManager.getInstance().buildItemsList(tableId, activeMenuCollection, true);
            listModeItems.addAll(listModeItems.size(), secondaryItems);
        } else {
            primaryItems.clear();
            secondaryItems.clear();
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                primaryItems.addAll(MenuManager.getInstance().buildItems(tableId, activeMenuCollection, false));
                secondaryItems.addAll(MenuManager.getInstance().buildItems(tableId, activeMenuCollection, true));
            } else {
                primaryItems.addAll(MenuManager.getInstance().buildGridItems(tableId, activeMenuCollection));
            }
        }

        // refreshLists recreates the adapters and sets home and up visibility from the new idStack
        // size.
        refreshLists();
        updateBreadcrumbText();
        ((OrderActivity) getActivity()).closeSearch();
    }

    /**
     * Item resolved by the latest selectItem; showModifierDialog and its callback pass it as the
     * grid item of the resulting sale.
     */
    private MenuGridItem selectedItem;

    /**
     * Central tap handler: resolves the item at itemIndex, ignores DUMMY items, then branches on
     * active period and type. quantity is a signed count: 1 for a tap, or the typed value from the
     * quantity dialog.
     */
    private void selectItem(int itemIndex, int quantity, View clickView) {

        // In list mode the index refers to listModeItems, in grid mode to the primary adapter's
        // data.
        if (listMode) {
            selectedItem = (MenuGridItem) listModeItems.get(itemIndex);
        } else {
            selectedItem = primaryAdapter.getItem(itemIndex);
        }

        // DUMMY items should not be clickable
        if (selectedItem.getMenuItemType() == MenuGridItem.MenuItemType.DUMMY) {
            return;
        }

        // The tap animation runs only when a view was passed; the quantity dialog passes
        // anchorView, and a null there skips it.
        if (clickView != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.m);
            View primaryItemContainer = clickView.findViewById(R.id.Vc);
            primaryItemContainer.startAnimation(animation);
        }

        // Items outside their active period only produce a warning naming the item, whatever their
        // type.
        if (!selectedItem.isInActivePeriod()) {
            String warningMessage = String.format(getString(R.string.y2), selectedItem.getName());
            new CommonDialog(getActivity(), LanguageManager.getInstance().getWarningTitle(), warningMessage, null).show();
        } else if (selectedItem.getMenuItemType() == MenuGridItem.MenuItemType.MENU_EXPO) {
            ((OrderActivity) getActivity()).closeSearch();
            // Opens ExhibitionActivity for a result, passing table id, menu id, item name and the
            // table label text.
            Intent exhibitionIntent = new Intent(getActivity(), ExhibitionActivity.class);
            exhibitionIntent.putExtra(Global.EXTRA_TABLE_ID, tableId);
            exhibitionIntent.putExtra(Global.EXTRA_MENU_ID, selectedItem.getMenuId());
            exhibitionIntent.putExtra(Global.EXTRA_MENU_NAME, selectedItem.getName());
            exhibitionIntent.putExtra(Global.EXTRA_TABLE_NAME, binding.tableName.getText().toString());
            startActivityForResult(exhibitionIntent, exhibitionRequestCode);
            Global.applyTransition(getActivity());
        } else if (selectedItem.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
            // In list mode the link is highlighted and opened through openMenuGroup 30 ms later.
            // In grid mode the stacks are pushed here and only the primary list is rebuilt from
            // the linked collection; activeMenu, the secondary list and the breadcrumb are not
            // touched on this path.
            PosMenuCollection menuCollection = MenuManager.getInstance().findCollectionById(selectedItem.getMenuId());

            if (listMode) {
                listAdapter.setSelectedId(((MenuGridItem) listModeItems.get(itemIndex)).getId());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMenuGroup((MenuGridItem) listModeItems.get(itemIndex));
                    }
                }, 30);
            } else {
                idStack.add(selectedItem.getId());
                menuIdStack.add(selectedItem.getMenuId());
                nameStack.add(selectedItem.getName());
                primaryItems.clear();
                primaryItems.addAll(MenuManager.getInstance().buildItems(tableId, menuCollection, false));
                refreshLists();
            }

            ((OrderActivity) getActivity()).closeSearch();
        } else {
            // An item without an article id gets a warning and nothing is added.
            String articleId = selectedItem.getArticleId();
            if (articleId == null) {
                String warningMessage = String.format(getString(R.string.i9), selectedItem.getName());
                new CommonDialog(getActivity(), LanguageManager.getInstance().getWarningTitle(), warningMessage, null).show();
                return;
            }

            // Looks in the active collection first; if several buttons share the id, the last one
            // wins. The global lookup runs only when none matched and the id is non-empty.
            selectedButton = null;
            List<MenuButton> menuButtons = activeMenu.getMenuButtons();
            int buttonSize = menuButtons.size();

            for (int i = 0; i < buttonSize; i++) {
                if (menuButtons.get(i).getArticleId() != null && menuButtons.get(i).getArticleId().equals(articleId)) {
                    selectedButton = menuButtons.get(i);
                }
            }

            if (selectedButton == null && !articleId.isEmpty()) {
                selectedButton = MenuManager.getInstance().findButtonByArticleId(articleId);
            }

            // Local copy of the resolved button used for the add calls below; the search loops
            // read the field, which holds the same value.
            MenuButton selectedButton = this.selectedButton;
            TableSale sale = null;
            boolean firstRecord = true;
            // Looks for an existing line of the same article, first in the cached order, then in
            // the stored order entity if none was found there. A match counts only when the button
            // groups sales, and the last match wins; firstRecord stays true when nothing matches.
            if (this.selectedButton != null && OrderManager.getInstance().getCachedOrder(tableId) != null) {
                for (TableSale st : OrderManager.getInstance().getCachedOrder(tableId).getTableSales()) {
                    if (st.getArticleId().equals(this.selectedButton.getArticleId()) && this.selectedButton.getGroupSales()) {
                        firstRecord = false;
                        sale = st;
                    }
                }
            }
            if (firstRecord && this.selectedButton != null && OrderManager.getInstance().getOrderEntity(tableId) != null) {
                for (TableSale st2 : OrderManager.getInstance().getOrderEntity(tableId).getTableSales()) {
                    if (st2.getArticleId() != null && st2.getArticleId().equals(this.selectedButton.getArticleId()) && this.selectedButton.getGroupSales()) {
                        firstRecord = false;
                        sale = st2;
                    }
                }
            }

            // Without a resolved button nothing is added. Buttons without modifiers add the signed
            // quantity in one call.
            if (selectedButton != null) {
                if (selectedButton.getArticleModifierCollection() == null || selectedButton.getArticleModifierCollection().size() == 0) {
                    TableSale tableSale = OrderManager.getInstance().addArticleToOrder(tableId, selectedButton, null, quantity);
                    if (orderListener != null) {
                        orderListener.onTableSaleSelected(tableSale, selectedItem);
                    }
                } else if (firstRecord) {
                    // The first line of an article with modifiers asks for the modifiers.
                    showModifierDialog(selectedButton, quantity);
                } else if (orderListener != null && sale != null) {
                    ArrayList<Modifier> modifiers = (ArrayList) sale.getModifiers();
                    TableSale tableSale2 = null;
                    for (int i = 0; i < Math.abs(quantity); i++) {
                        tableSale2 = OrderManager.getInstance().addArticleToOrder(tableId, selectedButton, modifiers, quantity > 0 ? 1 : -1);
                    }
                    orderListener.onTableSaleSelected(tableSale2, selectedItem);
                }
            }
            ((OrderActivity) getActivity()).closeSearch();
        }
    }

    /**
     * Feeds the category panel with the name-sorted default menu items and marks the active
     * collection.
     */
    private void setupCategories() {
        categoryAdapter = new CategoryAdapter(getActivity(), menuItems, activeMenu.getId());
        if (binding.categoryRecycler != null) {
            binding.categoryRecycler.setAdapter(categoryAdapter);
        }
        // A picked category is matched by id against menuCollections; if none matches, activeMenu
        // stays as it was and is reloaded. switchCollection is told to close the panel.
        categoryAdapter.setListener(menuId -> {
            for (int i = 0; i < menuCollections.size(); i++) {
                if (((PosMenuCollection) menuCollections.get(i)).getId().equals(menuId)) {
                    activeMenu = (PosMenuCollection) menuCollections.get(i);
                    break;
                }
            }
            switchCollection(activeMenu, true);
        });
    }

    /**
     * Replaces the shown collection: stores its id under selected_pos_menu, where onCreateView and
     * resetToRootMenu read it, clears navigation, saves the current lists as the snapshot and
     * builds new list objects.
     */
    private void switchCollection(PosMenuCollection menuCollection, boolean closeMenu) {

        ((OrderActivity) requireActivity()).refreshSearchAndTitle();
        MenuManager.getInstance().collectButtons(menuCollection);
        Prefs.putString("selected_pos_menu", menuCollection.getId());
        // Clearing the stacks returns navigation to the collection's root, so refreshLists hides
        // home and up.
        idStack.clear();
        menuIdStack.clear();
        nameStack.clear();

        binding.breadcrumb.setVisibility(View.GONE);
        // The current list objects become the snapshot before new ones are assigned below, so the
        // snapshot keeps the content from before the switch.
        if (listMode) {
            savedListItems = listModeItems;
        } else {
            savedPrimaryItems = primaryItems;
            savedSecondaryItems = secondaryItems;
        }

        if (listMode) {
            listModeItems = MenuManager.getInstance().buildItemsList(tableId, MenuManager.getInstance().findCollectionById(menuCollection.getId()), false);
            LinkedList secondaryItems = MenuManager.getInstance().buildItemsList(tableId, MenuManager.getInstance().findCollectionById(menuCollection.getId()), true);
            listModeItems.addAll(listModeItems.size(), secondaryItems);
        } else {
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                secondaryItems = MenuManager.getInstance().buildItems(tableId, MenuManager.getInstance().findCollectionById(menuCollection.getId()), true);
                primaryItems = MenuManager.getInstance().buildItems(tableId, MenuManager.getInstance().findCollectionById(menuCollection.getId()), false);
            } else {
                secondaryItems = new LinkedList();
                primaryItems = MenuManager.getInstance().buildGridItems(tableId, MenuManager.getInstance().findCollectionById(menuCollection.getId()));
            }
        }
        refreshLists();

        categoryAdapter.setSelectedId(menuCollection.getId());

        // togglePanel runs 30 ms later; with the panel open it closes it.
        if (closeMenu) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    togglePanel();
                }
            }, 30);
        }

        // A visible sale bar is collapsed as part of the switch.
        if (binding.saleView.getVisibility() == View.VISIBLE) {
            Utils.collapse(binding.saleView);
        }
    }

    /**
     * Closes the category panel with the hide and dim animations. panelIdle turns false when the
     * hide animation starts and true when it ends; the overlay and the panel are hidden only at
     * the end.
     */
    private void hideSubPanel() {
        if (this.panelOpen) {
            this.panelOpen = false;
            // When the fragment is not attached, the panel is only marked closed and nothing
            // animates.
            if (isAdded()) {
                Animation dimAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.h);
                binding.dimView.startAnimation(dimAnimation);
                binding.categoryRecycler.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        panelIdle = true;
                        if (binding.panelOverlay != null) {
                            binding.panelOverlay.setVisibility(View.GONE);
                        }
                        binding.categoryRecycler.clearAnimation();
                        binding.categoryRecycler.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        panelIdle = false;
                    }
                });
            }
        }
    }

    /**
     * Returns to the root of the stored collection: the id saved under selected_pos_menu wins, and
     * the bottom of idStack is used when that preference is empty. refreshLists shows the home
     * button only while idStack is non-empty, so get(0) has an element on that path.
     */
    private void resetToRootMenu() {
        String selectedMenuId = (String) idStack.get(0);
        if (!Prefs.getString("selected_pos_menu").equals("")) {
            selectedMenuId = Prefs.getString("selected_pos_menu");
        }

        // Stacks are cleared and the breadcrumb hidden before the lists are rebuilt in place as in
        // openMenuGroup.
        PosMenuCollection collection = MenuManager.getInstance().findCollectionById(selectedMenuId);
        activeMenu = MenuManager.getInstance().findCollectionById(selectedMenuId);
        idStack.clear();
        menuIdStack.clear();
        nameStack.clear();
        updateBreadcrumbText();
        if (listMode) {
            listModeItems.clear();
            listModeItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, false));
            LinkedList secondaryItems = MenuManager.getInstance().buildItemsList(tableId, collection, true);
            listModeItems.addAll(listModeItems.size(), secondaryItems);
        } else {
            primaryItems.clear();
            secondaryItems.clear();
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                primaryItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, false));
                secondaryItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, true));
            } else {
                primaryItems.addAll(MenuManager.getInstance().buildGridItems(tableId, collection));
            }
        }
        refreshLists();
    }

    /**
     * Gives the secondary list a one-column grid and the list recycler a vertical layout, and adds
     * a decoration to both grids; the primary grid's layout manager comes later from
     * configureLayoutManagers. Also builds the category adapter and wires the buttons.
     */
    private void setupRecyclerViews() {
        // Hide the category RecyclerView
        binding.categoryRecycler.setVisibility(View.GONE);

        // This one-column manager is set on secondaryRecycler.
        GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 1);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        binding.secondaryRecycler.addItemDecoration(itemDecoration);
        binding.secondaryRecycler.setLayoutManager(primaryLayoutManager);

        // List view setup
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(binding.listRecycler.getContext());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.listRecycler.setLayoutManager(listLayoutManager);

        // A second instance from createItemDecoration goes to primaryRecycler.
        RecyclerView.ItemDecoration secondaryItemDecoration = createItemDecoration();
        binding.primaryRecycler.addItemDecoration(secondaryItemDecoration);

        setupCategories();
        setupClickListeners();
    }

    /**
     * Shared ItemDecoration for both grid RecyclerViews
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DashboardItemDecoration(1);
    }

    /**
     * Pops one level: the popped id is looked up as a collection, its buttons are collected, and
     * the lists are rebuilt in place. Returns true with no change when nothing can be popped,
     * false after popping. Example: idStack [A, B] pops B, loads the collection with id B and
     * keeps [A].
     */
    private boolean navigateBack() {
        if (idStack.size() == 0) {
            return true;
        }
        String currentId = (String) idStack.pop();
        PosMenuCollection collection = MenuManager.getInstance().findCollectionById(currentId);
        activeMenu = MenuManager.getInstance().findCollectionById(currentId);

        MenuManager.getInstance().collectButtons(activeMenu);

        menuIdStack.pop();
        nameStack.pop();
        if (listMode) {
            listModeItems.clear();
            listModeItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, false));
            LinkedList secondaryItems = MenuManager.getInstance().buildItemsList(tableId, collection, true);
            listModeItems.addAll(listModeItems.size(), secondaryItems);
        } else {
            primaryItems.clear();
            secondaryItems.clear();
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                primaryItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, false));
                secondaryItems.addAll(MenuManager.getInstance().buildItems(tableId, collection, true));
            } else {
                primaryItems.addAll(MenuManager.getInstance().buildGridItems(tableId, collection));
            }
        }
        refreshLists();
        updateBreadcrumbText();
        return false;
    }

    /**
     * Central redraw: sets home and up visibility from idStack and creates new adapters over the
     * current list references on each call, so assigning a new list only shows after this runs.
     */
    private void refreshLists() {
        if (idStack != null) {
            if (idStack.size() > 0) {
                binding.homeButton.setVisibility(View.VISIBLE);
                binding.upButton.setVisibility(View.VISIBLE);
            } else {
                binding.homeButton.setVisibility(View.GONE);
                binding.upButton.setVisibility(View.GONE);
            }
        }

        if (listMode) {
            binding.gridContainer.setVisibility(View.GONE);
            binding.listRecycler.setVisibility(View.VISIBLE);
            // The list adapter reports clicks to this fragment's onItemClick and onItemLongClick.
            listAdapter = new MenuListAdapter(getActivity(), R.layout.e1, listModeItems, this);
            if (binding.listRecycler != null) {
                binding.listRecycler.setAdapter(listAdapter);
            }
            if (listModeItems.size() > 0) {
                binding.emptyText.setVisibility(View.GONE);
            } else {
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // Grid taps need printing configured; MENU_LINK items are highlighted and opened by
            // openMenuGroup 30 ms later, other items go to selectItem with quantity 1. Negative
            // positions are ignored.
            primaryAdapter = new MenuListAdapter(getActivity(), this.gridLayoutRes, this.primaryItems, new MenuListAdapter.MenuListI() {
                @Override
                public void onItemClick(int position, View view) {
                    if (!PrintingManager.getInstance().isPrintingConfigured()) {
                        showPrintingSettings();
                    } else if (position >= 0) {
                        if (((MenuGridItem) primaryItems.get(position)).getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
                            primaryAdapter.setSelectedId(((MenuGridItem) primaryItems.get(position)).getId());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMenuGroup(primaryAdapter.getItem(position));
                                }
                            }, 30);
                        } else {
                            MenuFragment.this.selectItem(position, 1, view);
                        }
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    // Long press opens the quantity dialog for categories and menu items; other
                    // types ignore it.
                    MenuGridItem selectedGridItem = primaryAdapter.getItem(position);
                    if (selectedGridItem.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY || selectedGridItem.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM) {
                        MenuFragment.this.showQuantityDialog(position, MenuFragment.this.anchorView);
                    }
                }
            });
            if (binding.primaryRecycler != null) {
                binding.primaryRecycler.setAdapter(primaryAdapter);
            }
            // Secondary entries are groups: a tap highlights the entry when the position is in
            // range and opens it 30 ms later. Exceptions while scheduling are caught and dropped;
            // the delayed openMenuGroup itself runs outside this try.
            secondaryAdapter = new MenuListAdapter(getActivity(), this.secondaryLayoutRes, this.secondaryItems, new MenuListAdapter.MenuListI() {
                @Override
                public void onItemClick(int position, View view) {
                    try {
                        if (position < secondaryItems.size()) {
                            secondaryAdapter.setSelectedId(((MenuGridItem) secondaryItems.get(position)).getId());
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openMenuGroup(secondaryAdapter.getItem(position));
                            }
                        }, 30);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                }
            });
            if (binding.secondaryRecycler != null) {
                binding.secondaryRecycler.setAdapter(secondaryAdapter);
            }
            // The empty text shows only when both lists exist and are empty.
            if (primaryItems != null && secondaryItems != null) {
                if (primaryItems.size() > 0 || secondaryItems.size() > 0) {
                    binding.emptyText.setVisibility(View.GONE);
                } else {
                    binding.emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets the localized empty-list text; called from onResume.
     */
    private void updateEmptyText() {
        binding.emptyText.setText(LanguageManager.getInstance().getNoItemsText());
    }

    /**
     * Chooses column counts, row layouts and the width weights of the two grids from device type,
     * orientation and ARTICLE_VIEW_MODE, then rebuilds the adapters. Empty and 4_COLUMNS modes
     * give 3 columns, 5_COLUMNS gives 4, and other modes hide the secondary list and give 5.
     */
    private void configureLayoutManagers() {
        // Row layouts are reset on each call; on phones the non-default modes switch both to other
        // layouts, while tablets keep these.
        gridLayoutRes = R.layout.F1;
        secondaryLayoutRes = R.layout.D1;
        int rightMargin = WaiterPadApplication.getAppContext().getResources().getInteger(R.integer.c);
        boolean tablet = Utils.isTablet();
        // Default primary weight, kept by the branches that set only secondarySpace (5_COLUMNS in
        // landscape). Example: a tablet in landscape with 5_COLUMNS gets weights 0.1975 and
        // 0.8025.
        float primarySpace = 0.1975f;
        float secondarySpace;
        if (!tablet) {
            if (!Utils.isLandscape()) {
                if (!articleViewMode.equalsIgnoreCase("") && !articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                    if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                        GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 4);
                        this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                        this.gridLayoutRes = R.layout.G1;
                        this.secondaryLayoutRes = R.layout.E1;
                        primarySpace = 0.2025f;
                        secondarySpace = 0.7975f;
                        rightMargin = 0;
                    } else {
                        this.binding.secondaryRecycler.setVisibility(View.GONE);
                        GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 5);
                        this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                        this.gridLayoutRes = R.layout.G1;
                        this.secondaryLayoutRes = R.layout.E1;
                        primarySpace = 0.33f;
                        secondarySpace = 0.67f;
                    }
                } else {
                    GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 3);
                    this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                    secondarySpace = 0.7525f;
                    primarySpace = 0.2475f;
                }
            } else if (articleViewMode.equalsIgnoreCase("") || articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 3);
                this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                secondarySpace = 0.7525f;
                primarySpace = 0.2475f;
            } else if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                this.binding.secondaryRecycler.setVisibility(View.GONE);
                GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 5);
                this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                this.gridLayoutRes = R.layout.G1;
                this.secondaryLayoutRes = R.layout.E1;
                primarySpace = 0.33f;
                secondarySpace = 0.67f;
            } else {
                GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 4);
                this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                this.gridLayoutRes = R.layout.G1;
                this.secondaryLayoutRes = R.layout.E1;
                secondarySpace = 0.8025f;
            }
        } else if (!Utils.isLandscape()) {
            if (!articleViewMode.equalsIgnoreCase("") && !articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 4);
                    this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                    primarySpace = 0.198f;
                    secondarySpace = 0.802f;
                } else {
                    this.binding.secondaryRecycler.setVisibility(View.GONE);
                    GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 5);
                    this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                    primarySpace = 0.33f;
                    secondarySpace = 0.67f;
                }
            } else {
                GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 3);
                this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
                secondarySpace = 0.7525f;
                primarySpace = 0.2475f;
            }
        } else {
            // Tablet landscape first gets 4 columns, then each branch below replaces the manager.
            GridLayoutManager primaryLayoutManager = new GridLayoutManager(getActivity(), 4);
            this.binding.primaryRecycler.setLayoutManager(primaryLayoutManager);
            if (articleViewMode.equalsIgnoreCase("") || articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                this.binding.primaryRecycler.setLayoutManager(gridLayoutManager);
                secondarySpace = 0.7525f;
                primarySpace = 0.2475f;
            } else if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                this.binding.secondaryRecycler.setVisibility(View.GONE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                this.binding.primaryRecycler.setLayoutManager(gridLayoutManager);
                primarySpace = 0.33f;
                secondarySpace = 0.67f;
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                this.binding.primaryRecycler.setLayoutManager(gridLayoutManager);
                secondarySpace = 0.8025f;
            }
        }
        // Weights split the row between the grids at MATCH_PARENT size. The primary grid's right
        // margin is 5 on tablets and the integer resource on phones (0 in phone-portrait
        // 5_COLUMNS); RCX_POS mode gives it none, and list mode leaves the params alone. The
        // category panel gets 4 columns on tablets and 3 on phones.
        if (Utils.isTablet()) {
            if (!listMode) {
                LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(-1, -1, primarySpace);
                LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(-1, -1, secondarySpace);
                if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                    primaryParams.setMargins(0, 0, 5, 0);
                }
                secondaryParams.setMargins(5, 0, 0, 0);
                this.binding.primaryRecycler.setLayoutParams(primaryParams);
                this.binding.secondaryRecycler.setLayoutParams(secondaryParams);
            }
            GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 4);
            this.binding.categoryRecycler.setLayoutManager(categoryLayoutManager);
        } else {
            if (!listMode) {
                LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(-1, -1, primarySpace);
                LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(-1, -1, secondarySpace);
                if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                    primaryParams.setMargins(0, 0, rightMargin, 0);
                }
                secondaryParams.setMargins(5, 0, 0, 0);
                this.binding.primaryRecycler.setLayoutParams(primaryParams);
                this.binding.secondaryRecycler.setLayoutParams(secondaryParams);
            }
            GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 3);
            this.binding.categoryRecycler.setLayoutManager(categoryLayoutManager);
        }
        // Recreates the adapters so changed row layouts take effect.
        refreshLists();
    }

    /**
     * Click handler of the list-mode adapter; same printing check as the grid, then selectItem
     * with quantity 1.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (!PrintingManager.getInstance().isPrintingConfigured()) {
            showPrintingSettings();
        } else {
            selectItem(position, 1, view);
        }
    }

    /**
     * Takes the snapshot that filterItems restores on an empty query, then closes the panel.
     */
    public void saveItemsAndHidePanel() {
        if (listMode) {
            savedListItems = listModeItems;
        } else {
            savedPrimaryItems = primaryItems;
            savedSecondaryItems = secondaryItems;
        }
        hideSubPanel();
    }


    /**
     * Registers a receiver for the table-status action; a non-null field means one is already
     * registered. onPause and unregisterStatusReceiver clear it, so it must be registered again
     * after them.
     */
    public void registerStatusReceiver() {
        if (statusReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.T));
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equalsIgnoreCase(MenuFragment.this.getString(R.string.T))) {
                        TableStatus newStatus = SectionManager.getInstance().getTableStatusById(tableId);
                        // An OCCUPIED status is adopted as the stored one and so returns below
                        // without a prompt; another status that differs from the stored one opens
                        // the table switch dialog. Example: stored OCCUPIED and a different status
                        // arrives, the dialog shows.
                        if (newStatus == TableStatus.OCCUPIED) {
                            MenuFragment.this.tableStatus = newStatus;
                        }
                        if (newStatus == MenuFragment.this.tableStatus) {
                            return;
                        }
                        MenuFragment.this.showTableSwitchDialog();
                    }
                }
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ : Specify export flag
                getActivity().registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Android 7.0 and earlier
                getActivity().registerReceiver(statusReceiver, filter);
            }

        }
    }

    /**
     * Unregisters and clears the field; a second call finds null and does nothing.
     */
    public void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Rebuilds the active collection without touching the panel; navigation depth is lost and the
     * current lists become the snapshot.
     */
    public void reloadActiveMenu() {
        switchCollection(activeMenu, false);
    }

    /**
     * Puts back the snapshot taken by switchCollection or saveItemsAndHidePanel and consumes it by
     * nulling the fields. Grid lists come back only when both saved lists exist; with no snapshot
     * the current lists are redrawn.
     */
    public void restoreSavedItems() {
        if (binding != null && binding.emptyText != null) {
            binding.emptyText.setVisibility(View.GONE);
        }

        if (listMode && savedListItems != null) {
            listModeItems = savedListItems;
            savedListItems = null;
        } else if (savedPrimaryItems != null && savedSecondaryItems != null) {
            primaryItems = savedPrimaryItems;
            secondaryItems = savedSecondaryItems;
            savedPrimaryItems = null;
            savedSecondaryItems = null;
        }
        refreshLists();
    }

    /**
     * Recomputes display info and layouts; configureLayoutManagers already refreshes the lists,
     * and grid mode refreshes once more. An open modifier dialog is dismissed and rebuilt with its
     * button and count.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.updateDisplayInfo();
        configureLayoutManagers();

        if (!listMode) {
            refreshLists();
        }

        if (this.modifierDialog != null && this.modifierDialog.isShowing()) {
            MenuButton selectedButton = this.modifierDialog.getMenuButton();
            int numOfItem = this.modifierDialog.getNumOfItem();
            this.modifierDialog.dismiss();
            showModifierDialog(selectedButton, numOfItem);
        }
    }

    /**
     * Lets the listener fill the menu for the menu screen, then syncs the sale bar with the cache:
     * collapsed when the selected sale is no longer cached, redrawn otherwise.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (this.optionMenuListener != null) {
            this.optionMenuListener.onCreateOptionMenu(Global.MENU_SCREEN, menu);
        }

        if (selectedSale != null) {
            if (!OrderManager.getInstance().cacheContainsSale(tableId, selectedSale)) {
                Utils.collapse(binding.saleView);
            } else {
                updateSelectedSaleView();
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding must exist first, since all setup below writes to it; lists are built before
        // setupRecyclerViews, and configureLayoutManagers runs last because it sets the primary
        // layout manager and creates the adapters.
        binding = FragmentMenuMainBinding.inflate(inflater, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, MenuFragment.class.getSimpleName());

        // The table id comes from the selected_table_id argument; without it tableId stays null.
        if (getArguments() != null && getArguments().containsKey("selected_table_id")) {
            tableId = getArguments().getString("selected_table_id");
        }

        orderListener = MenuFragment.this;
        this.idStack = new Stack();
        this.nameStack = new Stack();
        this.menuIdStack = new Stack();
        // List mode is on for the setting values list and list_with_price; other values use grids.
        this.listMode = Prefs.getString("setting_menu_type").equals("list_with_price") || Prefs.getString("setting_menu_type").equals("list");
        this.menuCollections = MenuManager.getInstance().getMenuCollections();
        this.menuItems = MenuManager.getInstance().getDefaultMenuItems();
        this.articleViewMode = Prefs.getString("ARTICLE_VIEW_MODE");
        // Default items are sorted by name for the category panel.
        Collections.sort(this.menuItems, new Comparator<MenuGridItem>() {
            @Override
            public int compare(MenuGridItem item1, MenuGridItem item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });
        // Baseline status for the receiver's comparison.
        this.tableStatus = SectionManager.getInstance().getTableStatusById(this.tableId);
        boolean defaultPostSelected = false;

        // Picks the collection saved under selected_pos_menu, the last match if ids repeat.
        // Otherwise the collections are sorted by name and the first is used; with no collections
        // activeMenu stays the empty initial one.
        for (int i = 0; i < this.menuCollections.size(); i++) {
            if (((PosMenuCollection) this.menuCollections.get(i)).getId().equals(Prefs.getString("selected_pos_menu"))) {
                this.activeMenu = (PosMenuCollection) this.menuCollections.get(i);
                defaultPostSelected = true;
            }
        }
        if (!defaultPostSelected && this.menuCollections.size() > 0) {
            Collections.sort(this.menuCollections, new Comparator<PosMenuCollection>() {
                @Override
                public int compare(PosMenuCollection menuCollection1, PosMenuCollection menuCollection2) {
                    return menuCollection1.getName().compareTo(menuCollection2.getName());
                }
            });
            this.activeMenu = (PosMenuCollection) this.menuCollections.get(0);
        }

        // Initial lists are built as in switchCollection.
        if (listMode) {
            listModeItems = MenuManager.getInstance().buildItemsList(tableId, MenuManager.getInstance().findCollectionById(activeMenu.getId()), false);
            LinkedList secondaryItems = MenuManager.getInstance().buildItemsList(tableId, MenuManager.getInstance().findCollectionById(activeMenu.getId()), true);
            listModeItems.addAll(listModeItems.size(), secondaryItems);
        } else {
            if (!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                secondaryItems = MenuManager.getInstance().buildItems(tableId, MenuManager.getInstance().findCollectionById(activeMenu.getId()), true);
                primaryItems = MenuManager.getInstance().buildItems(tableId, MenuManager.getInstance().findCollectionById(activeMenu.getId()), false);
            } else {
                secondaryItems = new LinkedList();
                primaryItems = MenuManager.getInstance().buildGridItems(tableId, MenuManager.getInstance().findCollectionById(activeMenu.getId()));
            }
        }
        MenuManager.getInstance().collectButtons(activeMenu);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.f);
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.e);
        setHasOptionsMenu(true);
        setupRecyclerViews();

        // Table label: hidden without tables or when the table is unknown. With
        // setting_disp_table_name off the trimmed name is shown, or the label is hidden when it is
        // empty; with it on the description is shown, falling back to the trimmed name.
        if (!Prefs.getBoolean("without_table_preference")) {
            boolean displayTableName = Prefs.getBoolean("setting_disp_table_name");
            SectionTable selectedTable = SectionManager.getInstance().getTableById(tableId);
            if (selectedTable != null) {
                if (!displayTableName) {
                    if (!selectedTable.getTrimmedName().isEmpty()) {
                        binding.tableName.setText(getString(R.string.b8) + ": " + selectedTable.getTrimmedName());
                    } else {
                        binding.tableName.setVisibility(View.GONE);
                    }
                } else if (!selectedTable.getDescription().isEmpty()) {
                    binding.tableName.setText(getString(R.string.b8) + ": " + selectedTable.getDescription());
                } else {
                    binding.tableName.setText(getString(R.string.b8) + ": " + selectedTable.getTrimmedName());
                }
            } else {
                binding.tableName.setVisibility(View.GONE);
            }
        } else {
            binding.tableName.setVisibility(View.GONE);
        }
        configureLayoutManagers();

        return binding.getRoot();
    }

    /**
     * Dismisses an open table switch dialog so it does not outlive the view, then logs the event.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }

        EventLogManager.getInstance(getActivity()).logEvent(10, MenuFragment.class.getSimpleName());
    }

    /**
     * Same steps as unregisterStatusReceiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Layouts are recomputed on each resume, which also rebuilds the adapters.
     */
    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getScreenTracker().trackScreen(getClass().getSimpleName(), getActivity());
        updateEmptyText();
        configureLayoutManagers();
    }

    /**
     * Long press from the list adapter; positions refer to listModeItems.
     */
    @Override
    public void onItemLongClick(int position) {
        MenuGridItem selectedGridItem = (MenuGridItem) listModeItems.get(position);
        if (selectedGridItem.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY || selectedGridItem.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM) {
            showQuantityDialog(position, anchorView);
        }
    }

    /**
     * Hides the sale bar at once, without the collapse animation used elsewhere.
     */
    public void hideSaleView() {
        if (binding != null) {
            if (binding.saleView != null && binding.saleView.getVisibility() == View.VISIBLE) {
                binding.saleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tap while open closes the panel; opening happens only while panelIdle is true, so not
     * during a hide animation. Opening shows the overlay, whose tap calls hideSubPanel.
     */
    public void togglePanel() { // Ürün grupları açılıp kapanıyor
        if (binding == null) return; // Binding null ise return

        if (panelOpen) {
            hideSubPanel();
        } else if (panelIdle) {
            if (binding.panelOverlay != null) {
                binding.panelOverlay.setVisibility(View.VISIBLE);
            }
            panelOpen = true;
            if (binding.categoryRecycler != null) { // Null check
                if (binding.categoryRecycler.isAnimating()) {
                    binding.categoryRecycler.clearAnimation();
                }
                binding.categoryRecycler.setVisibility(View.VISIBLE);
                Animation dimAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.g);
                binding.dimView.startAnimation(dimAnimation);
                binding.categoryRecycler.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * A non-empty query assigns new lists from searchButtons, with groups after items in list
     * mode, leaving the snapshot untouched. An empty query puts the snapshot references back
     * without clearing them.
     */
    public void filterItems(String query) {
        // Fragment attach kontrolü
        if (getActivity() == null) return;

        if (query.length() > 0) {
            if (listMode) {
                this.listModeItems = MenuManager.getInstance().searchButtons(query, false);
                LinkedList secondaryItems = MenuManager.getInstance().searchButtons(query, true);
                this.listModeItems.addAll(this.listModeItems.size(), secondaryItems);
                refreshLists();
            } else {
                this.primaryItems = MenuManager.getInstance().searchButtons(query, false);
                this.secondaryItems = MenuManager.getInstance().searchButtons(query, true);
                refreshLists();
            }
        } else {
            binding.emptyText.setVisibility(View.GONE);
            if (listMode) {
                listModeItems = savedListItems;
            } else {
                primaryItems = savedPrimaryItems;
                secondaryItems = savedSecondaryItems;
            }
            refreshLists();
        }
    }

    /**
     * Supplies the options menu listener and the callbacks for options, action, sale bar taps and
     * decreasing sales.
     */
    public void setListeners(OnCreateOptionMenuListener onCreateOptionMenuListener, MenuFragmentListener fragmentListener) {
        this.optionMenuListener = onCreateOptionMenuListener;
        this.fragmentListener = fragmentListener;
    }

    /**
     * Called through orderListener after a sale is added or changed: expands a hidden sale bar,
     * keeps the sale and its item for the decrease button, redraws the bar and has OrderActivity
     * update its basket menu items.
     */
    @Override
    public void onTableSaleSelected(TableSale tableSale, MenuGridItem pendingGridItem) {
        if (binding.saleView.getVisibility() == View.GONE) {
            Utils.expand(binding.saleView);
        }

        this.selectedSale = tableSale;
        this.pendingItem = pendingGridItem;
        updateSelectedSaleView();

        ((OrderActivity) getActivity()).updateBasketMenuItems();
    }
}
