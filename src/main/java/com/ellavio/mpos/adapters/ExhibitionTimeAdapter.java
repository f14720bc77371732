/*
 * Adapter for a list of exposition periods that shows each one as a start and end time. Both the
 * closed spinner view and the drop-down rows come from buildTimeView.
 */
package com.ellavio.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.ExpositionPeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExhibitionTimeAdapter extends ArrayAdapter<ExpositionPeriod> {

    private Context context;
    LayoutInflater inflater;

    public ExhibitionTimeAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call and does not reuse v, then shows the period as "HH:mm To
     * HH:mm", for example "09:30 To 17:00".
     */
    public View buildTimeView(int position, View v, ViewGroup parent){

        View row = inflater.inflate(R.layout.o1, parent, false);
        TextView timeText = (TextView) row.findViewById(R.id.e);
        String start = getItem(position).getFrom();
        String end = getItem(position).getUntil();

        String time = "";
        // Both timestamps must match this pattern; if either fails to parse, the stack trace is
        // printed and the row shows empty text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try{
            Date startDate = format.parse(start);
            Date endDate = format.parse(end);
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
            time = hourFormat.format(startDate) + " To " + hourFormat.format(endDate);
        }catch(ParseException e){
            e.printStackTrace();
        }



        timeText.setText("" + time);

        return row;
    }

    @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildTimeView(position, convertView, parent);
    }

    @Override
   public View getView(int position, View convertView, ViewGroup parent) {
        return buildTimeView(position, convertView, parent);
    }
}
