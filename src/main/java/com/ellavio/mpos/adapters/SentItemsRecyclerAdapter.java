/*
 * Shows the sales of an already sent order as RecyclerView rows and routes each row action either
 * to local edits or to background lock and unlock requests. The constructor first drops
 * zero-quantity sales from the shared OrderEntity and keeps deep copies of them. onBindViewHolder
 * builds each row's text and sets button visibility from the sale type and the user's rights, then
 * wires click handlers that call the private helpers. Local changes go out through
 * SentItemAdapterListener, and the async tasks report back through messageHandler. The order list,
 * lockedItemDescription and selectedPosition are shared by these paths.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.OrderOperationType;
import com.quavarel.order.SentOrderBottomSheetDialog;
import com.ellavio.mpos.activities.ExhibitionViewActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.ListLockedPosBasketItemsAsync;
import com.ellavio.mpos.asynctasks.UnlockPosBasketItemAsync;
import com.ellavio.mpos.controls.ApplyDiscountDialog;
import com.ellavio.mpos.controls.ChangePriceDialog;
import com.ellavio.mpos.controls.ChangeQuantityDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.KitchenNoteDialog;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.UnlockPosBasketResponse;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the RecyclerView adapter, as the click listener for every row container, and as the
 * listener of the bottom sheet opened from a local sale's status icon.
 */
