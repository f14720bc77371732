/*
 * Shows the already-sent lines of an order in a RecyclerView and lets staff re-send, delete or
 * discount them. The constructor first moves every zero-quantity line out of the order's sale list
 * into zeroQuantitySales. If the without_table_preference flag is off, it also persists the order
 * through OrderManager and CacheOrderManager. Binding fills each row from the TableSale at that
 * position. Actions change the shared order list in place or send requests through
 * GKSSentItemsAdapterListener. Negative-quantity lines count as offsets against positive lines of
 * the same article, and that total decides which actions a row offers.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.GKSSentOrderBottomSheetDialog;
import com.quavarel.order.OrderOperationType;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.ApplyDiscountDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.KitchenNoteDialog;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

/**
 * Serves as the click listener for every row container and as the item listener for the bottom
 * sheet it opens, so both routes come back to this adapter.
 */
public class GKSSentItemsRecyclerAdapter extends RecyclerView.Adapter<GKSSentItemsRecyclerAdapter.SentViewHolder> implements View.OnClickListener, GKSSentOrderBottomSheetDialog.OrderBottomSheetItemListener {

    private Context context;
    private OrderActivity activity;
    private OrderEntity order;
    private GKSSentItemsAdapterListener listener;
    /**
     * A value of -1 means no row is selected yet, so onClick has no earlier row to redraw.
     */
    private int selectedPosition = -1;
    private String orderId;

    /**
     * Raw list filled only by the constructor. getZeroQuantitySales returns this same instance to
     * callers.
     */
    private ArrayList zeroQuantitySales = new ArrayList();

    public GKSSentItemsRecyclerAdapter(Context context, OrderActivity activity, OrderEntity order, GKSSentItemsAdapterListener listener, String orderId) {
        this.context = context;
        this.activity = activity;
        this.order = order;
        this.listener = listener;
        this.orderId = orderId;

        int i = 0;
        // The count is read before any removal, so the loop runs once per original line even
        // though the list shrinks as it goes.
        int saleCount = order.getTableSales().size();

        // runs once per original item; i only advances past items that are kept
        for (int n = 0; n < saleCount; n++) {
            // The index is i, not n, because removeTableSalesItem shifts later lines left. For
            // quantities [0,2,0]: n=0 removes index 0, leaving [2,0]; n=1 keeps index 0 and i
            // becomes 1; n=2 removes index 1, leaving [2].
            if (order.getTableSales().get(i).getQuantity() == 0) {

                //remove from the order and save to the zeroQuantitySales array
                zeroQuantitySales.add(Utils.deepCopy(order.getTableSales().get(i)));
                order.removeTableSalesItem(i);

                // Persistence runs once for each removed line, not once after the loop, and it is
                // skipped entirely when the preference is set.
                if (!Prefs.getBoolean("without_table_preference")) {
                    //update the order entity
                    OrderManager.getInstance().removeEntity(orderId, order);
                    CacheOrderManager.getInstance().updateOrder(order);
                }
            } else {
                i++;
            }
        }
    }

