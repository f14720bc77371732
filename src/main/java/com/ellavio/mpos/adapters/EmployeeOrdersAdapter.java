/*
 * Shows an employee's orders in a RecyclerView. Each row has the order numbers, date, time,
 * amount, a status label, a print button and a nested list of sales lines that expands when the
 * row is tapped. Only one row is expanded at a time, tracked by selectedPosition. The print button
 * starts PrintOrderAsync, which posts messages back to the handler. On print data, printOrder
 * either opens BluetoothWrapperActivity when there is no socket or writes the bytes through
 * sendToPrinter and reports the result in a dialog. Tapping the status label calls the view's
 * onRefundRequested, so setView must run before the first such tap.
 */
package com.ellavio.mpos.adapters;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.activities.EmployeeOrdersActivity;
import com.ellavio.mpos.activities.EmployeeOrdersView;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.PrintOrderAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.EmployeeOrderSalesLine;
import com.ellavio.mpos.entities.EmployeeOrdersItem;
import com.ellavio.mpos.entities.PaymentLine;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.DateUtils;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class EmployeeOrdersAdapter extends RecyclerView.Adapter<EmployeeOrdersAdapter.OrderViewHolder> implements View.OnClickListener {

    private final Context context;
    /**
     * Raw list whose elements getItem casts to EmployeeOrdersItem, so any other element type
     * throws ClassCastException when bound.
     */
    private final List orders;
    private final LayoutInflater inflater;
    private EmployeeOrdersView view;
    /**
     * Adapter position of the one expanded row; -1 means no row is expanded.
     */
    private int selectedPosition = -1;
    private final Handler handler;
    /**
     * Filled by message 114 just before printOrder, and read by sendToPrinter.
     */
    private byte[] printData;
    /**
     * Package-visible; sent as the third byte of the command that precedes the print data.
     */
    byte printStyle;
    private OutputStream outputStream;

    public EmployeeOrdersAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);

        // 113: print succeeded, 114: print data fetched, 115 and 127: print failed
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message message) {
                switch (message.what) {
                    case 113:
                        new CommonDialog(context, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getPrintReportSuccess(), null).show();
                        break;
                    case 114:
                        // A null payload is dropped with no dialog or toast.
                        if (message.obj != null) {
                            // A String payload only shows a success toast and prints nothing.
                            if (message.obj instanceof String) {
                                Utils.showLongToast(LanguageManager.getInstance().getMessageSuccess());
                            }else{
                                printData = (byte[]) message.obj;
                                Utils.logDebug("Print Data => " + printData);
                                if (printData.length > 0) {
                                    printOrder();
                                } else {
                                    if (Prefs.getBoolean("setting_enable_popup")){
                                        new CommonDialog(context, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getMessageFail(), null).show();
                                    }else {
                                        Utils.showLongToast(LanguageManager.getInstance().getMessageFail());
                                    }

                                }
                            }

                        }
                        break;
                    case 115:
                    case 127:
                        new CommonDialog(context, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getOrderPrintingFailed(), null).show();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; a plain
                // Handler does nothing there.
                return false;
            }

        });
    }

    private void onOrderClick(final OrderViewHolder holder, int position, View view) {
        // The label only reads "Cancelled" when onBindViewHolder marked the order credited, so
        // credited orders never reach onRefundRequested. The position is the one captured at bind
        // time.
        if (!holder.status.getText().equals("Cancelled")){
            this.view.onRefundRequested(position);
        }
    }

    private void printOrder() {
        BluetoothSocket s = WaiterPadApplication.bluetoothSocket;
        if (s == null) {
            // With no socket, the hosting activity starts the Bluetooth wrapper with request code
            // 8960. The context must be an EmployeeOrdersActivity, or the cast throws. printData
            // stays stored in the field.
            Intent btWrapperActivity = new Intent(context,
                    BluetoothWrapperActivity.class);
            ((EmployeeOrdersActivity) context).startActivityForResult(btWrapperActivity,
                    8960);
        } else {
            try {
                outputStream = s.getOutputStream();

            } catch (IOException e) {
                e.printStackTrace();
                outputStream = null;
            }

            // Runs even after an IOException: sendToPrinter fetches the stream again itself, so a
            // second failure ends in its catch and shows the failure dialog.
            sendToPrinter();
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Shows the same dialogs the handler shows for messages 113 and 115/127.
     */
    public void showPrintResult(boolean status) {
        if (status){
            new CommonDialog(context, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getPrintReportSuccess(), null).show();
        }else {
            new CommonDialog(context, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getOrderPrintingFailed(), null).show();
        }
    }

    public EmployeeOrdersItem getItem(int position) {
        return (EmployeeOrdersItem) orders.get(position);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final EmployeeOrdersItem item = getItem(position);
        boolean isFirstOrder = true;
        String orderIdList = "";
        // Joins the order numbers with newlines, each prefixed by the localized label. For
        // ["A1","A2"] the result is "<label>: A1\n<label>: A2"; an empty list leaves the text
        // empty.
        for (String orderNumber : item.getOrderNumberList()) {
            orderIdList += (isFirstOrder ? "" : "\n")+ LanguageManager.getInstance().getOrderId()+ ": " + orderNumber;
            isFirstOrder = false;
        }
        holder.orderNumbers.setText(orderIdList);
        holder.date.setText(DateUtils.formatDate(item.getDate()));
        holder.time.setText(DateUtils.formatTime(item.getDate()));
        holder.amount.setText(LanguageManager.getInstance().getSuffixWithSpace()+ Utils.formatPrice(item.getTotalAmount()));

        // The status label is hidden for a total of zero or less.
        holder.status.setVisibility(item.getTotalAmount() > 0 ? View.VISIBLE : View.GONE);

        // Credited orders show "Cancelled"; other orders get the layout's original label text back.
        if (VersionManager.isVersion862Supported() && item.isCredited()) {
            holder.status.setText("Cancelled");
        } else {
            holder.status.setText(holder.defaultStatusText);
        }

        // Only the first payment line is checked. If it is a digital wallet or gift certificate
        // payment, the label is hidden even when the total is positive.
        if (VersionManager.isVersion821Supported() && item.getPaymentLines().size() > 0 && (item.getPaymentLines().get(0).getDigitalWalletPayment() || item.getPaymentLines().get(0).getGiftCertificatePayment())){
            holder.status.setVisibility(View.GONE);
        }

        // A new nested adapter and layout manager are built on every bind, so the sales list
        // always shows this item's lines even in a recycled holder.
        OrderSalesAdapter salesAdapter = new OrderSalesAdapter(holder.amount.getContext(), item.getSalesItems());
        holder.salesList.setAdapter(salesAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(holder.amount.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        holder.salesList.setLayoutManager(llm);

        // Both branches set the visibility because holders are recycled; without the else, a
        // hidden button would stay hidden on a later row.
        if (Prefs.getBoolean("GKS_PREF")){
            holder.printButton.setVisibility(View.GONE);
        }else{
            holder.printButton.setVisibility(View.VISIBLE);
        }

        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Results come back as messages to the shared handler, and codes 113 to 127 drive
                // the dialogs and the printing.
                new PrintOrderAsync(context, handler, item.getSalesSeriesId(), false).execute();
            }
        });

        holder.status.setOnClickListener(v -> onOrderClick(holder, position, v));

        // Both branches are needed for recycled holders. Only the row whose current position
        // equals selectedPosition shows its sales lines.
        if (holder.getAdapterPosition() == selectedPosition){
            holder.salesList.setVisibility(View.VISIBLE);
        }else{
            holder.salesList.setVisibility(View.GONE);
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.k1, parent, false);
        OrderViewHolder tasksViewHolder = new OrderViewHolder(view);
        // One listener per holder, created here and not on each bind. The tag lets onClick find
        // the holder from the tapped view.
        tasksViewHolder.container.setOnClickListener(this);
        tasksViewHolder.container.setTag(tasksViewHolder);
        return tasksViewHolder;
    }

    /**
     * The socket must be non-null here, because a NullPointerException is not caught by the
     * IOException handler. The success dialog means the bytes were written and flushed to the
     * stream.
     */
    public void sendToPrinter() {
        try {
            outputStream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            // A three-byte command goes ahead of the data, and its last byte is printStyle.
            byte[] setFontDefaultSize = new byte[]{0x1B, 0x21, printStyle};
            outputStream.write(setFontDefaultSize);
            outputStream.write(printData);
            // Five carriage returns are written after the data.
            outputStream.write('\r');
            outputStream.write('\r');
            outputStream.write('\r');
            outputStream.write('\r');
            outputStream.write('\r');
            outputStream.flush();
            showPrintResult(true);
        } catch (IOException e) {
            showPrintResult(false);
            e.printStackTrace();
        }

    }

    public void setView(EmployeeOrdersView view) {
        this.view = view;
    }

    /**
     * Toggles expansion. With row 2 expanded, tapping row 5 refreshes row 2 (collapsing it), sets
     * selectedPosition to 5 and refreshes row 5. Tapping row 5 again refreshes it and sets
     * selectedPosition back to -1.
     */
    @Override
    public void onClick(View view) {
        final OrderViewHolder vh = (OrderViewHolder) view.getTag();
        if (selectedPosition >= 0){
            notifyItemChanged(selectedPosition);
        }
        if (vh.getAdapterPosition() != selectedPosition) {
            selectedPosition = vh.getAdapterPosition();
        } else {
            selectedPosition = -1;
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Caches the views of one order row so binding does no lookups.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView orderNumbers;
        TextView amount;
        TextView date;
        TextView time;
        TextView status;
        RecyclerView salesList;
        View printButton;
        CharSequence defaultStatusText;

        OrderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.F6);
            orderNumbers = itemView.findViewById(R.id.qd);
            amount = itemView.findViewById(R.id.qe);
            date = itemView.findViewById(R.id.md);
            time = itemView.findViewById(R.id.rd);
            status = itemView.findViewById(R.id.dc);
            // Read once, before any bind changes the label, so onBindViewHolder can restore the
            // layout's own text on recycled rows.
            defaultStatusText = status.getText();
            salesList = itemView.findViewById(R.id.ga);
            printButton = itemView.findViewById(R.id.n3);
        }
    }

    /**
     * Inner adapter for one order's sales lines; each element is cast to EmployeeOrderSalesLine
     * when bound.
     */
    private class OrderSalesAdapter extends RecyclerView.Adapter<SalesViewHolder> {

        private final List salesLines;
        private final LayoutInflater inflater;

        OrderSalesAdapter(Context context, List salesLines) {
            this.salesLines = salesLines;
            inflater = LayoutInflater.from(context);
        }

        public EmployeeOrderSalesLine getSalesLine(int position) {
            return (EmployeeOrderSalesLine) salesLines.get(position);
        }

        @Override
        public void onBindViewHolder(SalesViewHolder holder, int position) {
            holder.bindLine(getSalesLine(position));
        }

        @Override
        public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.j1, parent, false);
            return new SalesViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return salesLines.size();
        }
    }

    static class SalesViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView quantity;
        TextView unitPrice;
        TextView lineTotal;
        View row;

        SalesViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.hc);
            quantity = itemView.findViewById(R.id.ic);
            unitPrice = itemView.findViewById(R.id.kc);
            lineTotal = itemView.findViewById(R.id.jc);
            row = itemView;
        }

        /**
         * Quantity is truncated to an int before it is shown, but the division uses the full
         * quantity. A total of 30.00 with quantity 4 shows a unit price of 7.5.
         */
        public void bindLine(EmployeeOrderSalesLine line) {
            this.quantity.setText(Utils.formatPrice(line.getQuantity().intValue()));
            this.unitPrice.setText(LanguageManager.getInstance().getSuffixWithSpace()+Utils.formatPrice(line.getTotalPrice().doubleValue() / line.getQuantity().doubleValue()));
            this.description.setText(line.getDescription());
        }
    }
}
