/*
 * Lets the user pick a Bluetooth device and opens an RFCOMM socket to it, kept in the
 * application-wide WaiterPadApplication.bluetoothSocket. onCreate calls setUpBluetooth, which
 * binds the list and asks the system to enable Bluetooth. onActivityResult then merges bonded
 * devices into the list and starts discovery, and discoveryReceiver adds each ACTION_FOUND device
 * to the same list. entities feeds the adapter and the parallel devices list holds the
 * BluetoothDevice objects, so both are appended together to keep positions aligned. A click
 * connects on a background thread and, whatever the outcome, posts a task that unregisters the
 * receiver and finishes the activity.
 */
package com.ellavio.mpos.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.BTWrapperAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityBluetoothWrapperBinding;
import com.ellavio.mpos.entities.BluetoothEntity;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class BluetoothWrapperActivity extends BaseActionbarActivity implements BTWrapperAdapter.BtWrapperI{

	private ActivityBluetoothWrapperBinding binding;
	/**
	 * Set by setUpBluetooth and stays null on hardware without Bluetooth, in which case onCreate
	 * finishes the activity before anything else uses it.
	 */
	private BluetoothAdapter bluetoothAdapter = null;
	private BTWrapperAdapter adapter = null;
	/**
	 * Display rows for the adapter; index i here and in devices describe the same device, because
	 * both lists are only ever appended in pairs.
	 */
	private ArrayList<BluetoothEntity> entities = new ArrayList<BluetoothEntity>();
	private ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private BluetoothDevice selectedDevice = null;
	/**
	 * Set on the first device click and never cleared here, so every later click is ignored for
	 * the rest of this activity's life.
	 */
	boolean connecting = false;

	/**
	 * Builds the edge-to-edge layout and toolbar, then sets up Bluetooth. On any setup failure the
	 * activity finishes before the discovery receiver is registered, which onDestroy tolerates by
	 * catching IllegalArgumentException.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		Utils.prepareActivity(this, false);

		super.onCreate(savedInstanceState);

		binding = ActivityBluetoothWrapperBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Content now draws under the system bars, so the inset listener must turn their sizes
		// into margins to keep the list visible.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applyWindowInsets(v, insets));

		setSupportActionBar(binding.toolbar.getRoot());
		binding.toolbar.toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
		binding.toolbar.toolbarTitle.setText(LanguageManager.getInstance().getBluetoothDevicesTitle());
		binding.toolbar.toolbarLayout.findViewById(R.id.toolbar_back).setVisibility(View.GONE);
		binding.toolbar.toolbarLayout.findViewById(R.id.toolbar_menu).setVisibility(View.GONE);
		getSupportActionBar().setHomeButtonEnabled(false);

		try
		{
			// A non-zero result (-1 for no adapter, -2 when the enable prompt cannot start) and
			// any thrown exception both end the activity.
			if (setUpBluetooth() != 0)
			{
				finish();
				return;
			}
		}
		catch(Exception ex)
		{
			finish();
			return;
		}

		//listen for discovered bluetooth devices
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			registerReceiver(discoveryReceiver, filter, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(discoveryReceiver, filter);
	}

	/**
	 * Closes and clears the shared socket, cancels discovery and drops the adapter reference so
	 * that setUpBluetooth can rebuild them; any Throwable along the way is only logged.
	 */
	private void releaseResources()
	{
		try
		{
			if (WaiterPadApplication.bluetoothSocket != null)
			{
				WaiterPadApplication.bluetoothSocket.close();
				// The field is nulled after closing so code that checks it for null sees no open
				// connection.
				WaiterPadApplication.bluetoothSocket = null;
			}
			if (bluetoothAdapter != null)
				bluetoothAdapter.cancelDiscovery();

			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
				adapter = null;
			}
			finalize();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 once the list is bound and the enable prompt is sent, -1 when the device has no
	 * Bluetooth adapter and -2 when the prompt cannot be started. The menu's re-discover item
	 * calls it too; entities is reused, so rows found earlier stay listed.
	 */
	private int setUpBluetooth()
	{
		//check for existing bluetooth resources
		//and release them if necessary
		releaseResources();

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (bluetoothAdapter == null)
		{
			//device does not support bluetooth
			Utils.showToast(LanguageManager.getInstance().getBluetoothNotSupportedMessage());
			return -1;
		}
		else
		{
			// Discovery is stopped here and restarted from onActivityResult once the enable prompt
			// returns.
			if (bluetoothAdapter.isDiscovering())
				bluetoothAdapter.cancelDiscovery();
			adapter = new BTWrapperAdapter(entities, this);

			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(RecyclerView.VERTICAL);
			binding.deviceList.setLayoutManager(layoutManager);
			binding.deviceList.setAdapter(adapter);

			//ask the user to turn bluetooth on
			Intent enablerIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			try
			{
				// 4096 is the request code onActivityResult compares against to recognise this
				// prompt's result.
				startActivityForResult(enablerIntent, 4096);
			}
			catch(Exception ex)
			{
				return -2;
			}
			Utils.showToast(LanguageManager.getInstance().getBluetoothSetupMessage());
			return 0;
		}
	}

	/**
	 * Posted to the UI thread after a failed connection attempt to tell the user and search for
	 * devices again.
	 */
	private Runnable restartDiscoveryTask = new Runnable() {
		@Override
		public void run() {
			Utils.showToast(LanguageManager.getInstance().getRestartingDiscoveryMessage());
			bluetoothAdapter.startDiscovery();
		}
		};

	/**
	 * Turns system bar insets into top and bottom margins on the root view; a 24px status bar and
	 * 48px navigation bar give margins of 24 and 48. The root's layout params must be
	 * MarginLayoutParams, and returning CONSUMED stops the insets from reaching child views.
	 */
	private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets)
	{
		Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		mlp.topMargin = bars.top;
		mlp.bottomMargin = bars.bottom;

		view.setLayoutParams(mlp);
		return WindowInsetsCompat.CONSUMED;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4096)
		{
			//bluetooth successfully enabled
			if (resultCode == RESULT_OK)
			{
				Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
				try
				{
					if(pairedDevices.size() > 0)
					{
						for(BluetoothDevice eachDevice: pairedDevices)
						{
							//check if device already exists in list
							boolean exists = false;
							// Matching is by address, so a bonded device already listed only has
							// its name refreshed and a repeated re-discover adds no duplicates.
							for(BluetoothEntity entity: entities)
							{
								if (entity.getAddress().equals(eachDevice.getAddress()))
								{
									exists = true;
									entity.setName(eachDevice.getName());
									break;
								}
							}

							//if device does not exist, add it and notify adapter
							if (!exists)
							{
								// devices and entities are appended together so that a clicked
								// position indexes both lists.
								devices.add(eachDevice);
								BluetoothEntity e = new BluetoothEntity(eachDevice.getName(), eachDevice.getAddress());
								entities.add(e);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Adds each newly found device unless its address is already listed; unlike the bonded path,
	 * it leaves the names of existing rows unchanged.
	 */
	private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action))
			{
				BluetoothDevice data = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				try
				{
					//check if device already exists in list
					boolean exists = false;
					for (BluetoothEntity entity : entities)
					{
						if (entity.getAddress().equals(data.getAddress()))
						{
							exists = true;
							break;
						}
					}
					//if device does not exist, add it and notify adapter
					if (!exists)
					{
						devices.add(data);
						BluetoothEntity entity = new BluetoothEntity(data.getName(), data.getAddress());
						entities.add(entity);
						adapter.notifyDataSetChanged();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * The receiver is unregistered here only if the connect thread has not already done so, which
	 * that thread marks by nulling the field.
	 */
	@Override
	protected void onDestroy() {
		if (discoveryReceiver != null)
		{
			try {
				unregisterReceiver(discoveryReceiver);
			} catch (IllegalArgumentException e) {
				// not registered when onCreate finished early
			}
			discoveryReceiver = null;
		}
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Utils.applySavedLanguage();
	}

	/**
	 * Cancels discovery, which slows connection attempts, and then connects on a new thread so
	 * that the blocking connect() stays off the UI thread.
	 */
	@Override
	public void onDeviceClicked(final int position) {
		if (connecting == false)
		{
			connecting = true;
			if (bluetoothAdapter == null) return;

			if (bluetoothAdapter.isDiscovering())
				bluetoothAdapter.cancelDiscovery();

			//show selected device info
			Utils.showToast(LanguageManager.getInstance().getConnectingToText() + " " + entities.get(position).getName());

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						try {
							// If the device class has no createInsecureRfcommSocket(int),
							// NoSuchMethodException is only logged and no socket is created.
							devices.get(position).getClass().getMethod("createInsecureRfcommSocket", new Class[] {int.class});
							try {
								String address = devices.get(position).getAddress();
								bluetoothAdapter.getRemoteDevice(address);
								selectedDevice = bluetoothAdapter.getRemoteDevice(address);
								UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
								// The socket is stored on the application before connect() so the
								// IOException handler can close it if connecting fails.
								WaiterPadApplication.bluetoothSocket = selectedDevice.createRfcommSocketToServiceRecord(uuid);
								WaiterPadApplication.bluetoothSocket.connect();
							}
							catch (IllegalArgumentException e)
							{
								e.printStackTrace();
							}
						}
						catch(SecurityException e)
						{
							e.printStackTrace();
						}
						catch (NoSuchMethodException e)
						{
							e.printStackTrace();
						}
					}
					catch(IOException e)
					{
						// A failed connection closes and clears the socket, so the application is
						// not left holding one that never connected.
						runOnUiThread(restartDiscoveryTask);

						//the socket is null when it could not be created
						if (WaiterPadApplication.bluetoothSocket != null)
						{
							try {
								WaiterPadApplication.bluetoothSocket.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						WaiterPadApplication.bluetoothSocket = null;

					}
					finally {

						// Posted in every outcome; the null check keeps it from unregistering a
						// receiver that onDestroy has already removed.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (discoveryReceiver != null)
								{
									unregisterReceiver(discoveryReceiver);
									discoveryReceiver = null;
									finish();
								}
							}
						});

					}
				}
			}).start();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch restarts the application's inactivity timer before normal dispatch.
		WaiterPadApplication.getInstance().resetInactivityTimer();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		WaiterPadApplication.getInstance().resetInactivityTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WaiterPadApplication.getInstance().onActivityResumed(getIntent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value onOptionsItemSelected matches to rerun setUpBluetooth.
		menu.add(0, 1, 0, LanguageManager.getInstance().getRediscoverText());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch(item.getItemId())
		{
			case 1:
				//re-discover
				setUpBluetooth();
				break;
		}
		return true;
	}
}
