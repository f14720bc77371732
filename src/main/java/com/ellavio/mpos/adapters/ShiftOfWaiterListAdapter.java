/*
 * Shows a list of shifts as RecyclerView rows with the shift number, the total payment amount and
 * the start and close times. The times are converted from the "yyyy-MM-dd'T'HH:mm:ss" form into
 * "yyyy-MM-dd HH:mm:ss". The shift whose number equals currentShiftNumber is the open one.
 * getItemViewType gives it its own view type, so onCreateViewHolder inflates a separate layout for
 * it, and onBindViewHolder labels it as open and hides its close time. Every other row shows "to"
 * followed by the close time, or a not-specified label when the close time is missing.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.EmployeeShiftCollection;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShiftOfWaiterListAdapter extends RecyclerView.Adapter<ShiftViewHolder> {

    /**
     * Raw list whose elements are cast to EmployeeShiftCollection on every access, so it must hold
     * only that type.
     */
    private List shifts;
    /**
     * Both getItemViewType and onBindViewHolder compare each row against this number, so the open
     * layout and the open text always land on the same row.
     */
    private long currentShiftNumber;
    private Context context;

    public ShiftOfWaiterListAdapter(Context context, List shifts, long currentShiftNumber) {
        this.context = context;
        this.shifts = shifts;
        this.currentShiftNumber = currentShiftNumber;
    }



    @Override
    public void onBindViewHolder(ShiftViewHolder holder, int position) {
        EmployeeShiftCollection employeeShiftCollection = (EmployeeShiftCollection)shifts.get(position);

        holder.shiftNumberText.setText(String.valueOf(employeeShiftCollection.getShiftNumber()));
        // The language suffix and a space come before the formatted amount.
        holder.totalText.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(employeeShiftCollection.getTotalPaymentAmount()));

        String startTimestamp = employeeShiftCollection.getShiftStartTimestamp();
        String closeTimestamp = employeeShiftCollection.getShiftCloseTimestamp();

        // These stay empty when a timestamp is null or empty, so the row then shows only the
        // surrounding labels.
        String startTimestampFormatted = "";
        String closeTimestampFormatted = "";



        if (startTimestamp != null && startTimestamp.length() > 0) {
            // The raw value is shown if it cannot be parsed
            startTimestampFormatted = startTimestamp;
            // DateFormat.parse reads from the start of the string and may leave trailing text
            // unused, so anything after the seconds is dropped from the reformatted value.
            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date;
            try {
                date = srcDf.parse(startTimestamp);

                SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTimestampFormatted = destDf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same handling as the start time: the raw text is kept if parsing fails.
        if (closeTimestamp != null && closeTimestamp.length() > 0) {
            closeTimestampFormatted = closeTimestamp;
            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date;
            try {
                date = srcDf.parse(closeTimestamp);
                SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                closeTimestampFormatted = destDf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reset on every bind because a recycled holder may still carry the GONE set by an earlier
        // bind of the open row.
        holder.closeTimeText.setVisibility(View.VISIBLE);
        if (employeeShiftCollection.getShiftNumber() == currentShiftNumber) {
            holder.startTimeText.setText(startTimestampFormatted + "  (" + LanguageManager.getInstance().getOpen() + ")");
            holder.closeTimeText.setVisibility(View.GONE);
        } else {
            // A closed shift with no close time gets a not-specified label in place of the time,
            // so the "to" text is never left dangling.
            if (closeTimestampFormatted.length() > 0) {
                holder.startTimeText.setText(startTimestampFormatted + " " + LanguageManager.getInstance().getTo());
                holder.closeTimeText.setText(closeTimestampFormatted);
            } else {
                holder.startTimeText.setText(startTimestampFormatted + " " + LanguageManager.getInstance().getTo());
                holder.closeTimeText.setText("(" + LanguageManager.getInstance().getNotSpecified() + ")");
            }
        }

    }

    @Override
    public ShiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.P1, parent, false); //normal
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.Q1, parent, false); //open
        }

        ShiftViewHolder shiftViewHolder = new ShiftViewHolder(view);
        return shiftViewHolder;
    }

    @Override
    public int getItemCount() {
        return shifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        EmployeeShiftCollection employeeShiftCollection = (EmployeeShiftCollection)shifts.get(position);
        // Type 2 selects the open layout in onCreateViewHolder. All other rows get type 1.
        if (employeeShiftCollection.getShiftNumber() == currentShiftNumber){
            return 2;
        }
        return 1;
    }


}