    /**
     * Only the confirm path acts, by handing the line to sendSaleChange. Cancel leaves the order
     * untouched.
     */
    private void confirmSale(final TableSale sale, final int position) {
        new CommonConfirmDialog(context, LanguageManager.getInstance().getDeleteItem(), sale.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                //send the tableSale with a change quantity to the server
                sendSaleChange(sale, position);
            }
        }).show();
    }

    /**
     * Sums the quantities of sales whose getArticleId() equals id, negative lines included. A line of 3
     * with a -3 counterpart totals 0.
     */
    private int countQuantityByArticleId(String id) {
        int count = 0;
        for (int j=0;j<order.getTableSales().size();j++) {
            if (id.equals(order.getTableSales().get(j).getArticleId())) {
                count += order.getTableSales().get(j).getQuantity();
            }
        }

        return count;
    }

    /**
     * The lock icon is only ever hidden here, when OrderManager reports a promo-free sale; this
     * method never makes it visible.
     */
    private void updateEditVisibility(SentViewHolder holder, TableSale sale) {
        UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder();
        sale.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());
        sale.isOutOfStock();

        if (OrderManager.getInstance().isPromoFreeSale(sale)) {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the article again through OrderManager under order.getId(), using the shown line as the
     * template. It then toasts the description formatted into string resource f.
     */
    private void confirmSaleAction(final TableSale sale) {
        OrderManager.getInstance().addSaleFromMenu(order.getId(), sale.getArticleId(), sale);
        Utils.showLongToast(String.format(context.getString(R.string.f), sale.getDescription()));
    }

    /**
     * On save, the listener is told to select all, and every row is redrawn so the new note can
     * appear.
     */
    private void showKitchenNoteDialog(TableSale sale) {
        KitchenNoteDialog noteDialog = new KitchenNoteDialog(context, sale, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onCancel() {
                //canceled
            }

            @Override
            public void onSave() {
                listener.onSelectAll(true);
                notifyDataSetChanged();
            }
        });
        noteDialog.show();
    }

    private void showApplyDiscountDialog(final TableSale s, final int position) {
        ApplyDiscountDialog discountDialog = new ApplyDiscountDialog(context, s, s.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onCancel() {
                //canceled
            }

            @Override
            public void onDiscountApplied(Double newDiscountValue) {
                //confirmed new price
                double newPriceValue = s.getBackupUnitPrice() * ((100-newDiscountValue)/100); //new price

                s.setUnitPrice(newPriceValue);
                s.setWaiterPadDiscountPercentage(newDiscountValue);

                // Passing s.getId() excludes s itself. The matching negative line gets the same
                // price and percentage, so the two lines still offset each other exactly.
                TableSale negativeSale = findNegativeSale(s.getArticleId(), s.getId());
                if (negativeSale != null) {
                    negativeSale.setUnitPrice(newPriceValue);
                    negativeSale.setWaiterPadDiscountPercentage(newDiscountValue);
                }

                if (listener != null) {
                    listener.onPartialToggle(true);
                }
            }
        });

        discountDialog.show();
    }

    private void openModifierSelection(TableSale sale, SentViewHolder sentViewHolder) {
        MenuButton mb = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
        // Forwards to the listener only when the article's menu button has at least one modifier;
        // without modifiers, nothing happens.
        if (mb.getArticleModifierCollection() != null && mb.getArticleModifierCollection().size() > 0) {
            if (listener != null) {
                listener.onItemAction(mb, sale, order, sentViewHolder.getAdapterPosition());
            }
        }
    }

    /**
     * Two lines match when they share the article id and have opposite quantities, such as 2 and
     * -2. If both carry modifier lists, the lists must be the same size, and each modifier of sale
     * must find a partner in s. A partner matches by article id ignoring case, or failing that by
     * description and value description ignoring case. If either list is null, the quantities
     * alone decide.
     */
    private boolean isMatchingSale(TableSale sale, TableSale s) {
        boolean isEqual = false;

        if (sale.getArticleId() != null && sale.getArticleId().equals(s.getArticleId())) {
            if (sale.getQuantity() == s.getQuantity()*-1) {
                if (sale.getModifiers() != null && s.getModifiers() != null) {
                    if (sale.getModifiers().size() == s.getModifiers().size()) {
                        isEqual = true;
                        for (Modifier mOne : sale.getModifiers()) {
                            boolean oneIsEqual = false;
                            for (Modifier mTwo : s.getModifiers()) {
                                //check by articleId
                                if (mOne.getArticleId() != null && mTwo.getArticleId() != null && mOne.getArticleId().equalsIgnoreCase(mTwo.getArticleId())) {
                                    oneIsEqual = true;
                                    break;
                                } else if (mOne.getArticleModifierDescription().equalsIgnoreCase(mTwo.getArticleModifierDescription()) && mOne.getArticleModifierValueDescription().equalsIgnoreCase(mTwo.getArticleModifierValueDescription())) {
                                    oneIsEqual = true;
                                    break;
                                }
                            }

                            if (!oneIsEqual) {
                                isEqual = false;
                                break;
                            }
                        }
                    }
                } else {
                    isEqual = true;
                }
            }
        }

        return isEqual;
    }

    /**
     * Does nothing to the order unless the article's lines still total above zero. It either
     * appends a new -1 copy without an item id or adjusts the existing negative line. The listener
     * is notified and all rows are redrawn either way.
     */
    private void removeOneItem(TableSale sale) {
        if (countQuantityByArticleId(sale.getArticleId()) > 0) {
            if (findNegativeSale(sale.getArticleId(), sale.getId()) == null) {
                TableSale s = (TableSale)Utils.deepCopy(sale);
                s.removeItemId();
                s.setQuantity(-1);
                order.getTableSales().add(s);
            } else {
                findNegativeSale(sale.getArticleId(), sale.getId()).decreaseNumOfItemByOneNegative();
            }
        }

        if (listener != null) {
            listener.onOrderUpdated(order);
        }

        notifyDataSetChanged();
    }

    /**
     * The adapter position is read at click time, not bind time. The confirmation is shown only
     * while the line is still unoffset.
     */
    private void confirmDeleteIfNeeded(TableSale sale, SentViewHolder holder) {
        if (hasMatchingNegativeSale(sale, holder.getAdapterPosition())) {
            confirmSale(sale, holder.getAdapterPosition());
        }
    }

    /**
     * Returns the first line with the same article id and a quantity below zero whose id is null
     * or differs from id. It returns the list element itself, so changes to it change the order.
     */
    private TableSale findNegativeSale(String articleId, String id) {
        for (int j=0;j<order.getTableSales().size();j++) {
            if (order.getTableSales().get(j).getArticleId() !=null && order.getTableSales().get(j).getArticleId().equals(articleId) && (order.getTableSales().get(j).getId() == null || !order.getTableSales().get(j).getId().equals(id)) && order.getTableSales().get(j).getQuantity() < 0) {
                return order.getTableSales().get(j);
            }
        }

        return null;
    }

    /**
     * Positions index straight into the order's sale list, so any insert or removal shifts what a
     * given position refers to.
     */
    private TableSale getSale(int position) {
        return order.getTableSales().get(position);
    }

    private void addItem(TableSale sale, MenuButton mb) {
        //add the sale if it has modifiers or keep adding to the current item quantity
        if (mb.getArticleModifierCollection() != null && mb.getArticleModifierCollection().size() > 0) {
            TableSale s = (TableSale)Utils.deepCopy(sale);
            s.removeItemId();
            order.getTableSales().add(s);
        } else {
            sale.increaseNumOfItemByOne();
        }

        if (listener != null) {
            listener.onOrderChanged(order);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true when s is not yet offset. With modifiers, that means no other negative line
     * with modifiers matches it under isMatchingSale. Without modifiers, it means the sales
     * sharing s's article id still sum above zero. Delete confirmation and the bottom sheet are offered
     * only then.
     */
    private boolean hasMatchingNegativeSale(TableSale s, int p) {
        boolean matchesOtherSale = true;
        // Only lines with modifiers are compared pairwise. Lines without modifiers are judged by
        // the article total instead.
        if (s.getModifiers() != null && s.getModifiers().size() > 0) {
            matchesOtherSale = false;
            for (int i = 0; i < order.getTableSales().size(); i++) {
                // The row's own position p is skipped. Only negative lines with a modifier list
                // are compared, and the loop stops at the first match. Other lines leave the flag
                // at false, since it resets to false before the loop and a true result breaks out
                // at once.
                if (i != p) {
                    TableSale otherSale = getSale(i);
                    if (otherSale.getQuantity() < 0 && otherSale.getModifiers() != null)
                        matchesOtherSale = isMatchingSale(s, otherSale);
                    if (matchesOtherSale)
                        break;
                }
            }
        } else {
            // A line of 3 plus a -3 line sums to 0, which returns false, so a fully offset article
            // offers no delete or discount.
            return countQuantityByArticleId(s.getArticleId()) > 0;
        }

        return !matchesOtherSale;
    }

    @Override
    public void onBindViewHolder(final SentViewHolder holder, final int position) {
        // The holder's current adapter position is used rather than the position parameter.
        final TableSale sale = getSale(holder.getAdapterPosition());

        //visibility of the lock icon
        updateEditVisibility(holder, sale);

        //fill in the data
        holder.descriptionText.setText(sale.getDescription());

        int quantityInt = sale.getQuantity();

        // %02d counts the sign in the width, so -3 would print as "-3". Negatives down to -9 are
        // padded by hand to "-03". Values of -10 and below, like 12, print as-is. A quantity of 0
        // shows "00".
        if (quantityInt >= 0) {
            holder.quantityText.setText(String.format("%02d", quantityInt));
        } else if (quantityInt > -10){
            holder.quantityText.setText("-0"+(quantityInt*-1));
        } else {
            holder.quantityText.setText(String.format("%02d", quantityInt));
        }

        // A cancelled line with positive quantity has its unit price reset from its menu button,
        // but only when that button is found.
        if (sale.getQuantity() > 0 && sale.isCancelled()) {
            if (MenuManager.getInstance().findButtonByArticleId(sale.getArticleId())!=null) {
                sale.setUnitPrice(MenuManager.getInstance().findButtonByArticleId(sale.getArticleId()).getUnitPrice());
            }
        }

        holder.priceText.setText(String.valueOf(sale.getTotalPriceWithCurrency(false)));

        //check if modifiers need to be added to the extras view
        String extrasDesc = "";
        if (sale.getModifiers() != null && sale.getModifiers().size() > 0) {

            // Each modifier value goes on its own line, indented with two tabs. The extra
            // description, the voucher marker and the discount percentage then follow, each
            // preceded by a newline only when text already exists. For modifiers A and B plus a
            // discount, the result is "\t\tA\n\t\tB\n" followed by the percentage and "%".
            extrasDesc += "" + "\t" + "\t";

            int modCount = sale.getModifiers().size();
            for (int j = 0; j < modCount; j++) {
                if (j != 0) {
                    //append a new line
                    extrasDesc += "\n" + "\t" + "\t";
                }
                extrasDesc += sale.getModifiers().get(j).getArticleModifierValueDescription();
            }
        }

        if (sale.getExtraDescription().length() > 0) {
            if (extrasDesc.length() > 0)
                extrasDesc += "\n";
            extrasDesc += sale.getExtraDescription();
        }

        if (order.getVoucherCodes() != null && order.getVoucherCodes().size() > 0) {
            // Local sales are matched against the voucher code values by sale id. Other sales are
            // matched by organised visit id.
            if (OrderManager.getInstance().isLocalSale(sale)) {
                if ((order.getVoucherCodes().values().contains(sale.getId()))) {
                    if (extrasDesc.length() > 0)
                        extrasDesc += "\n";
                    extrasDesc += context.getString(R.string.t9);
                }
            } else {
                if ((order.getVoucherCodes().values().contains(sale.getOrganisedVisitId()))) {
                    if (extrasDesc.length() > 0)
                        extrasDesc += "\n";
                    extrasDesc += context.getString(R.string.t9);
                }
            }
        }

        // Only a non-null percentage above zero is shown, appended in its string form followed by
        // a percent sign.
        if (sale.getWaiterPadDiscountPercentage() != null && sale.getWaiterPadDiscountPercentage() > 0) {
            if (extrasDesc.length() > 0)
                extrasDesc += "\n";

            extrasDesc += sale.getWaiterPadDiscountPercentage()+"%";
        }

        holder.extrasText.setText(extrasDesc);

        // The extras view is collapsed when the built text is empty, so rows without extras take
        // no space.
        if (holder.extrasText.getText().length() > 0) {
            holder.extrasText.setVisibility(View.VISIBLE);
        } else {
            holder.extrasText.setVisibility(View.GONE);
        }

        //hiding other buttons
        holder.increaseButton.setVisibility(View.GONE);
        holder.decreaseButton.setVisibility(View.GONE);
        holder.extraButton.setVisibility(View.GONE);
        holder.bottomSheetButton.setVisibility(View.GONE);

        holder.kitchenNoteButton.setVisibility(View.GONE);

        final MenuButton button = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
        holder.modifiersButton.setVisibility(View.GONE);
        // Re-sending is offered only when the article still has a menu button.
        if (MenuManager.getInstance().findButtonByArticleId(sale.getArticleId())!=null) {
            holder.sendButton.setVisibility(View.VISIBLE);
        } else {
            holder.sendButton.setVisibility(View.GONE);
        }

        if (UserManager.getInstance().getUserEntity().getEmployeeConfiguration().isCanDeleteArticles()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSaleAction(sale);
            }
        });

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem(sale, button);
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOneItem(sale);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this is the last remaining line, the change amount is cleared and the
                // activity handles deleting the whole order. Otherwise, the per-line confirmation
                // applies.
                if (order.getTableSales().size() == 1) {
                    OrderManager.getInstance().setChangeAmount(null);
                    activity.confirmDeleteOrder();
                } else {
                    confirmDeleteIfNeeded(sale, holder);
                }
            }
        });

        holder.modifiersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openModifierSelection(sale, holder);
            }
        });

        holder.kitchenNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKitchenNoteDialog(sale);
            }
        });

        // The bottom sheet button stays hidden, as set above, unless the user may apply discounts
        // and the line is still unoffset. Its click listener is attached only in that case.
        if (UserManager.getInstance().canApplyDiscount()) {
            if (hasMatchingNegativeSale(sale, holder.getAdapterPosition())) {
                holder.bottomSheetButton.setVisibility(View.VISIBLE);

                holder.bottomSheetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter passes itself as the listener, so choices in the sheet come
                        // back through onOrderItemAction with the position read at click time.
                        GKSSentOrderBottomSheetDialog bottomSheetDialog = new GKSSentOrderBottomSheetDialog(context, sale, holder.getAdapterPosition(), GKSSentItemsRecyclerAdapter.this);
                        bottomSheetDialog.show();
                    }
                });
            }
        }

    }

    @Override
    public SentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.w1, viewGroup, false);
        SentViewHolder holder = new SentViewHolder(view);

        //set the click listener on the container view
        holder.container.setOnClickListener(this);
        holder.container.setTag(holder);

        return holder;
    }

    public void sendSaleChange(final TableSale sale, int position) {

        // The table-based request is tried first. If it comes back null, a single-sale request is
        // built from Utils.deepCopy of the order, and that result goes to the listener.
        SendPosOrderRequest request = OrderManager.getInstance().buildRequestForSaleOfTable(orderId, sale, true);
        if (request == null) {
            request = OrderManager.getInstance().buildRequestForSingleSale((OrderEntity)Utils.deepCopy(order), orderId, sale, false);
        }

        if (listener != null) {
            listener.onOrderSent(request);
        }
    }

    @Override
    public void onOrderItemAction(TableSale s, int position, OrderOperationType type) {
        // Only APPLY_DISCOUNT is acted on; every other operation type is ignored.
        switch (type) {
            case APPLY_DISCOUNT:
                showApplyDiscountDialog(s, position);

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the order list, so it follows every add and remove made
        // above.
        return order.getTableSales().size();
    }

    @Override
    public void onClick(View v) {
        SentViewHolder holder = (SentViewHolder)v.getTag();

        // The previously selected row is redrawn before the new position is stored, so both rows
        // refresh.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }

        selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(selectedPosition);

        // Scrolling is requested only when the selected row is the last one.
        if (selectedPosition == getItemCount()-1) {
            if (listener != null) {
                listener.scrollToPosition(selectedPosition);
            }
        }
    }

    public ArrayList getZeroQuantitySales() {
        return zeroQuantitySales;
    }

    /**
     * Views are looked up once per holder by the resource ids as they stand and reused on every
     * bind.
     */
    static class SentViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView descriptionText;
        TextView quantityText;
        TextView priceText;
        TextView extrasText;
        View lockIcon;
        View increaseButton;
        View decreaseButton;
        View deleteButton;
        View modifiersButton;
        View kitchenNoteButton;
        View sendButton;
        View extraButton;
        View bottomSheetButton;

        private SentViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.U6);
            lockIcon = v.findViewById(R.id.w6);
            descriptionText = (TextView)v.findViewById(R.id.Oc);
            quantityText = (TextView)v.findViewById(R.id.Nc);
            priceText = (TextView)v.findViewById(R.id.Mc);
            extrasText = (TextView)v.findViewById(R.id.Dc);

            increaseButton = v.findViewById(R.id.i3);
            decreaseButton = v.findViewById(R.id.k3);
            deleteButton = v.findViewById(R.id.l3);

            modifiersButton = v.findViewById(R.id.j3);
            kitchenNoteButton = v.findViewById(R.id.h3);
            sendButton = v.findViewById(R.id.Y2);
            extraButton = v.findViewById(R.id.s3);

            bottomSheetButton = v.findViewById(R.id.d3);

        }
    }

}
