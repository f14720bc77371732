/*
 * Shows the unsent rows of an order in a RecyclerView and lets the user edit them in place:
 * quantity changes, removal, modifiers, discounts, kitchen notes and checkbox selection. Every row
 * is a TableSale in the caller's items list, which the adapter edits and inserts into directly.
 * Rows are paired by sale id: a removal or decrease adds a negative-quantity copy with the same id
 * just below the row, and findOtherSale finds that counterpart by scanning for the same id at
 * another position. Edits are then mirrored onto the counterpart, and canChangeQuantity locks a
 * pair whose quantities net to zero. Changes are reported through GKSUnsentItemsAdapterListener,
 * and checkbox selection is counted through OnItemCheckedListener.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.GKSUnsentOrderBottomSheetDialog;
import com.quavarel.order.OrderOperationType;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.ApplyDiscountDialog;
import com.ellavio.mpos.controls.ChangeQuantityDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.KitchenNoteDialog;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as the click listener for whole rows and as the callback target of
 * GKSUnsentOrderBottomSheetDialog, so actions picked in that sheet come back to onOrderItemAction.
 */
public class GKSUnsentItemsRecyclerAdapter extends RecyclerView.Adapter<GKSUnsentItemsRecyclerAdapter.UnsentViewHolder>
    implements View.OnClickListener, GKSUnsentOrderBottomSheetDialog.OrderBottomSheetItemListener{

    /**
     * Adapter position of the last tapped row; -1 means no row has been tapped yet, so onClick has
     * no earlier row to refresh.
     */
    private int selectedPosition = -1;

    /**
     * Raw list whose elements are all cast to TableSale; the caller's list is held and inserted
     * into, so the caller sees the new rows.
     */
    private List items;
    private OnItemCheckedListener checkedListener;
    /**
     * Set once in the constructor; when true, onCreateViewHolder hides the checkbox whatever the
     * preference says.
     */
    private boolean isSelectionDisabled = false;
    /**
     * Indices of checked rows, rebuilt from each sale's selected flag whenever a checkbox changes,
     * so its size is the count passed to the checked listener.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    Context context;
    private GKSUnsentItemsAdapterListener listener;

    /**
     * Promo-free sales return before any counterpart lookup; for others the lookup runs only while
     * the sale is in stock.
     */
    private void updateStockState(@NonNull UnsentViewHolder holder, TableSale t) {
        boolean outOfStock = t.isOutOfStock();
        if(OrderManager.getInstance().isPromoFreeSale(t))
            return;
        if(!outOfStock) {
            findOtherSale(holder.getAdapterPosition(), t.getId());
        }
    }
    /**
     * Saving a note refreshes every row so the note can appear in the row's extra text; cancelling
     * changes nothing.
     */
    private void showKitchenNoteDialog(TableSale sale){
        new KitchenNoteDialog(context, sale, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onSave() {
                GKSUnsentItemsRecyclerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }
    /**
     * The position comes from the bottom sheet and was taken when the sheet opened, so it is used
     * as is to skip this row in the counterpart search.
     */
    private void showApplyDiscountDialog(TableSale sale, int position){
       ApplyDiscountDialog applyDiscountDialog = new ApplyDiscountDialog(context, sale, sale.getWaiterPadDiscountPercentage(), true,
                new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDiscountApplied(Double discountPercentage) {
                // The new price is always worked out from the backup unit price, so discounts do
                // not stack: a backup price of 20.0 with 25 percent gives 20.0 * 0.75 = 15.0, and
                // a later 10 percent gives 18.0, not 13.5.
                double newPrice = sale.getBackupUnitPrice() * ((100.0 - discountPercentage) / 100.0);
                sale.setUnitPrice(newPrice);
                sale.setWaiterPadDiscountPercentage(discountPercentage);
                // The paired row, if any, gets the same price and percentage so both halves of the
                // pair stay priced alike.
                TableSale resultSale =  findOtherSale(position, sale.getId());
                if(resultSale != null){
                    resultSale.setUnitPrice(newPrice);
                    resultSale.setWaiterPadDiscountPercentage(discountPercentage);
                }
                // The listener receives the discount percentage through onQuantityChanged, not a
                // quantity.
                if(listener!=null)
                    listener.onQuantityChanged(discountPercentage);
            }
        });
       applyDiscountDialog.show();
    }
    /**
     * Does nothing unless the sale's article has a menu button with at least one modifier; the
     * bind step hides the modifier button in the same case.
     */
    private void showModifierDialog(TableSale sale, @NonNull UnsentViewHolder holder){
        MenuButton button = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
        if(button == null || button.getArticleModifierCollection() == null || button.getArticleModifierCollection().size() <= 0)
            return;

        MenuModifierDialog menuModifierDialog = new MenuModifierDialog(context, button, sale, new MenuModifierDialog.MenuModifierListener() {
            @Override
            public void onModifiersSelected(ArrayList<Modifier> modifiers) {
                sale.setModifiers(modifiers);
                // The holder's position is read when the user confirms, not when the dialog
                // opened, so rows moved in the meantime are still skipped correctly.
                TableSale resultSale =  findOtherSale(holder.getAdapterPosition(), sale.getId());
                if(resultSale != null){
                    resultSale.setModifiers(modifiers);
                }
                // A full refresh is needed because the counterpart row may be anywhere in the
                // list.
                notifyDataSetChanged();
                if(listener!=null)
                    listener.onItemButton(button, sale);
            }
        });
        menuModifierDialog.show();
    }

    // Returns the row with the same sale id at another position than holderPosition, or null
    final TableSale findOtherSale(int holderPosition, String id){
        // Linear scan that returns the first match; a null id never matches, since no row's id
        // equals null and rows with null ids are skipped.
        for (int i = 0; i < items.size(); i++) {
            if(holderPosition == i)
                continue;
            if(((TableSale)items.get(i)).getId()==null)
                continue;
            if(((TableSale)items.get(i)).getId().equals(id))
                return ((TableSale)items.get(i));
        }
        return null;
    }
    /**
     * Only rows with a positive quantity can be decreased; zero or negative rows return at once.
     */
    private void decreaseQuantity(TableSale sale, @NonNull UnsentViewHolder holder){
        if(sale.getQuantity()<=0)
            return;

        TableSale resultSale =  findOtherSale(holder.getAdapterPosition(), sale.getId());

        if(resultSale!=null){
            int total = resultSale.getQuantity();
            // The decrease is applied to the counterpart only while the pair still nets above
            // zero: a row of 3 with a counterpart of -1 nets 2, so the counterpart is decreased;
            // at 3 and -3 nothing happens.
            if(total + sale.getQuantity() > 0){
                findOtherSale(holder.getAdapterPosition(), sale.getId()).decreaseNumOfItemByOneNegative();
                if(listener!=null)
                    listener.onClearAll();
            }
        }
        else{
            // Without a counterpart, a deep copy with quantity -1 and the same id goes directly
            // below the row: a row of 3 gains a -1 row, netting 2.
            TableSale newSale = (TableSale) Utils.deepCopy(sale);
            newSale.setQuantity(-1);
            newSale.setId(sale.getId());
            items.add(holder.getAdapterPosition()+1, newSale);
            if(listener!=null)
                listener.onClearAll();
        }
        notifyDataSetChanged();
    }
    /**
     * A pair already at net zero cannot be removed again, so no dialog opens for it.
     */
    private void removeSale(TableSale sale, @NonNull UnsentViewHolder holder){
        TableSale resultSale =  findOtherSale(holder.getAdapterPosition(), sale.getId());
        if(!canChangeQuantity(resultSale, sale)){
            return;
        }

        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(context,
                LanguageManager.getInstance().getDeleteItem(),
                sale.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(),
                LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // With a counterpart, one row's quantity is overwritten with the other's and
                // makeAllQuantityNegative is then called on it; which row gets the change depends
                // on the counterpart's sign and on whether the pair nets above zero.
                if(resultSale!=null){
                    int total = resultSale.getQuantity();
                    if(total + sale.getQuantity() > 0){
                        // Example: a row of 3 with a counterpart of -1 nets 2, and the counterpart
                        // is negative, so the counterpart is set to 3 and passed to
                        // makeAllQuantityNegative.
                        if(resultSale.getQuantity()<0){
                            resultSale.setQuantity(sale.getQuantity());
                            resultSale.makeAllQuantityNegative();
                        }
                        else{
                            sale.setQuantity(resultSale.getQuantity());
                            sale.makeAllQuantityNegative();
                        }
                    }
                    else{
                        // When the pair nets zero or less, a positive counterpart takes this row's
                        // quantity; otherwise this row takes the counterpart's.
                        if(resultSale.getQuantity()>0) {
                            resultSale.setQuantity(sale.getQuantity());
                            resultSale.makeAllQuantityNegative();
                        }
                        else{
                            sale.setQuantity(resultSale.getQuantity());
                            sale.makeAllQuantityNegative();
                        }
                    }
                    if(listener!=null)
                        listener.onClearAll();
                }
                else{
                    // With no counterpart, a deep copy run through makeAllQuantityNegative and
                    // given the same id goes just below the row, so findOtherSale pairs the two
                    // from then on.
                    TableSale newSale = (TableSale) Utils.deepCopy(sale);
                    newSale.makeAllQuantityNegative();
                    newSale.setId(sale.getId());
                    items.add(holder.getAdapterPosition()+1, newSale);
                    if(listener!=null)
                        listener.onClearAll();
                }
                // The adapter is named explicitly because this runs inside the dialog's listener
                // object.
                GKSUnsentItemsRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
        commonConfirmDialog.show();
    }
    private TableSale getSale(int position){
        return (TableSale) items.get(position);
    }
    /**
     * Articles with modifiers do not take a new quantity: a deep copy with a fresh random id goes
     * at the end of the list, so it is never paired with the original row, and the listener's
     * onSubmit runs. Other articles get the quantity written onto the sale, followed by
     * onClearAll.
     */
    final void applyQuantity(TableSale sale, MenuButton button, int quantity, @NonNull UnsentViewHolder holder){
        if(button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0){
            TableSale newSale = (TableSale)Utils.deepCopy(sale);
            newSale.setId(UUID.randomUUID().toString());
            items.add(newSale);
            if(listener!=null)
                listener.onSubmit();
        }else{
            sale.setQuantity(quantity);
            if(listener!=null)
                listener.onClearAll();
        }

        // The quantity text plays the R.anim.m animation after each change, then all rows are
        // refreshed because a row may have been added.
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.m);
        holder.quantityView.startAnimation(animation1);
        notifyDataSetChanged();
    }
    /**
     * Follows the same two paths as applyQuantity, except that articles without modifiers gain one
     * item through increaseNumOfItemByOne instead of a set quantity.
     */
    private void increaseQuantity(TableSale sale, MenuButton button, @NonNull UnsentViewHolder holder){
        if(button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0){
            TableSale newSale = (TableSale)Utils.deepCopy(sale);
            newSale.setId(UUID.randomUUID().toString());
            items.add(newSale);
            if(listener!=null)
                listener.onSubmit();
        }else{
            sale.increaseNumOfItemByOne();
            if(listener!=null)
                listener.onClearAll();
        }

        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.m);
        holder.quantityView.startAnimation(animation1);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    static class UnsentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View backgroundView;
        TextView descriptionView;
        TextView quantityView;
        TextView priceView;
        TextView modifiersView;
        ImageView alertIcon;

        View increaseButton;
        View decreaseButton;
        View removeButton;
        View modifierButton;

        CheckBox checkBox;

        View orderButton;

        private UnsentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.E7);
            backgroundView = itemView.findViewById(R.id.w6);
            descriptionView = (TextView)itemView.findViewById(R.id.nd);
            quantityView = (TextView)itemView.findViewById(R.id.od);
            priceView = (TextView)itemView.findViewById(R.id.pd);
            modifiersView = (TextView)itemView.findViewById(R.id.Dc);
            alertIcon = (ImageView)itemView.findViewById(R.id.w2);

            increaseButton = itemView.findViewById(R.id.i3);
            decreaseButton = itemView.findViewById(R.id.k3);
            removeButton = itemView.findViewById(R.id.l3);
            modifierButton = itemView.findViewById(R.id.j3);
            checkBox = itemView.findViewById(R.id.R0);
            orderButton = itemView.findViewById(R.id.d3);
        }
    }

    // constructor
    public GKSUnsentItemsRecyclerAdapter(Context _context,
                                         List _items,
                                         GKSUnsentItemsAdapterListener _listener,
                                         boolean disableSelection,
                                         OnItemCheckedListener _checkedListener) {
        // Listener arguments are stored as given; later calls test the adapter listener for null
        // before use.
        context = _context;
        items = _items;
        listener = _listener;
        checkedListener = _checkedListener;
        isSelectionDisabled = disableSelection;
    }
    @NonNull
    @Override
    public UnsentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypetype) {
        // Each row inflates R.layout.A1 without attaching it, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.A1, parent, false);
        UnsentViewHolder holder = new UnsentViewHolder(view);
        holder.rootView.setOnClickListener(this);
        // The holder is stored as the row's tag so the shared onClick can get it back from the
        // clicked view.
        holder.rootView.setTag(holder);
        // Checkbox visibility is decided when the holder is created, not at bind time, so a
        // recycled holder keeps the visibility it was created with.
        if(Prefs.getBoolean("partial-order_confirmation") && !isSelectionDisabled) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * Marks every index and every sale as selected, then reports the full count; like
     * clearSelection it calls checkedListener without a null test, so one must have been given.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            selectedPositions.add(i);
            ((TableSale) items.get(i)).setSelectedFromNonConfirm(true);
        }
        checkedListener.onSelectionChanged(selectedPositions.size());
        notifyDataSetChanged();
    }

    @Override
    public void onOrderItemAction(TableSale sale, int position, OrderOperationType type) {
        // Only discount and kitchen-note actions are handled; any other operation type is ignored.
        switch (type){
            case APPLY_DISCOUNT: {
                showApplyDiscountDialog(sale, position);
            }
            break;
            case ADD_KITCHEN_NOTE:{
                showKitchenNoteDialog(sale);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The tag set in onCreateViewHolder turns the clicked view back into its holder.
        UnsentViewHolder holder = (UnsentViewHolder) v.getTag();

        // Updating old as well as new positions
        if (selectedPosition >= 0)
            notifyItemChanged(selectedPosition);
        // The old row and the new row are both refreshed so each can redraw its selected state.
        selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(selectedPosition);

        // Tapping the last row asks the listener to scroll to it, so that row is fully brought
        // into view.
        if(selectedPosition == getItemCount() -1){
            if(listener != null)
                listener.scrollToPosition(selectedPosition);
        }
    }
    public interface OnItemCheckedListener {
        void onSelectionChanged(int selectedCount);
    }
    /**
     * Clears the per-sale flags as well as the index set, so rebinding shows every checkbox
     * unchecked, and reports a count of zero.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            ((TableSale) items.get(i)).setSelectedFromNonConfirm(false);
        }
        selectedPositions.clear();
        checkedListener.onSelectionChanged(0);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull UnsentViewHolder holder, int position) {
        // The sale is read at the holder's current adapter position rather than the passed
        // position.
        TableSale sale = getSale(holder.getAdapterPosition());
        updateStockState(holder, sale);

        holder.descriptionView.setText(sale.getDescription());

        if(sale.isShowAlert()) {
            holder.alertIcon.setImageResource(R.drawable.ic_new_alert_gif);
            holder.alertIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.alertIcon.setImageResource(R.drawable.I0);
            holder.alertIcon.setVisibility(View.GONE);
        }

        int quantity = sale.getQuantity();
        if (quantity >= 0) {
            // A zero or positive quantity is zero-padded to two digits: 0 shows "00", 5 shows "05"
            // and 12 shows "12".
            holder.quantityView.setText(String.format("%02d", quantity));
        } else if (quantity > -10) {
            // Negative quantities from -1 to -9 get a zero after the sign: -3 shows "-03".
            holder.quantityView.setText("-0" + (quantity * -1));
        } else {
            // From -10 down the format already yields the sign and two digits: -12 shows "-12".
            holder.quantityView.setText(String.format("%02d", quantity));
        }

        // Builds the secondary text: each modifier on its own line after two tabs, then the extra
        // description, then the discount as a percentage.
        String modifiers = "";
        if(sale.getModifiers() != null && sale.getModifiers().size() > 0) {
            modifiers += "";
            modifiers += "\t\t";
            int sz = sale.getModifiers().size();
            for (int i = 0; i < sz; i++) {
                if(i != 0)
                    modifiers += "\n\t\t";
                modifiers += sale.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }
        if(sale.getExtraDescription().length() > 0) {
            if(modifiers.length() > 0)
                modifiers += "\n";
            modifiers += sale.getExtraDescription();
        }

        // The Double is joined directly, so a 10 percent discount prints as "10.0%"; with
        // modifiers A and B, extra text "no ice" and that discount the text is "\t\tA\n\t\tB\nno
        // ice\n10.0%".
        if(sale.getWaiterPadDiscountPercentage() != null && sale.getWaiterPadDiscountPercentage() > 0){
            if(modifiers.length() > 0)
                modifiers += "\n";
            modifiers += sale.getWaiterPadDiscountPercentage() + "%";
        }

        holder.modifiersView.setText(modifiers);
        // The view is hidden when nothing was added, so rows without extras take no extra height.
        if (holder.modifiersView.getText().length() > 0) {
            holder.modifiersView.setVisibility(View.VISIBLE);
        } else {
            holder.modifiersView.setVisibility(View.GONE);
        }
        holder.priceView.setText(String.valueOf(sale.getTotalPriceWithCurrency(true)));

        // Buttons are set only when this row's quantity can still change. If the row and its
        // counterpart net to zero, increase, remove and order are hidden.
        if(canChangeQuantity(findOtherSale(holder.getAdapterPosition(), sale.getId()), sale)) {
            // Positive rows can be increased, removed, ordered and modified; zero or negative rows
            // keep only the remove button.
            if (sale.getQuantity() > 0) {
                holder.increaseButton.setVisibility(View.VISIBLE);
                holder.decreaseButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.orderButton.setVisibility(View.VISIBLE);
                holder.modifierButton.setVisibility(View.VISIBLE);

            } else {
                holder.increaseButton.setVisibility(View.GONE);
                holder.decreaseButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.orderButton.setVisibility(View.GONE);
                holder.modifierButton.setVisibility(View.GONE);
            }
        } else {
            holder.increaseButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
            holder.orderButton.setVisibility(View.GONE);
        }


        // This block runs after the one above and sets the modifier and decrease buttons again, so
        // its choice is the one shown.
        MenuButton button = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
        if(button != null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {
                // Only positive rows of an article that has modifiers show the modifier button.
                if (sale.getQuantity() > 0) {
                    holder.modifierButton.setVisibility(View.VISIBLE);
                } else {
                    holder.modifierButton.setVisibility(View.GONE);
                }
                holder.decreaseButton.setVisibility(View.GONE);
        }
        else {

            holder.modifierButton.setVisibility(View.GONE);
            if (sale.getQuantity() > 0) {
                holder.decreaseButton.setVisibility(View.GONE);
            } else {
                holder.decreaseButton.setVisibility(View.GONE);
            }
        }

        // Each listener holds this bind's sale and holder and reads the holder's position when
        // clicked, so the handlers follow the row even if it has moved.
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseQuantity(sale, button, holder);
            }
        });
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseQuantity(sale, holder);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSale(sale, holder);
            }
        });
        holder.modifierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifierDialog(sale, holder);
            }
        });
        holder.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the bottom sheet with the sale bound to this row and the holder's
                // current position. Actions come back through onOrderItemAction.
                GKSUnsentOrderBottomSheetDialog dialog = new GKSUnsentOrderBottomSheetDialog(context, sale, holder.getAdapterPosition(), GKSUnsentItemsRecyclerAdapter.this);
                dialog.show();
            }
        });
        holder.quantityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paired rows cannot be given a quantity directly; the dialog opens only for rows
                // without a counterpart.
                TableSale resultSale =  findOtherSale(holder.getAdapterPosition(), sale.getId());
                if(resultSale != null)
                    return;
                    new ChangeQuantityDialog(context, sale.getQuantity(), new ChangeQuantityDialog.ChangeQuantityListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onQuantityChanged(int num) {
                           applyQuantity(sale,button,num, holder);
                        }
                    }).show();
            }
        });

        // Removing the listener first stops the setChecked below from firing a listener left over
        // from the sale this recycled holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);  // remove any previous listener
        holder.checkBox.setChecked(sale.isSelectedFromNonConfirm());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sale.setSelectedFromNonConfirm(isChecked);
            // The selection set is rebuilt from the current order of the sales.
            selectedPositions.clear();
            // Positions come from the sale flags rather than from this row alone, so the count
            // stays right after rows are inserted and indices shift.
            for (int i = 0; i < items.size(); i++) {
                if (((TableSale) items.get(i)).isSelectedFromNonConfirm()) selectedPositions.add(i);
            }
            if (checkedListener != null) checkedListener.onSelectionChanged(selectedPositions.size());
        });

    }
    /**
     * Returns false only when a counterpart exists and the two quantities add up to zero: 3 and -3
     * lock the pair, 3 and -1 do not, and a row with no counterpart can always change.
     */
    private boolean canChangeQuantity(TableSale resultSale, TableSale sale){
        if(resultSale != null){
            int total = resultSale.getQuantity();
            if(total + sale.getQuantity() != 0){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return true;
        }
    }
}
