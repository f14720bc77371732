/*
 * Looks up a shift row's views once, when the row is inflated, so ShiftOfWaiterListAdapter can
 * bind them directly. The fields are package-private for that adapter's use.
 */
package com.ellavio.mpos.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.CustomTextView;

public class ShiftViewHolder extends RecyclerView.ViewHolder{

    CustomTextView shiftNumberText;
    CustomTextView startTimeText;
    CustomTextView closeTimeText;
    CustomTextView totalText;
    RelativeLayout layout;

    /**
     * Both shift layouts must contain these ids; findViewById returns null for any id that is
     * absent.
     */
    public ShiftViewHolder(View itemView){
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.K9);
            shiftNumberText = (CustomTextView)itemView.findViewById(R.id.ub);
            startTimeText = (CustomTextView)itemView.findViewById(R.id.ab);
            closeTimeText = (CustomTextView)itemView.findViewById(R.id.qb);
            totalText = (CustomTextView)itemView.findViewById(R.id.Ra);
    }
}
