/*
 * Lists the order lines (TableSale) that have not been sent yet. Each row shows the description, a
 * formatted quantity, a label built from modifiers, free text and discount, and the price. Row
 * controls change quantity, remove a line, open modifiers, or open a bottom sheet whose action
 * comes back through onOrderItemAction and opens a discount, price or kitchen-note dialog. Each
 * change is reported to UnsentItemAdapterListener. Checkbox state lives in each sale's
 * selectedFromNonConfirm flag and is mirrored into checkedItems, whose size goes to
 * OnItemCheckedListener.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.OrderOperationType;
import com.quavarel.order.UnsentOrderBottomSheetDialog;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.ApplyDiscountDialog;
import com.ellavio.mpos.controls.ChangePriceDialog;
import com.ellavio.mpos.controls.ChangeQuantityDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.KitchenNoteDialog;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.Modifier;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.utils.Prefs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnsentItemsRecyclerAdapter extends RecyclerView.Adapter<UnsentItemsRecyclerAdapter.UnsentViewHolder> implements View.OnClickListener, UnsentOrderBottomSheetDialog.OrderBottomSheetItemListener {
    Context context;
    private List items;
    private UnsentItemAdapterListener listener;
    /**
     * Position of the tapped (highlighted) row, or -1 before any row has been tapped.
     */
    private int selectedPosition = -1;
    /**
     * Holds the current positions of checked lines. Only its size is passed to checkedListener.
     */
    private Set<Integer> checkedItems = new HashSet<>(); // Stores indexes of checked items
    private OnItemCheckedListener checkedListener;
    /**
     * When true, onCreateViewHolder hides the selection checkboxes regardless of the preference.
     */
    private boolean confirmMode;

    public UnsentItemsRecyclerAdapter(Context context, List items, UnsentItemAdapterListener listener, boolean confirmMode, OnItemCheckedListener checkedListener) {
        this.context = context;
        this.items = items;
        Log.e("TAG", "UnsentItemsRecyclerAdapter: " + items.size());
        this.listener = listener;
        this.checkedListener = checkedListener;
        this.confirmMode = confirmMode;
    }



    private void showKitchenNoteDialog(TableSale sale){
        KitchenNoteDialog dialog = new KitchenNoteDialog(context, sale, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave() {
                // Rebinds every row so the line shows the kitchen note saved by the dialog.
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void showApplyDiscountDialog(TableSale sale){
        ApplyDiscountDialog applyDiscountDialog = new ApplyDiscountDialog(context, sale, sale.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDiscountApplied(Double discountPercentage) {
                // Always computed from the backup price, so discounts replace each other instead
                // of compounding. Example: backup 12.00 at 25 gives 12.00 * 75 / 100 = 9.00.
                double discountUnitPrice = sale.getBackupUnitPrice() * ((100 - discountPercentage) / 100); // Calculate new price after discount
                sale.setUnitPrice(discountUnitPrice);
                sale.setWaiterPadDiscountPercentage(discountPercentage);
                if (listener != null) {
                    listener.onAmountChanged(discountPercentage);
                }


            }
        });
        applyDiscountDialog.show();
    }


    private void showChangePriceDialog(TableSale sale){
        ChangePriceDialog dialog = new ChangePriceDialog(context, sale, new ChangePriceDialog.ChangePriceDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onPriceChanged() {
                // Update price
                sale.setUnitPrice(sale.getCustomPrice());
                if (listener != null) {
                    listener.onBulkChanged();
                }
            }
        });
        dialog.show();
    }

    private void showModifiers(TableSale sale){
        MenuButton orderItemMenuButton = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());
        // Only articles that have modifiers are handed to the listener; for other articles the tap
        // does nothing.
        if (orderItemMenuButton.getArticleModifierCollection() != null && orderItemMenuButton.getArticleModifierCollection().size() > 0) {
            if (listener != null) {
                listener.onMenuButtonClicked(orderItemMenuButton, sale);
            }
        }
    }


    private void decreaseQuantity(TableSale sale, UnsentViewHolder holder){
        // Unlike increase and set, decrease always requests confirm, whatever the article's
        // modifiers.
        sale.decreaseNumOfItemByOne();
        if (listener != null) {
            listener.onConfirmRequested();
        }
        // Animate the quantity
        try {
            // The quantity text plays a short animation as feedback. The catch keeps a null view
            // from aborting the rebind below.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.m);
            holder.quantityText.startAnimation(animation);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    private void confirmRemove(TableSale sale, UnsentViewHolder holder){
        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog(context,
                LanguageManager.getInstance().getDeleteItem(),
                sale.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(),
                LanguageManager.getInstance().getDelete(),
                new CommonConfirmDialog.CommonConfirmDialogListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The position is taken when the user confirms, not when the dialog
                        // opened, so rows that moved meanwhile are handled correctly.
                        int removedPosition = holder.getAdapterPosition();
                        removeItem(removedPosition);
                        if (listener != null) {
                            listener.onItemTapped(removedPosition);
                        }
                    }
                });

        commonConfirmDialog.show();
    }

    /**
     * Returns the sale at pos, or the last sale when pos is past the end.
     */
    private TableSale getSale(int pos){
        if(items.size() > pos){
            return (TableSale) items.get(pos);
        }
        return (TableSale) items.get(items.size() - 1);
    }

    final void setQuantity( TableSale sale, MenuButton button, int quantity,UnsentViewHolder holder) {

        // Articles with modifiers ask the listener to clear; all others ask it to confirm. Both
        // paths then animate and rebind.
        if (button != null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {

            sale.setQuantity(quantity);
            if (listener != null) {
                listener.onClearRequested();
            }
        } else {
            sale.setQuantity(quantity);
            if (listener != null) {
                listener.onConfirmRequested();
            }
        }
        // Animate the quantity
        try {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.m);
            holder.quantityText.startAnimation(animation);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    private void increaseQuantity(TableSale sale, MenuButton button, UnsentViewHolder holder) {

        // Same split as setQuantity: onClearRequested for articles with modifiers,
        // onConfirmRequested otherwise.
        if (button != null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {

            // Increase by one
            sale.increaseNumOfItemByOne();
            if (listener != null) {
                listener.onClearRequested();
            }
        } else {
            sale.increaseNumOfItemByOne();
            if (listener != null) {
                listener.onConfirmRequested();
            }
        }
        // Animate the quantity
        try {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.m);
            holder.quantityText.startAnimation(animation);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onOrderItemAction(TableSale sale, int position, OrderOperationType type) {

        // Receives actions picked in the bottom sheet. The position argument is ignored because
        // the sale is passed directly. Types other than these three do nothing here.
        switch (type){
            case APPLY_DISCOUNT:{
                showApplyDiscountDialog(sale);
                break;
            }

            case CHANGE_PRICE:{
                showChangePriceDialog(sale);
                break;
            }

            case ADD_KITCHEN_NOTE:{
                showKitchenNoteDialog(sale);
                break;
            }

            default:
                break;
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

        // The holder was stored as the row view's tag in onCreateViewHolder.
        final UnsentViewHolder holder = (UnsentViewHolder) v.getTag();
        if (selectedPosition >= 0) {
            // Rebinds the previously tapped row before switching, so both old and new rows
            // refresh.
            notifyItemChanged(selectedPosition);
        }

        selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(selectedPosition);
        // Tapping the last row asks the listener to scroll so that it stays in view.
        if (selectedPosition == items.size()-1){
            if (listener != null) {
                listener.scrollToItem(selectedPosition);
            }
        }
    }

    public void clearSelection() {
        // Resets every line's flag as well as the position set, because collectCheckedItems
        // rebuilds from the flags. The listener is then told the count is 0.
        for(int i = 0; i<items.size(); i++){
            ((TableSale) items.get(i)).setSelectedFromNonConfirm(false);
        }
        checkedItems.clear();
        checkedListener.onItemCheckedChanged(0);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final UnsentViewHolder holder, final int position) {
        final TableSale sale = (TableSale) items.get(position);

        holder.descriptionText.setText(sale.getDescription());

        if (sale.isShowAlert()) {
            holder.alertIcon.setImageResource(R.drawable.a);
            holder.alertIcon.setVisibility(View.VISIBLE);
        } else {
            holder.alertIcon.setVisibility(View.GONE);
        }

        // %02d alone would render -3 as "-3", so values from -9 to -1 get an explicit "-0" prefix.
        // Examples: 7 becomes "07", -3 becomes "-03", -12 becomes "-12".
        int qty = sale.getQuantity();
        if (qty >= 0) {
            holder.quantityText.setText(String.format("%02d", qty));
        } else if (qty > -10) {
            holder.quantityText.setText("-0" + (qty * -1));
        } else {
            holder.quantityText.setText(String.format("%02d",qty));
        }
        String modifiersLabel = "";
        List<Modifier> itemModifiers = sale.getModifiers();
        // Each modifier sits on its own line indented by two tabs, for example "\t\tRare\n\t\tNo
        // salt". A non-null empty list still leaves the two tabs, so the label is not empty.
        if (itemModifiers != null) {

            modifiersLabel += "" + "\t\t";
            int count = sale.getModifiers().size();
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    modifiersLabel += "\n\t\t";
                }
                modifiersLabel += sale.getModifiers().get(i).getArticleModifierValueDescription();
            }

        }

        // Add free text
        if (sale.getExtraDescription().length() > 0) {
            if(modifiersLabel.length() > 0) {
                modifiersLabel += "\n";
            }
            modifiersLabel += sale.getExtraDescription();
        }


        // Handle discount
        if(sale.getWaiterPadDiscountPercentage() != null && sale.getWaiterPadDiscountPercentage() > 0){
            if(modifiersLabel.length() > 0){
                modifiersLabel += "\n";
            }
            modifiersLabel += sale.getWaiterPadDiscountPercentage() + "%";
        }

        holder.modifiersText.setText(modifiersLabel);
        // The label is hidden when nothing was appended, so rows without extras stay compact.
        if (holder.modifiersText.getText().length() > 0) {
            holder.modifiersText.setVisibility(View.VISIBLE);
        } else {
            holder.modifiersText.setVisibility(View.GONE);
        }

        // Set price
        holder.priceText.setText(String.valueOf(sale.getTotalPriceWithCurrency(true)));


        // The menu button is looked up again on every bind. The listeners below capture it
        // together with the sale and holder, and each new bind replaces them.
        final MenuButton button = MenuManager.getInstance().findButtonByArticleId(sale.getArticleId());

        // Modifiers
        if (button != null && button.getArticleModifierCollection() != null && button.getArticleModifierCollection().size() > 0) {
            holder.modifiersButton.setVisibility(View.VISIBLE);
            holder.decreaseButton.setVisibility(View.VISIBLE);
        } else {
            holder.modifiersButton.setVisibility(View.GONE);
            holder.decreaseButton.setVisibility(View.VISIBLE);
        }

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
                confirmRemove(sale, holder);
            }
        });


        // Modifiers
        holder.modifiersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifiers(sale);
            }
        });

        // Menu options
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the sale bound to this row and the current binding
                // position.
                UnsentOrderBottomSheetDialog dialog = new UnsentOrderBottomSheetDialog(context,sale, holder.getBindingAdapterPosition(), UnsentItemsRecyclerAdapter.this);
                dialog.show();
            }
        });


        sale.isOutOfStock();

        holder.quantityText.setOnClickListener(new View.OnClickListener() { // show quantity dialog
            @Override
            public void onClick(View v) {
                // Opens with the current quantity. The result goes through setQuantity, which
                // applies the same clear-or-confirm rule as increase.
                ChangeQuantityDialog changeQuantityDialog = new ChangeQuantityDialog(context, sale.getQuantity(), new ChangeQuantityDialog.ChangeQuantityListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onQuantityChanged(int quantity) {
                       setQuantity(sale, button, quantity, holder);
                    }
                });
                changeQuantityDialog.show();
            }
        });
        // Detaches the old listener first. Otherwise, restoring the checked state on a recycled
        // row would fire a listener that belongs to the previously bound sale.
        holder.selectCheckBox.setOnCheckedChangeListener(null);

        holder.selectCheckBox.setChecked(sale.isSelectedFromNonConfirm());
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sale.setSelectedFromNonConfirm(isChecked);
                // The set is rebuilt from every line's flag rather than toggling one index, so it
                // always matches the current order.
                collectCheckedItems();

                if (checkedListener != null) {
                    checkedListener.onItemCheckedChanged(checkedItems.size());
                }
            }
        });
    }


    @Override
    public UnsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.A1, parent, false);
        // Set the view to the ViewHolder
        UnsentViewHolder rcv = new UnsentViewHolder(v);
        // Every row sends its taps to this adapter's onClick. The tag lets onClick find the
        // holder.
        rcv.rowView.setOnClickListener(this);
        rcv.rowView.setTag(rcv);
        // Checkboxes appear only when partial order confirmation is enabled and the adapter is not
        // in confirm mode. This is decided once, when each holder is created.
        if (Prefs.getBoolean("partial-order_confirmation") && !confirmMode) {
            rcv.selectCheckBox.setVisibility(View.VISIBLE);
        }else {
            rcv.selectCheckBox.setVisibility(View.GONE);
        }

        return rcv;
    }

    /**
     * Rebuilds the checked positions from the lines' flags, in their current order.
     */
    private void collectCheckedItems() {
        checkedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            if (((TableSale) items.get(i)).isSelectedFromNonConfirm()) checkedItems.add(i);
        }
    }

    public void removeItem(int position) {
        // -1 is RecyclerView.NO_POSITION, for example when a row is already detached, so nothing
        // is removed.
        if (position == -1) {
            return;
        }
        TableSale removed = (TableSale) items.remove(position);
        // Later lines shift down after removal, so their positions are rebuilt. Example: checked
        // {1, 3}, removing 1 leaves {2}.
        collectCheckedItems();
        // The count changes only when the removed line was checked, so only then is the listener
        // called.
        if (removed.isSelectedFromNonConfirm() && checkedListener != null) {
            checkedListener.onItemCheckedChanged(checkedItems.size());
        }
        // Animates only the removed row instead of rebinding the whole list.
        notifyItemRemoved(position);
    }

    public void selectAll() {
        for (int i = 0; i<items.size(); i++){
            // Being a set, indexes already checked are not duplicated. With 4 lines the reported
            // count is 4.
            checkedItems.add(i);
            ((TableSale) items.get(i)).setSelectedFromNonConfirm(true);
        }
        checkedListener.onItemCheckedChanged(checkedItems.size());
        notifyDataSetChanged();
    }

    public interface OnItemCheckedListener {
        void onItemCheckedChanged(int checkedCount);
    }
    static class UnsentViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText, priceText, modifiersText;
        TextView quantityText;
        View increaseButton, decreaseButton, removeButton, modifiersButton, spareView, rowView, menuButton;
        ImageView alertIcon;
        CheckBox selectCheckBox;

        public UnsentViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.E7);
            descriptionText = (TextView) v.findViewById(R.id.nd);
            quantityText = (TextView) v.findViewById(R.id.od);
            priceText = (TextView) v.findViewById(R.id.pd);
            modifiersText = (TextView) v.findViewById(R.id.Dc);
            alertIcon = (ImageView) v.findViewById(R.id.w2);
            spareView = v.findViewById(R.id.w6);

            increaseButton = v.findViewById(R.id.i3);
            decreaseButton = v.findViewById(R.id.k3);
            removeButton = v.findViewById(R.id.l3);
            modifiersButton = v.findViewById(R.id.j3);
            selectCheckBox = v.findViewById(R.id.R0);
            menuButton = v.findViewById(R.id.d3);

        }
    }

}