public class SentItemsRecyclerAdapter extends RecyclerView.Adapter<SentItemsRecyclerAdapter.SentViewHolder>
        implements View.OnClickListener, SentOrderBottomSheetDialog.OrderBottomSheetItemListener{

    Context context;
    /**
     * The same OrderEntity the caller passed in, so removals and quantity, price or discount edits
     * made here change the caller's order directly.
     */
    private OrderEntity order;
    private SentItemAdapterListener listener;
    private String orderId;
    /**
     * Adapter position of the highlighted row, or RecyclerView.NO_POSITION when none is selected;
     * only onClick changes it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OrderActivity activity;
    /**
     * Holds deep copies of the zero-quantity sales removed by the constructor; getRemovedSales
     * returns this list itself.
     */
    private ArrayList removedSales = new ArrayList();
    /**
     * Description of the sale whose lock request is running; it is set before a
     * ListLockedPosBasketItemsAsync starts and cleared by the handler's 76 and 87 cases.
     */
    private String lockedItemDescription = "";

    public SentItemsRecyclerAdapter(Context context, OrderActivity activity, OrderEntity orderEntity, SentItemAdapterListener listener, String orderId) {
        this.context = context;
        this.activity = activity;
        this.order = orderEntity;
        this.listener = listener;
        this.orderId = orderId;
        removedSales.clear();

        int index = 0;
        // The loop runs once per original element, but index only moves past kept sales, because a
        // removal shifts the next sale into the same slot. For quantities [2,0,0,3]: index 0 is
        // kept, then index 1 is removed twice, then 3 is kept at index 1, leaving [2,3].
        for (int i = 0, size = this.order.getTableSales().size(); i < size; i++) {
            if (this.order.getTableSales().get(index).getQuantity() == 0) {
                // The copy is taken before the removal, so getRemovedSales still has the full sale
                // after it leaves the order.
                removedSales.add(Utils.deepCopy(this.order.getTableSales().get(index)));

                this.order.removeTableSalesItem(index);

                // Unless the "without_table_preference" flag is set, the order manager and the
                // order cache are refreshed after each removal, not once after the loop.
                if(!Prefs.getBoolean("without_table_preference"))
                {
                    OrderManager.getInstance().removeEntity(orderId, order);
                    CacheOrderManager.getInstance().updateOrder(this.order);
                }
            } else {
                index = index + 1;
            }
        }
    }

    /**
     * A negative index such as NO_POSITION, which getAdapterPosition returns for a holder not yet
     * laid out, falls back to the first sale.
     */
    private TableSale getSaleAt(int index) {
        if (index > -1) {
            return order.getTableSales().get(index);
        } else {
            return order.getTableSales().get(0);
        }
    }

    /**
     * Both branches add one unit. Afterwards the listener gets the changed order and every row is
     * rebound, so totals and quantities redraw together.
     */
    private void increaseQuantity(TableSale sale, MenuButton menuButton) {
        if (sale.getArticleId() != null && menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            sale.increaseNumOfItemByOne();
        } else {
            sale.increaseNumOfItemByOne();
        }
        if (listener != null) {
            listener.onOrderChanged(order);
        }

        notifyDataSetChanged();
    }

    /**
     * Called from the ChangeQuantityDialog opened by tapping a quantity. It sets the quantity to
     * the value chosen there, then informs the listener and rebinds all rows, just as
     * increaseQuantity does.
     */
    final void updateQuantity(TableSale sale, MenuButton menuButton, int newQuantity) {
        if (sale.getArticleId() != null && menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            sale.setQuantity(newQuantity);
        } else {
            sale.setQuantity(newQuantity);
        }
        if (listener != null) {
            listener.onOrderChanged(order);
        }

        notifyDataSetChanged();
    }

    private void sendSale(TableSale sale) {
        // A request tied to the table is tried first. If the order manager returns null, a
        // single-sale request is built from a deep copy of the order, so that builder never works
        // on this adapter's list.
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildRequestForSaleOfTable(orderId, sale, false);
        if (sendPosOrderRequest == null) {
            sendPosOrderRequest = OrderManager.getInstance().buildRequestForSingleSale((OrderEntity) Utils.deepCopy(order), orderId, sale, false);
        }
        if (listener != null) {
            listener.onSendRequested(sendPosOrderRequest, sale);
        }
    }

    /**
     * Only the promo check affects the view: a promotional free sale has its badge hidden.
     */
    private void applyRestrictions(SentViewHolder viewHolder, TableSale currentSale) {
        boolean isEmployeeAllowedEditOrder = UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder();
        boolean isFreeSale = !currentSale.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());
        boolean isOutOfStock = currentSale.isOutOfStock();
        if (OrderManager.getInstance().isPromoFreeSale(currentSale)) {
            viewHolder.badge.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this adds another sale of the same article through
     * OrderManager.addSaleFromMenu and shows the "item added" toast with the sale description.
     */
    private void removeSaleItem(TableSale sale) {
        OrderManager.getInstance().addSaleFromMenu(order.getId(), sale.getArticleId(), sale);
        Utils.showLongToast(String.format(context.getString(R.string.item_added_format), sale.getDescription()));
    }

    private void addKitchenNote(TableSale sale) {
        new KitchenNoteDialog(context, sale, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave() {
                // After a note is saved, the listener is told to select all and every row is
                // rebound, so the new extra description shows under the item.
                listener.onSelectAllChanged(true);
                notifyDataSetChanged();
            }
        }).show();
    }

    private void applyDiscount(TableSale sale) {
        new ApplyDiscountDialog(context, sale, sale.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDiscountApplied(Double newDiscount) {
                // calculate new price
                double basePrice = sale.getBackupUnitPrice() != null ? sale.getBackupUnitPrice() : sale.getUnitPrice();
                sale.setUnitPrice(basePrice * ((100f - newDiscount) / 100f));
                sale.setWaiterPadDiscountPercentage(newDiscount);

                // call listener
                if (listener != null) {
                    // No rebind happens here; the listener receives the order with the status flag
                    // true and handles the refresh.
                    listener.onOrderStatusChanged(order, true);
                }
            }
        }).show();
    }

    private void sendPriceChange(TableSale sale) {
        // create send request
        SendPosOrderRequest request = OrderManager.getInstance().buildRequestForSale(order, orderId, sale);
        if (listener != null) {
            listener.onRequestSent(request, sale);
        }
    }

    private void changeModifier(TableSale sale, int position) {
        // A local sale opens the modifier picker only when its menu button has at least one
        // modifier; otherwise nothing happens.
        if (OrderManager.getInstance().isLocalSale(sale)) {
            MenuButton button = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
            if (button != null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {
                if (listener != null) {
                    listener.onButtonClicked(button, sale, order, position);
                }
            }
        } else {
            String articleId = "";
            NonHorecaItemType articleType = null;
            // The first non-null external id wins, in this order: organised visit, culture event
            // reservation, rental line, activity entry. If none is set, the request goes out with
            // an empty id and a null type.
            if (sale.getOrganisedVisitId() != null) {
                articleId = sale.getOrganisedVisitId();
                articleType = NonHorecaItemType.EXHIBITION_TYPE;
            } else if (sale.getCultureEventReservationId() != null) {
                articleId = sale.getCultureEventReservationId();
                articleType = NonHorecaItemType.CULTURE_EVENT_TYPE;
            } else if (sale.getRentalLineId() != null) {
                articleId = sale.getRentalLineId();
                articleType = NonHorecaItemType.LETTING_TYPE;
            } else if(sale.getActivityEntryId()!=null)
            {
                articleId = sale.getActivityEntryId();
                articleType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;
            }

            lockedItemDescription = sale.getDescription();

            // The lock listing runs in the background, and its outcome arrives as a message on
            // messageHandler, not as a return value.
            new ListLockedPosBasketItemsAsync(context,messageHandler, articleType, articleId, sale).execute(OrderManager.getInstance().buildListLockRequest(orderId));
        }
    }

    private void showChangePriceDialog(TableSale sale) {
        ChangePriceDialog dialog = new ChangePriceDialog(context, sale, new ChangePriceDialog.ChangePriceDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onPriceChanged() {
                // create send request
                sendPriceChange(sale);
            }
        });
        dialog.show();
    }

    private void decreaseQuantity(TableSale sale) {
        sale.decreaseNumOfItemByOne();
        if (listener != null) {
            listener.onOrderChanged(order);
        }

        notifyDataSetChanged();
    }

    private void confirmUnlockSale(TableSale sale)
    {
        // Asks for confirmation before anything is deleted; cancelling does nothing.
        new CommonConfirmDialog(context, LanguageManager.getInstance().getDeleteItem(), sale.getDescription()+" "+LanguageManager.getInstance().getMsgRemoveItem(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (OrderManager.getInstance().isLocalSale(sale)) {
                    // A local sale is not unlocked here but sent again through sendSale, so the
                    // order manager and the listener handle its removal.
                    sendSale(sale);
                }
                else
                {
                    String articleId = "";
                    NonHorecaItemType articleType = null;
                    // Chooses the id in this order: organised visit, culture event, reservation,
                    // rental header, activity entry, fitness day reservation. The reservation and
                    // fitness branches keep a null type, and the rental branch tests the header id
                    // but sends the rental line id.
                    if (sale.getOrganisedVisitId() != null) {
                        articleId = sale.getOrganisedVisitId();
                        articleType = NonHorecaItemType.EXHIBITION_TYPE;
                    } else if (sale.getCultureEventReservationId() != null) {
                        articleId = sale.getCultureEventReservationId();
                        articleType = NonHorecaItemType.CULTURE_EVENT_TYPE;
                    } else if(sale.getReservationId()!=null)
                    {
                        articleId = sale.getReservationId();
                    } else if(sale.getRentalHeaderId()!=null)
                    {
                        articleId = sale.getRentalLineId();
                        articleType = NonHorecaItemType.LETTING_TYPE;
                    } else if(sale.getActivityEntryId()!=null)
                    {
                        articleId = sale.getActivityEntryId();
                        articleType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;
                    }
                    else if(sale.getFitnessActivityDayReservationId()!=null)
                    {
                        articleId = sale.getFitnessActivityDayReservationId();
                    }
                    ArrayList<NonHorecaItemType> articleTypes = new ArrayList<>();
                    ArrayList<String> articleIds = new ArrayList<>();
                    articleTypes.add(articleType);
                    articleIds.add(articleId);
                    
                    // Sends one type and one id as single-element lists. Success or failure comes
                    // back through messageHandler as the 85 or 84 message.
                    new UnlockPosBasketItemAsync(context, messageHandler, articleTypes, articleIds, orderId).execute(OrderManager.getInstance().buildListLockRequest(orderId));
                }
            }
        }).show();
    }

    public ArrayList getRemovedSales() {
        return removedSales;
    }

    @Override
    public void onBindViewHolder(SentViewHolder viewHolder, int position) {
        // The holder's own adapter position is used instead of the position parameter, so a
        // NO_POSITION value is mapped by getSaleAt to the first sale.
        int adapterPosition = viewHolder.getAdapterPosition();
        final TableSale currentSale = getSaleAt(adapterPosition);
        applyRestrictions(viewHolder, currentSale);

        viewHolder.descriptionText.setText(currentSale.getDescription());

        int quantity = currentSale.getQuantity();
        // Quantities are padded to two digits, so 5 shows as "05". String.format("%02d", -3) would
        // give "-3", so values from -1 to -9 are built by hand as "-03". From -10 down, the plain
        // format already gives two digits, such as "-12".
        if (quantity >= 0) {
            viewHolder.quantityText.setText(String.format("%02d", quantity));
        } else if (quantity > -10) {
            viewHolder.quantityText.setText("-0" + quantity * -1);
        } else {
            viewHolder.quantityText.setText(String.format("%02d", quantity));
        }
        // Rental sales show the currency suffix before their formatted amount. Other sales show
        // their total price with currency.
        if (currentSale.getRentalLineId() != null) {
            viewHolder.priceText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(currentSale.getAmount()));
        } else {
            viewHolder.priceText.setText(
                    String.valueOf(currentSale.getTotalPriceWithCurrency(false))
            );
        }

        String modifiers = "";
        if (currentSale.getModifiers() != null && currentSale.getModifiers().size() > 0) {
            // The first modifier starts with two tabs and each later one starts on a new line with
            // two tabs. Notes, the voucher label and the discount percentage then follow, each on
            // its own line.
            modifiers += "" + "\t\t";
            for (int i = 0, size = currentSale.getModifiers().size(); i < size; i++) {
                if (i != 0) modifiers += "\n\t\t";
                modifiers += currentSale.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }
        String notes = currentSale.getExtraDescription();
        // length() is called on the notes directly, so this path expects getExtraDescription to
        // return a non-null string.
        if (notes.length() > 0) {
            if (modifiers.length() > 0) {
                modifiers += "\n";
            }
            modifiers += notes;
        }
        Map<?, ?> voucherCodes = order.getVoucherCodes();
        if (voucherCodes != null && voucherCodes.size() > 0) {
            // Voucher map values are compared with the sale id for local sales and with the
            // organised visit id for external ones.
            if (OrderManager.getInstance().isLocalSale(currentSale)) {
                if (voucherCodes.values().contains(currentSale.getId())) {
                    // this item is covered by a voucher code
                    if (modifiers.length() > 0) {
                        modifiers += "\n";
                    }
                    modifiers += context.getString(R.string.voucher_code);
                }
            } else if (voucherCodes.values().contains(currentSale.getOrganisedVisitId())) {
                if (modifiers.length() > 0) {
                    modifiers += "\n";
                }
                modifiers += context.getString(R.string.voucher_code);
            }
        }
        if (currentSale.getWaiterPadDiscountPercentage() != null && currentSale.getWaiterPadDiscountPercentage() > 0) {
            if (modifiers.length() > 0) {
                modifiers += "\n";
            }
            modifiers += currentSale.getWaiterPadDiscountPercentage() + "%";
        }
        viewHolder.modifiersText.setText(modifiers);
        // The modifiers line is hidden when nothing was added, so a plain item takes no extra
        // space.
        if (viewHolder.modifiersText.getText().length() > 0) {
            viewHolder.modifiersText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.modifiersText.setVisibility(View.GONE);
        }
        // Looked up once per bind and captured by the click handlers below, so those handlers act
        // on the article shown in this row.
        final MenuButton menuButton = MenuManager.getInstance().findButtonByArticleId(currentSale.getArticleId());

        if (OrderManager.getInstance().isLocalSale(currentSale)) {
            if (menuButton != null && menuButton.getArticleModifierCollection()!=null && menuButton.getArticleModifierCollection().size()>0) {
                viewHolder.decreaseButton.setVisibility(View.GONE);
                viewHolder.increaseButton.setVisibility(View.GONE);
            }
            else {
                viewHolder.decreaseButton.setVisibility(View.VISIBLE);
                viewHolder.increaseButton.setVisibility(View.VISIBLE);
            }
            // The "add one more" button appears only when the article is still present in the
            // menu.
            if (MenuManager.getInstance().findButtonByArticleId(currentSale.getArticleId()) != null) {
                viewHolder.removeButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.removeButton.setVisibility(View.GONE);
            }

            // This check runs last, so a user without the edit right never sees the quantity
            // buttons, and articles with modifiers keep them hidden.
            if (!UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                viewHolder.increaseButton.setVisibility(View.GONE);
                viewHolder.decreaseButton.setVisibility(View.GONE);
            } else if (menuButton == null || menuButton.getArticleModifierCollection() == null || menuButton.getArticleModifierCollection().size() == 0) {
                viewHolder.increaseButton.setVisibility(View.VISIBLE);
                viewHolder.decreaseButton.setVisibility(View.VISIBLE);
            }
            viewHolder.statusIcon.setImageResource(R.drawable.ic_sent_item_local);
        } else {
            // External sales cannot be edited from this list, so all quantity and add buttons are
            // hidden, and only the status icon and the delete button can act on them.
            viewHolder.decreaseButton.setVisibility(View.GONE);
            viewHolder.removeButton.setVisibility(View.GONE);
            viewHolder.increaseButton.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.ic_sent_item_external);
        }

        // Delete visibility depends only on the employee configuration, for both local and
        // external sales.
        if(UserManager.getInstance().getUserEntity().getEmployeeConfiguration().isCanDeleteArticles())
        {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled row never keeps handlers that point
        // at the sale it showed before.
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSaleItem(currentSale);
            }
        });

        viewHolder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseQuantity(currentSale, menuButton);
            }
        });

        viewHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decreaseQuantity(currentSale);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deleting the last remaining sale is passed to the activity as a deletion of the
                // whole order instead of a single unlock.
                if (order.getTableSales().size() == 1) {
                    activity.confirmDeleteOrder();
                } else {
                    confirmUnlockSale(currentSale);
                }

            }
        });

        viewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // External sales start a lock listing, just as changeModifier does. Local sales
                // open the bottom sheet, whose choices come back to onOrderItemAction with the
                // row's current position.
                if(!OrderManager.getInstance().isLocalSale(currentSale))
                {
                    String articleId = "";
                    NonHorecaItemType articleType = null;
                    if (currentSale.getOrganisedVisitId() != null) {
                        articleId = currentSale.getOrganisedVisitId();
                        articleType = NonHorecaItemType.EXHIBITION_TYPE;
                    } else if (currentSale.getCultureEventReservationId() != null) {
                        articleId = currentSale.getCultureEventReservationId();
                        articleType = NonHorecaItemType.CULTURE_EVENT_TYPE;
                    } else if(currentSale.getRentalLineId()!=null)
                    {
                        articleId = currentSale.getRentalLineId();
                        articleType = NonHorecaItemType.LETTING_TYPE;
                    } else if(currentSale.getActivityEntryId()!=null)
                    {
                        articleId = currentSale.getActivityEntryId();
                        articleType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;
                    }

                    lockedItemDescription = currentSale.getDescription();

                    new ListLockedPosBasketItemsAsync(context,messageHandler, articleType, articleId, currentSale).execute(OrderManager.getInstance().buildListLockRequest(orderId));
                }
                else {
                    new SentOrderBottomSheetDialog(context, getSaleAt(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition(), SentItemsRecyclerAdapter.this).show();
                }
            }
        });

        if (OrderManager.getInstance().isLocalSale(currentSale)) {
            viewHolder.quantityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An article with modifiers opens the modifier flow instead of a quantity
                    // dialog. Without modifiers, the dialog appears only if the user may change
                    // quantities; otherwise the tap does nothing.
                    if (menuButton!=null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
                        if (listener != null) {
                            listener.onButtonClicked(menuButton, currentSale, order, viewHolder.getAdapterPosition());
                        }
                    } else {
                        if (UserManager.getInstance().getUserRights().isEmployeeAllowedChangeQuantityOrder()) {
                            // The dialog starts at the sale's current quantity, and a confirmed
                            // value goes to updateQuantity.
                            new ChangeQuantityDialog(context, currentSale.getQuantity(), new ChangeQuantityDialog.ChangeQuantityListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onQuantityChanged(int newQuantity) {
                                    updateQuantity(currentSale, menuButton, newQuantity);
                                }
                            }).show();
                        }
                    }
                }
            });
        } else {
            // The listener is cleared so a recycled external row does not keep a local row's
            // quantity handler.
            viewHolder.quantityText.setOnClickListener(null);
        }
    }

    /**
     * Runs on the thread that builds the adapter and receives the results of the lock and unlock
     * tasks. Each case is chosen by the message's what value, and any other value is ignored.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what)
            {
                case 76:
                    lockedItemDescription = "";
                    break;

                case 87:
                    // This case expects obj to be a list of basket items and opens
                    // ExhibitionViewActivity with the first one, passed under
                    // Global.articleNameKey.
                    ExhibitionResponseBasketItem basketItem = ((ArrayList<ExhibitionResponseBasketItem>) message.obj).get(0);
                    // navigate to exhibition
                    Intent exhibitionsIntent = new Intent(context, ExhibitionViewActivity.class);
                    exhibitionsIntent.putExtra(Global.articleNameKey, basketItem);
                    context.startActivity(exhibitionsIntent);
                    Global.applyBackwardTransition(context);

                    lockedItemDescription = "";
                    break;
                case 85:
                    // item unlocked
                    if (Prefs.getBoolean("setting_enable_popup")) {
                        // The "setting_enable_popup" preference decides whether the deletion is
                        // reported in a dialog or in a long toast. After either, the listener
                        // reloads the data.
                        new CommonDialog(context, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getOrderDeleted(), null).show();
                    } else {
                        Utils.showLongToast(LanguageManager.getInstance().getOrderDeleted());
                    }
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                    break;
                case 84:
                    // unlock failed
                    String unlockErrorMessage = LanguageManager.getInstance().getOrderNotPlaced();
                    if (message.obj != null) {
                        UnlockPosBasketResponse response = (UnlockPosBasketResponse) message.obj;
                        if (response.getUnlockBasketItemsResult() != null && !response.getUnlockBasketItemsResult().getIsValid()) {
                            if (response.getUnlockBasketItemsResult().getValidationResult() != null && response.getUnlockBasketItemsResult().getValidationResult().size() > 0 && response.getUnlockBasketItemsResult().getValidationResult().get(0).getValidationResult() != null) {
                                unlockErrorMessage = response.getUnlockBasketItemsResult().getValidationResult().get(0).getValidationResult().getMessage();
                            }
                        }
                    }
                    if (Prefs.getBoolean("setting_enable_popup")) {
                        new CommonDialog(context, LanguageManager.getInstance().getFail(), unlockErrorMessage, null).show();
                    } else {
                        Utils.showLongToast(unlockErrorMessage);
                    }
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public SentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sent_item, parent, false);

        final SentViewHolder viewHolder = new SentViewHolder(view);
        // Every row container shares this adapter as its click listener, and the tag holds the
        // holder so onClick can find the row's position.
        viewHolder.container.setOnClickListener(this);
        viewHolder.container.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onOrderItemAction(TableSale currentSale, int position, OrderOperationType type) {
        // determine which operation and call the appropriate method
        switch (type) {
            case CHANGE_MODIFIER:
                // change modifier
                changeModifier(currentSale, position);
                break;
            case APPLY_DISCOUNT:
                // apply discount
                applyDiscount(currentSale);
                break;
            case ADD_KITCHEN_NOTE:
                // add kitchen notes
                addKitchenNote(currentSale);
                break;
            case CHANGE_PRICE:
                // change price
                showChangePriceDialog(currentSale);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the constructor's removals and any later changes to the
        // order show up in the next layout.
        return order.getTableSales().size();
    }

    @Override
    public void onClick(View v) {
        SentViewHolder viewHolder = (SentViewHolder)v.getTag();

        // The old selection is redrawn before the new one is chosen, so its highlight is cleared.
        if (selectedPosition >= 0)
            notifyItemChanged(selectedPosition);

        // Tapping the selected row again clears the selection. Example: with row 2 selected,
        // tapping 2 gives NO_POSITION, while tapping 4 selects 4.
        if (viewHolder.getAdapterPosition() != selectedPosition) {
            selectedPosition = viewHolder.getAdapterPosition();
        } else {
            selectedPosition = RecyclerView.NO_POSITION;
        }

        notifyItemChanged(viewHolder.getAdapterPosition());

        // Only selecting the last row asks the listener to scroll, so that row can come fully into
        // view.
        if (selectedPosition == (getItemCount() - 1)) {
            if (listener != null) {
                listener.scrollToItem(selectedPosition);
            }
        }
    }

    /**
     * Finds each row's child views once when the holder is created, so binding does not search the
     * layout again.
     */
    static class SentViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView descriptionText;
        TextView priceText;
        TextView quantityText;
        TextView modifiersText;
        View increaseButton;
        View decreaseButton;
        View deleteButton;
        View removeButton;
        ImageView statusIcon;
        /**
         * Hidden by applyRestrictions for promotional free sales.
         */
        View badge;
        /**
         * Given an empty click handler on each bind.
         */
        View infoButton;

        private SentViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.sent_item_container);
            descriptionText = (TextView) v.findViewById(R.id.sent_item_description);
            priceText = (TextView) v.findViewById(R.id.sent_item_price);
            quantityText = (TextView) v.findViewById(R.id.sent_item_quantity);
            modifiersText = (TextView) v.findViewById(R.id.sent_item_modifiers);
            increaseButton = v.findViewById(R.id.sent_item_increase);
            decreaseButton = v.findViewById(R.id.sent_item_decrease);
            deleteButton = v.findViewById(R.id.sent_item_delete);
            infoButton = v.findViewById(R.id.sent_item_info);
            removeButton = v.findViewById(R.id.sent_item_remove);
            statusIcon = (ImageView)v.findViewById(R.id.sent_item_status);
            badge = v.findViewById(R.id.sent_item_badge);
        }
    }
}
