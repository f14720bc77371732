/*
 * Hosts the settings tabs: the tab strip lives in firstPager and the setting pages in secondPager,
 * the reverse of the pager names in the printing screen. onTabClick moves the pages, and a page
 * change rebuilds the strip through updateTabs. loadTabNames builds the tab list, and it depends
 * on the without_table_preference flag. refreshTabs rebuilds both adapters when that list must
 * change. On back, the "from" extra saved in onCreate picks the screen to reopen, and the same
 * extras go with it.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.ellavio.mpos.adapters.SettingPagerAdapter;
import com.ellavio.mpos.adapters.TabsAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivitySettingBinding;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class SettingsActivity extends BaseNfcActionbarActivity implements TabsAdapter.TabClickListener {

	private SettingPagerAdapter pagerAdapter;
	private TabsAdapter tabsAdapter;
	private ActivitySettingBinding binding;
	private ArrayList tabNames;
	private String sourceScreen;
	private Bundle extras;

	// Centers the toolbar title on the screen
	private void centerTabTitle() {
		// This uses the width from the last measure, such as the measure(0, 0) call in
		// setupToolbar, and does not measure again.
		int width = binding.toolbar.titleText.getMeasuredWidth();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int toolBarLeftMargin = screenWidth / 2 - width / 2;
		int leftPadding [] = new int[2];
		binding.toolbar.backButton.getLocationInWindow(leftPadding);
		RelativeLayout.LayoutParams relativParams = (RelativeLayout.LayoutParams)binding.toolbar.titleText.getLayoutParams();
		relativParams.leftMargin = toolBarLeftMargin -leftPadding[0];
		binding.toolbar.titleText.setLayoutParams(relativParams);
	}

	// Keeps the content clear of the system bars
	private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		mlp.topMargin = insets.top;
		mlp.bottomMargin = insets.bottom;
		view.setLayoutParams(mlp);
		return WindowInsetsCompat.CONSUMED;
	}

	/**
	 * Gives three tabs when without_table_preference is true and four otherwise. The extra tab
	 * stays last, so its index shifts with the flag.
	 */
	private void loadTabNames()
	{
		tabNames = new ArrayList();
		tabNames.add(LanguageManager.getInstance().getGeneralTabTitle());
		tabNames.add(LanguageManager.getInstance().getPrintingTabTitle());
		if (!Prefs.getBoolean("without_table_preference"))
			tabNames.add(LanguageManager.getInstance().getTableTabTitle());
		tabNames.add(getString(R.string.settings_extra_tab));
	}

	private void navigateBySource() {
		String sourceScreen = this.sourceScreen;
		// Matches the "from" extra. A value that matches no case starts no screen, and
		// "split_bill" only sets the transition animation. A null value would throw when the
		// switch runs.
		switch (sourceScreen) {
			case "order":
				startScreen(OrderActivity.class);
				Global.onActivityLeave(this);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case "split_bill":
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case "dashboard":
				startScreen(DashboardActivity.class);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case"checkout":
				startScreen(CheckoutActivity.class);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
		}
	}

	private void setupPager() {
		pagerAdapter = new SettingPagerAdapter(getSupportFragmentManager(), tabNames);
		tabsAdapter = new TabsAdapter(this, tabNames, 0, this);
		binding.firstPager.setAdapter(tabsAdapter);
		binding.secondPager.setAdapter(pagerAdapter);
		binding.secondPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
	}

	private void setupToolbar() {
		binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


		binding.toolbar.titleText.setText(LanguageManager.getInstance().getSettingsTitle());
		binding.toolbar.titleText.measure(0, 0);
		Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back);
		if (upArrow != null ) {
			upArrow.setTint(ContextCompat.getColor(this,R.color.toolbar_icon));
			binding.toolbar.toolbar.setNavigationIcon(upArrow);
		}
		setSupportActionBar(binding.toolbar.toolbar);
		binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_background));
		binding.toolbar.toolbar.setNavigationIcon(upArrow);
		binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Forwards the extras this activity received, including "from", to the started screen.
	 */
	private void startScreen(Class class1)
	{
		Intent intent = new Intent(SettingsActivity.this, class1);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Same strip rebuild as in the printing screen. Pages 0 and 1 scroll the strip to item 0, and
	 * page i beyond that scrolls it to item i - 1.
	 */
	private void updateTabs(int i)
	{
		tabsAdapter = null;
		tabsAdapter = new TabsAdapter(SettingsActivity.this, tabNames, i, this);
		if (i < 2)
			binding.firstPager.setAdapter(tabsAdapter);
		else
			binding.firstPager.setAdapter(tabsAdapter);
		if (i < 2)
			binding.firstPager.setCurrentItem(0);
		else
			binding.firstPager.setCurrentItem(i - 1);
	}

	// This method handles tab click of required fragment from fragment bar
	@Override
	public void onTabClick(int i)
	{
		binding.secondPager.setCurrentItem(i);
	}

	@Override
	public void onBackPressed()
	{
		// Opens the source screen first. super.onBackPressed then finishes this activity.
		navigateBySource();
		super.onBackPressed();
	}

	// This method handles configuration changes
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		Utils.onConfigurationChanged();
		centerTabTitle();
	}
	
	// This method initializes required component and UI for this activity
	@Override
	public void onCreate(Bundle bundle)
	{
		Utils.setupActivity(this, false);
		super.onCreate(bundle);
		binding = ActivitySettingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		if (null != controller) {
			controller.setAppearanceLightStatusBars(true);
		}
		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), SettingsActivity::applyInsets);

		EventLogManager.getInstance(this).logEvent(4, SettingsActivity.class.getSimpleName());
		// The launching intent must carry extras, because getExtras() is dereferenced directly
		// here.
		sourceScreen = getIntent().getExtras().getString("from");
		extras = getIntent().getExtras();
		// setupToolbar, loadTabNames and setupPager run in this order because setupPager builds
		// both adapters from the tabNames list that loadTabNames fills.
		setupToolbar();
		loadTabNames();
		setupPager();
	}
	// This method executes functionality when user destroy this activity
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventLogManager.getInstance(this).logEvent(5, SettingsActivity.class.getSimpleName());
	}
	// This method handles the toolbar home button
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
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
		// Centring is delayed 10 ms after resume, so it reads the title's width and the back
		// button's position after that delay.
		Runnable r = new Runnable() {
			public void run() {
				centerTabTitle();
			}
		};
		new Handler().postDelayed(r, 10);
		WaiterPadApplication.getInstance().handleIntent(getIntent());
	}

	/**
	 * Reloads the tab names from the current preferences and replaces both adapters, which returns
	 * both pagers to the first tab. The title text is then set again and re-centred after 10 ms.
	 */
	public void refreshTabs()
	{
		loadTabNames();
		pagerAdapter = new SettingPagerAdapter(getSupportFragmentManager(), tabNames);
		tabsAdapter = new TabsAdapter(this, tabNames, 0, this);
		binding.firstPager.setAdapter(tabsAdapter);
		binding.secondPager.setAdapter(pagerAdapter);
		Runnable r = new Runnable()
		{
			public void run()
			{
				
				binding.toolbar.titleText.setText(LanguageManager.getInstance().getSettingsTitle());
				centerTabTitle();
			}
			
		};
		new Handler().postDelayed(r, 10);
	}
}
