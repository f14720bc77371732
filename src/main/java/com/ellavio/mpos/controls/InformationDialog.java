/*
 * Shows a read-only summary of one order: its table name, table description, current total and,
 * when one is selected, the customer. The constructor does every lookup once, so the values do not
 * refresh while the dialog is open. The table comes from SectionManager and the total from
 * OrderManager, both keyed by the order's id. The dialog cannot be cancelled by back press, so it
 * closes only through the button wired at the end.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class InformationDialog extends BaseDialog {
	
	private TextView headerLabel;
	private TextView subheaderLabel;
	private TextView detailLabel;
	private TextView detailValue;
	
	private RelativeLayout tableRow;
	private RelativeLayout customerRow;
	
	private TextView customerLabel;
	private TextView tableNameValue;
	private TextView customerNameValue;
	private TextView totalValue;
	private TextView descriptionValue;
	
	final String tag = getClass().getSimpleName();

	public InformationDialog(Context context, OrderEntity order) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.r0);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // With cancelling off, only the click handler on R.id.U below can close the dialog.
            setCancelable(false);

            tableRow = (RelativeLayout)findViewById(R.id.v7);
            customerRow = (RelativeLayout)findViewById(R.id.m9);

            headerLabel = (TextView) findViewById(R.id.z4);
            headerLabel = (TextView) findViewById(R.id.z4);
            detailLabel = (TextView) findViewById(R.id.H5);
            subheaderLabel = (TextView) findViewById(R.id.N5);
            detailValue = (TextView) findViewById(R.id.o4);
            customerLabel = (TextView) findViewById(R.id.k4);
            tableNameValue = (TextView) findViewById(R.id.se);
            totalValue = (TextView) findViewById(R.id.te);
            descriptionValue = (TextView) findViewById(R.id.re);
            customerNameValue = (TextView) findViewById(R.id.pc);

            // Hiding the row does not skip the lookups below. The table must still resolve even
            // when the row is invisible.
            if (Prefs.getBoolean("without_table_preference")) {
                tableRow.setVisibility(View.GONE);
            }

            headerLabel.setText(LanguageManager.getInstance().getInformation());
            subheaderLabel.setText(LanguageManager.getInstance().getTable());

            Prefs.getBoolean("setting_disp_table_name");

            // Precondition: a table must exist for this id. A null result makes the next line
            // throw a NullPointerException before the dialog is fully built.
            SectionTable sectionTable = SectionManager.getInstance().getTableById(order.getId());

            tableNameValue.setText(sectionTable.getTrimmedName());
            // OrderManager's amount is converted to double before Utils.formatPrice formats it, and the
            // result follows the localized prefix.
            totalValue.setText(LanguageManager.getInstance().getSuffixWithSpace() + Utils.formatPrice(OrderManager.getInstance().getTotalForTable(order.getId(), false).doubleValue()));
            descriptionValue.setText(sectionTable.getDescription());

            // With no customer selected, the whole customer row is removed from the layout.
            // Otherwise its label and name are filled in.
            if (!order.isCustomerSelected()) {
                customerRow.setVisibility(View.GONE);
            } else {
                customerLabel.setText(LanguageManager.getInstance().getCustomer());
                customerNameValue.setText(order.getCustomerName());
            }

            findViewById(R.id.U).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
	}
}
