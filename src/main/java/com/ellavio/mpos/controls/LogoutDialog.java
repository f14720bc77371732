/*
 * Explains a failed cashier logout by listing the open tables returned in the response, which must
 * be settled first. It builds a map from sales-zone id to zone name out of the configure_device
 * JSON stored in Prefs. It then sorts the open tables by raw name and turns each into a line of
 * the form name, zone and optional page. The strings feed a TableAdapter in a vertical
 * RecyclerView with dividers. Only the OK button closes the dialog.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ellavio.mpos.adapters.DividerItemDecoration;
import com.ellavio.mpos.adapters.TableAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.OpenTable;
import com.ellavio.mpos.entities.SalesZoneCollection;
import com.ellavio.mpos.entities.reqres.LogoutCashierResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LogoutDialog extends BaseDialog {

	public LogoutDialog(final Context context, LogoutCashierResponse response) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.t0);
		setCancelable(false);

		final TextView header = (CustomTextView) findViewById(R.id.Ob);
		final TextView content = (CustomTextView) findViewById(R.id.Nb);

		header.setText(LanguageManager.getInstance().getLogoutFailed());
		content.setText(LanguageManager.getInstance().getLogoutSettleTables());

		final CustomButton btnOk = (CustomButton) findViewById(R.id.U);
		btnOk.setText(LanguageManager.getInstance().getOk());

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		RecyclerView tables = (RecyclerView) findViewById(R.id.za);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		tables.setLayoutManager(manager);
		tables.addItemDecoration(new DividerItemDecoration(ContextCompat
				.getDrawable(context, R.drawable.D)));

		// Precondition: the stored string must parse into ConfigureDeviceData. If it parses to
		// null, j.getSalesZoneCollection() throws.
		String r = Prefs.getString("configure_device");
		Gson g = new Gson();
		ConfigureDeviceData j = g.fromJson(r, ConfigureDeviceData.class);
		List<SalesZoneCollection> zones = j.getSalesZoneCollection();

		int count = zones.size();
		// Lookups use equals on whatever getId and getSalesZoneId return. A table whose zone id is
		// missing from the map gets the text "null" after the dash.
		HashMap<Object, String> zoneMap = new HashMap<Object, String>();
		for (int i = 0; i < count; i++) {
			zoneMap.put(zones.get(i).getId(), zones.get(i).getName());
		}

		List<OpenTable> openTables = response.getOpenTables();
		// This sorts the response's own list in place, by the unformatted names, using plain
		// string order. As a result "10" comes before "2" even though both display as numbers.
		Collections.sort(openTables, new TableNameComparator());

		int tableListCount = openTables.size();
		ArrayList<String> tableNames = new ArrayList<String>();

		for (int i = 0; i < tableListCount; i++) {
			// Example: a table named "07" in zone "Terrace" with page "Main" becomes "7 - Terrace
			// (Main)".
			String str = formatTableName(openTables.get(i).getName())
					+ " - "
					+ zoneMap.get(openTables.get(i).getSalesZoneId());
			
			if (openTables.get(i).getPageName() != null) {
				str += " (" + openTables.get(i).getPageName() + ")";
			}
			tableNames.add(str);
		}

		TableAdapter adapter = new TableAdapter(tableNames);
		tables.setAdapter(adapter);
	}

	/**
	 * Removes leading zeros from numeric names by round-tripping through Integer. For names with a
	 * slash, only the part before the first slash is kept, followed by "/". Examples: "007" gives
	 * "7", "05/2" gives "5/", "A/3" gives "A/", "Bar" stays "Bar". Text that does not parse,
	 * including an empty part before the slash, is kept as written.
	 */
	private String formatTableName(String tableName) {
		if (tableName.contains("/")) {
			try {
				return String.valueOf(Integer.parseInt(tableName.substring(0,
						tableName.indexOf("/"))))
						+ "/";
			} catch (NumberFormatException ex) {
				return tableName.substring(0, tableName.indexOf("/")) + "/";
			}
		} else {
			try {
				return String.valueOf(Integer.parseInt(tableName));
			} catch (NumberFormatException ex) {
				return tableName;
			}
		}
	}

	/**
	 * Orders by String.compareTo, which is case-sensitive and character by character. A null name
	 * throws a NullPointerException during the sort.
	 */
	private class TableNameComparator implements Comparator<OpenTable> {
		@Override
		public int compare(OpenTable lhs, OpenTable rhs) {
			return lhs.getName().compareTo(rhs.getName());
		}
	}
}
