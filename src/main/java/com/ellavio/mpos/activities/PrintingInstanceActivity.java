/*
 * Lets the user pick a printing mode for each of five receipt kinds (so, skm, rb, co and access
 * ticket) and saves each choice as a string preference. The tab strip in secondPager and the
 * fragment pages in firstPager are kept in step: a tab click moves the pages through onTabClick,
 * and a page change rebuilds the strip through updateTabs. On OK, every page must have a
 * PrintingType or an already stored preference. A cashier login starts when a dispatcher mode is
 * stored. The set*Printing methods then write the preferences in a fixed order, and the screen
 * closes only if every one of them succeeds.
 */
package com.ellavio.mpos.activities;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.PrintingInstancePagerAdapter;
import com.ellavio.mpos.adapters.TabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityPrintingInstanceBinding;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.PrintingType;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.fragments.PrintingInstanceFragment;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class PrintingInstanceActivity extends BaseActionbarActivity implements TabsAdapter.TabClickListener {

	private ArrayList orders;
	private ActivityPrintingInstanceBinding binding;
	private ArrayList tabNames;
	private TabsAdapter tabsAdapter;
	private PrintingInstancePagerAdapter pagerAdapter;

	/**
	 * Passed to LoginCashierAsync as its reply handler. Its callback returns false for every
	 * message, so this activity takes no action on the reply.
	 */
	private Handler handler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message message) {
			return false;
		}
	});

	/**
	 * Rebuilds the tab strip with page i marked as selected, then scrolls the strip. Pages 0 and 1
	 * scroll it to item 0, and any later page scrolls it to item i - 1. For example, selecting
	 * page 3 shows the strip from item 2.
	 */
	private void updateTabs(int i)
	{
		tabsAdapter = null;
		tabsAdapter = new TabsAdapter(PrintingInstanceActivity.this, tabNames, i, this);
		if (i < 2)
			binding.secondPager.setAdapter(tabsAdapter);
		else
			binding.secondPager.setAdapter(tabsAdapter);
		if (i < 2)
			binding.secondPager.setCurrentItem(0);
		else
			binding.secondPager.setCurrentItem(i - 1);
	}

	// Centers the toolbar title on the screen once the layout is measured
	private void centerTabTitle()
	{
		// Runs 10 ms later through a new Handler, so the title is measured and the back button's
		// window position is read after that delay rather than at once.
		Runnable r = new Runnable()
		{
			public void run()
			{
				binding.toolbar.titleText.measure(0, 0);
				int measuredWidth = binding.toolbar.titleText.getMeasuredWidth();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				// The margin centres the text on the full display width and then subtracts the
				// back button's x position, because the margin counts from the layout's left edge.
				// With a 1080 px display, a 300 px title and the button at x 0, the margin is 540
				// - 150 - 0 = 390.
				int toolBarLeftMargin = width /2 -measuredWidth /2;
				RelativeLayout.LayoutParams relativParams = (RelativeLayout.LayoutParams)binding.toolbar.titleText.getLayoutParams();
				int leftPadding [] = new int[2];
				binding.toolbar.backButton.getLocationInWindow(leftPadding);
				relativParams.leftMargin = toolBarLeftMargin -leftPadding[0];
				binding.toolbar.titleText.setLayoutParams(relativParams);
			}};new Handler().postDelayed(r, 10);
	}

	// Keeps the content clear of the system bars
	private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		// The root is drawn edge to edge, so its top and bottom margins are set to the system bar
		// heights. Returning CONSUMED stops the insets from being passed on to child views.
		Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		mlp.topMargin = insets.top;
		mlp.bottomMargin = insets.bottom;
		view.setLayoutParams(mlp);
		return WindowInsetsCompat.CONSUMED;
	}

	/**
	 * Maps the co page's choice to the printing_pref_co value. The return value is used by the OK
	 * handler's chain.
	 */
	public boolean setCoPrinting(PrintingType printingtype)
	{
		orders = OrderManager.getInstance().getSaleList();
		if (printingtype == PrintingType.DISPATCHER)
		{
			// Dispatcher mode needs a non-empty printing_url_so preference. Without it, a toast is
			// shown, nothing is written, and false stops the remaining setters in the OK chain.
			if (Prefs.getString("printing_url_so") == null || Prefs.getString("printing_url_so").length() == 0)
			{
				Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
				return false;
			}
			Prefs.putString("printing_pref_co", "dispatcher_printing_co");
			Prefs.putString("printing_url", Prefs.getString("printing_url"));
			Prefs.putString("printing_url_co", Prefs.getString("printing_url"));
		} else
			if (printingtype == PrintingType.DIRECT)
				Prefs.putString("printing_pref_co", "direct_printing_co");
			else
				if (printingtype == PrintingType.NO_PRINTER)
					Prefs.putString("printing_pref_co", "no_printing_co");
				else
					if (printingtype == PrintingType.ADYEN)
						Prefs.putString("printing_pref_co", "printing_adyen");
		// A null type, or any type not listed above, writes nothing and still returns true.
		return true;
	}

	/**
	 * Same mapping as setCoPrinting, but it writes the printing_pref_rb and printing_url_rb keys.
	 */
	public boolean setRbPrinting(PrintingType printingtype)
	{
		orders = OrderManager.getInstance().getSaleList();
		if (printingtype == PrintingType.DISPATCHER)
		{
			if (Prefs.getString("printing_url_so") == null || Prefs.getString("printing_url_so").length() == 0)
			{
				Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
				return false;
			}
			Prefs.putString("printing_pref_rb", "dispatcher_printing_rb");
			Prefs.putString("printing_url", Prefs.getString("printing_url"));
			Prefs.putString("printing_url_rb", Prefs.getString("printing_url"));
		} else
			if (printingtype == PrintingType.DIRECT)
				Prefs.putString("printing_pref_rb", "direct_printing_rb");
			else
				if (printingtype == PrintingType.NO_PRINTER)
					Prefs.putString("printing_pref_rb", "no_printing_rb");
				else
					if (printingtype == PrintingType.ADYEN)
						Prefs.putString("printing_pref_rb", "printing_adyen");
		return true;
	}

	/**
	 * Handles only DISPATCHER and NO_PRINTER. DIRECT, ADYEN or null leave printing_pref_skm as it
	 * was and return true.
	 */
	public boolean setSkmPrinting(PrintingType printingtype)
	{
		orders = OrderManager.getInstance().getSaleList();
		if (printingtype == PrintingType.DISPATCHER)
		{
			if (Prefs.getString("printing_url_so") == null || Prefs.getString("printing_url_so").length() == 0)
			{
				Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
				return false;
			}
			Prefs.putString("printing_pref_skm", "dispatcher_printing_skm");
			Prefs.putString("printing_url", Prefs.getString("printing_url"));
			Prefs.putString("printing_url_skm", Prefs.getString("printing_url"));
		} else
			if (printingtype == PrintingType.NO_PRINTER)
				Prefs.putString("printing_pref_skm", "no_printing_skm");
		return true;
	}

	/**
	 * Like setSkmPrinting, this handles only DISPATCHER and NO_PRINTER for the so preference. In
	 * dispatcher mode it also overwrites printing_url_so, the same key it checks first.
	 */
	public boolean setSoPrinting(PrintingType printingtype)
	{
		orders = OrderManager.getInstance().getSaleList();
		if (printingtype == PrintingType.DISPATCHER)
		{
			if (Prefs.getString("printing_url_so") == null || Prefs.getString("printing_url_so").length() == 0)
			{
				Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
				return false;
			}
			Prefs.putString("printing_pref_so", "dispatcher_printing_so");
			Prefs.putString("printing_url", Prefs.getString("printing_url"));
			Prefs.putString("printing_url_so", Prefs.getString("printing_url"));
		} else
			if (printingtype == PrintingType.NO_PRINTER)
				Prefs.putString("printing_pref_so", "no_printing_so");
		return true;
	}

	// This method handles tab click of required fragment from fragment bar
	@Override
	public void onTabClick(int i)
	{
		// The index is shared between the strip and the pages, so tab i opens page i.
		binding.firstPager.setCurrentItem(i);
	}

	// This method handles back button operation of mobile and go back to previous Activity
	@Override
	public void onBackPressed()
	{
		// Finishes first and then calls Global.onActivityLeave. The OK and Cancel buttons and the
		// toolbar home item all come through this method.
		finish();
		Global.onActivityLeave(this);
	}

	// This method handles configuration changes
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Utils.onConfigurationChanged();
		// The display width changes on rotation, so the title is re-centred.
		centerTabTitle();
	}

	// This method initializes required component and UI for this activity
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utils.setupActivity(this, false);
		binding = ActivityPrintingInstanceBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Lets the layout draw behind the system bars. The insets listener set below then pushes
		// the content clear of them.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		if (null != controller) {
			controller.setAppearanceLightStatusBars(true);
		}
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), PrintingInstanceActivity::applyInsets);

		// Paired with the logEvent call in onDestroy, which logs this class name with code 5.
		EventLogManager.getInstance(this).logEvent(4, PrintingInstanceActivity.class.getSimpleName());
		
		
		binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setSupportActionBar(binding.toolbar.toolbar);
		binding.toolbar.titleText.setText(LanguageManager.getInstance().getPrintingInstanceTitle());
		binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_background));
		binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_back);
		binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike onBackPressed, the navigation icon only finishes and does not call
				// Global.onActivityLeave.
				finish();
			}
		});

		binding.okCancel.okButton.setText(LanguageManager.getInstance().getOkText());
		binding.okCancel.cancelButton.setText(LanguageManager.getInstance().getCancelText());

		// The order here fixes the page indices: 0 so, 1 skm, 2 rb, 3 co and 4 access ticket. The
		// OK handler reads the fragments by these same indices.
		tabNames = new ArrayList();
		tabNames.add(LanguageManager.getInstance().getSoTabTitle());
		tabNames.add(LanguageManager.getInstance().getSkmTabTitle());
		tabNames.add(LanguageManager.getInstance().getRbTabTitle());
		tabNames.add(LanguageManager.getInstance().getCoTabTitle());
		tabNames.add(LanguageManager.getInstance().getAccessTicketTabTitle());
		pagerAdapter = new PrintingInstancePagerAdapter(getSupportFragmentManager(), tabNames);
		tabsAdapter = new TabsAdapter(this, tabNames, 0, this);

		binding.secondPager.setAdapter(tabsAdapter);
		binding.firstPager.setAdapter(pagerAdapter);

		binding.firstPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int i)
			{
			}

			public void onPageScrolled(int i, float f, int j)
			{
			}

			public void onPageSelected(int i)
			{
				updateTabs(i);
			}
		});
		binding.okCancel.okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view)
			{
				// Each page is cast to PrintingInstanceFragment, so the pager adapter must return
				// that type for all five indices.
				PrintingInstanceFragment printinginstancefragment = (PrintingInstanceFragment)pagerAdapter.getItem(0);
				PrintingInstanceFragment printinginstancefragment1 = (PrintingInstanceFragment)pagerAdapter.getItem(1);
				PrintingInstanceFragment printinginstancefragment2 = (PrintingInstanceFragment)pagerAdapter.getItem(2);
				PrintingInstanceFragment printinginstancefragment3 = (PrintingInstanceFragment)pagerAdapter.getItem(3);
				PrintingInstanceFragment printinginstancefragment4 = (PrintingInstanceFragment)pagerAdapter.getItem(4);
				// Checks the pages in index order and shows only the first failure. A page passes
				// if it has a chosen type or if its preference is already non-empty.
				if (printinginstancefragment.getPrintingType() == null && Prefs.getString("printing_pref_so").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSoNotSelectedMessage());
				else
					if (printinginstancefragment1.getPrintingType() == null && Prefs.getString("printing_pref_skm").equals(""))
						Utils.showToast(LanguageManager.getInstance().getSkmNotSelectedMessage());
					else
						if (printinginstancefragment2.getPrintingType() == null && Prefs.getString("printing_pref_rb").equals(""))
							Utils.showToast(LanguageManager.getInstance().getRbNotSelectedMessage());
						else
							if (printinginstancefragment3.getPrintingType() == null && Prefs.getString("printing_pref_co").equals(""))
								Utils.showToast(LanguageManager.getInstance().getCoNotSelectedMessage());
							else
								if (printinginstancefragment4.getPrintingType() == null && Prefs.getString("printing_pref_at").equals(""))
									Utils.showToast(LanguageManager.getInstance().getAccessTicketNotSelectedMessage());
								else {
									Log.d("PRINTING", (new StringBuilder()).append("PRINTING_PREFERENCE_SO: ").append( Prefs.getString("printing_pref_so")).toString());
									Log.d("PRINTING", (new StringBuilder()).append("PRINTING_PREFERENCE_SKM: ").append( Prefs.getString("printing_pref_skm")).toString());
									Log.d("PRINTING", (new StringBuilder()).append("PRINTING_PREFERENCE_RB: ").append( Prefs.getString("printing_pref_rb")).toString());
									Log.d("PRINTING", (new StringBuilder()).append("PRINTING_PREFERENCE_CO: ").append( Prefs.getString("printing_pref_co")).toString());
									Log.d("PRINTING", (new StringBuilder()).append("PRINTING_PREFERENCE_ACCESS_TICKET: ").append( Prefs.getString("printing_pref_at")).toString());
									// This reads the preferences as stored before this click's
									// setters run. A mode chosen just now only counts on a later
									// save.
									if (Prefs.getString("printing_pref_so").equals("dispatcher_printing_so") || Prefs.getString("printing_pref_skm").equals("dispatcher_printing_skm") || Prefs.getString("printing_pref_rb").equals("dispatcher_printing_rb") || Prefs.getString("printing_pref_co").equals("dispatcher_printing_co") || Prefs.getString("printing_pref_at").equals("dispatcher_printing_at"))
									{
										LoginCashierRequest login = UserManager.getInstance().createLoginRequest(Prefs.getString("selected_cashier_pin"));
										// Offline, an alert is shown instead of the login, but
										// saving below still goes ahead.
										if (!NetworkManager.getInstance().isNetworkAvailable())
											(new CommonDialog(PrintingInstanceActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoInternetMessage(), null)).show();
										else
											(new LoginCashierAsync(PrintingInstanceActivity.this, handler, false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoginCashierRequest[] {
												login
											});
									}
									// The setters run in the order so, skm, co, rb, at, and &&
									// stops at the first false. Earlier setters have already
									// written their preferences by then, and the screen stays
									// open.
									if (setSoPrinting(printinginstancefragment.getPrintingType())
											&& setSkmPrinting(printinginstancefragment1.getPrintingType())
											&& setCoPrinting(printinginstancefragment3.getPrintingType())
											&& setRbPrinting(printinginstancefragment2.getPrintingType())
											&& setAtPrinting(printinginstancefragment4.getPrintingType())) {
										Utils.showToast(LanguageManager.getInstance().getPrintingSavedMessage());
										onBackPressed();
									}
								}
			}
		});
		binding.okCancel.cancelButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View view)
			{
				onBackPressed();
			}
		});
	}
	// This method executes functionality when user destroy this activity
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventLogManager.getInstance(this).logEvent(5, PrintingInstanceActivity.class.getSimpleName());
	}
	// This method handles the toolbar home button
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		// The toolbar home item leaves the screen the same way as the back button.
		if (menuitem.getItemId() != android.R.id.home){
			return super.onOptionsItemSelected(menuitem);}
		else{
			onBackPressed();
			return true;
		}
	}
	// This method executes functionality when user resume this activity
	@Override
	protected void onResume()
	{
		super.onResume();
		centerTabTitle();
		// Hands the launching intent to the application on every resume, not only on the first
		// start.
		WaiterPadApplication.getInstance().handleIntent(getIntent());
	}

	public boolean setAtPrinting(PrintingType printingtype)
	{
		orders = OrderManager.getInstance().getSaleList();
		// ETICKET and DISPATCHER both need a non-empty printing_url_at preference. If it is
		// missing, they show a toast and return false, which ends the OK chain with nothing
		// written for at.
		if (printingtype == PrintingType.ETICKET)
		{
			if (Prefs.getString("printing_url_at") == null || Prefs.getString("printing_url_at").length() == 0)
			{
				Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
				return false;
			}
			Prefs.putString("printing_pref_at", "eticket_printing_at");
			Prefs.putString("printing_url", Prefs.getString("printing_url"));
			Prefs.putString("printing_url_at", Prefs.getString("printing_url"));
		} else
			if (printingtype == PrintingType.DISPATCHER)
			{
				if (Prefs.getString("printing_url_at") == null || Prefs.getString("printing_url_at").length() == 0)
				{
					Utils.showToast(LanguageManager.getInstance().getPrintingUrlMissingMessage());
					return false;
				}
				Prefs.putString("printing_pref_at", "dispatcher_printing_at");
				Prefs.putString("printing_url", Prefs.getString("printing_url"));
				Prefs.putString("printing_url_at", Prefs.getString("printing_url"));
			} else
				if (printingtype == PrintingType.DIRECT)
					Prefs.putString("printing_pref_at", "direct_printing_at");
				else
					if (printingtype == PrintingType.NO_PRINTER)
						Prefs.putString("printing_pref_at", "no_printing_at");
					else
						if (printingtype == PrintingType.ADYEN)
							Prefs.putString("printing_pref_at", "printing_adyen");
		// A null or unlisted type leaves printing_pref_at unchanged and counts as success.
		return true;
	}
}
