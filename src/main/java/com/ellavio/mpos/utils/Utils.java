/*
 * Static helpers used across the app: logging gated by a boolean resource, toasts built from one
 * custom layout, view size animations, locale application, number formatting, hex and MAC
 * conversion, reading today's log file, device and terminal lookups, and starting and stopping a
 * status polling service and a repeating alarm. Most helpers reach the system through
 * WaiterPadApplication.getAppContext(). statusConnection is the only static field that changes:
 * ensureStatusServiceRunning sets it and stopStatusService clears it. The short methods at the end
 * forward to these helpers under other names, so changing a helper changes every name that
 * forwards to it.
 */
package com.ellavio.mpos.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.GetCurrentStatusService;
import com.ellavio.mpos.asynctasks.TopOfApplicationService;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.DeviceInfo;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ServiceUrlManager;
import com.ellavio.mpos.managers.UserManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class Utils {
	
	/**
	 * Log tag used by all four log helpers.
	 */
	private static String tag = "mPOS";

	/**
	 * Set when a binding is made on Android O and later. While it is non-null a binding is held,
	 * and only stopStatusService releases it.
	 */
	private static ServiceConnection statusConnection;

    /**
     * Reports Wi-Fi only when the active network is Wi-Fi. Any other active network, and no active
     * network at all, both report Mobile.
     */
    public static String getNetworkType(){

        ConnectivityManager cm =
                (ConnectivityManager)WaiterPadApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;

        String networkType = "";
        if(isWiFi){
            networkType = "Wi-Fi";
        }
        else{
            networkType = "Mobile";
        }

        return networkType;
    }

   public static void logDebug(String message) {

	   // Output is written only when the boolean resource R.bool.a is true, and each of the four
	   // log helpers makes the same check.
	   boolean isDebugBuild = WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.a);
		if (isDebugBuild) {
            Log.d(tag, message);
		}
	}
	
	public static void logDebugWithException(String message, Exception e) {

		boolean isDebugBuild = WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.a);
		if (isDebugBuild) {
            Log.d(tag, message, e);
        }
	}
	
	/**
	 * exception may be null, which the one-argument logError passes.
	 */
	public static void logError(String message, Throwable exception) {

		boolean isDebugBuild = WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.a);
		if (isDebugBuild) {
            Log.e(tag, message, exception);
        }
	}
	
	public static void logWarning(String message) {

		boolean isDebugBuild = WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.a);
		if (isDebugBuild) {
            Log.w(tag, message);
        }
	}

    /**
     * context must be an Activity, or the casts throw ClassCastException. requestWindowFeature
     * must run before the activity sets its content view. Only the title removal depends on
     * setFullScreen; the fullscreen and keep-screen-on flags are always set.
     */
    public static void setupFullScreen(Context context, boolean setFullScreen) {
        if(setFullScreen){
            ((Activity) context).requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Applies the stored language again, so each screen set up here uses it.
        applySavedLanguage();
    }

    /**
     * Reads the whole of today's log into memory and wraps the text as a stream of bytes in the
     * platform default charset. The file name is today's date as dd-MM-yyyy followed by
     * _mPOS_log.txt, in mPOS/log on external storage. Returns null when that storage directory
     * does not exist or the file cannot be read.
     */
    public static InputStream openTodayLogStream(){
        String root = null;
        InputStream inputStream = null;
        if(Environment.getExternalStorageDirectory().exists()){
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateNT = sdf.format(new Date()).toString();
            root = Environment.getExternalStorageDirectory().toString() + File.separator + "/mPOS/log/";
            String logName = dateNT + "_" + "mPOS_log" + ".txt";
            File logFile = new File(root, logName);
            StringBuffer fileReaded = null;
            try{
                fileReaded = readFile(logFile);
                inputStream = new ByteArrayInputStream(fileReaded.toString().getBytes());
            }
            catch (NullPointerException ex){
                return null;
            }
        }
        return inputStream;
    }

    /**
     * Gives the same text as openTodayLogStream without the stream wrapper. Null when the storage
     * directory is missing or readFile fails.
     */
    public static StringBuffer readTodayLog(){
        String root = null;
        if(Environment.getExternalStorageDirectory().exists()){
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateNT = sdf.format(new Date()).toString();
            root = Environment.getExternalStorageDirectory().toString() + File.separator + "/mPOS/log/";
            String logName = dateNT + "_" + "mPOS_log" + ".txt";
            File logFile = new File(root, logName);
            StringBuffer fileReaded = null;
            try{
                fileReaded = readFile(logFile);
            }
            catch (NullPointerException ex){
                return null;
            }
            return fileReaded;
        }

        return null;
    }

	/**
	 * Scales by 10 to the power of decimals, rounds half up to a long, then scales back:
	 * roundTo(3.14159, 2) rounds 314.159 to 314 and returns 3.14. decimals must be zero or more,
	 * because for negative values p truncates to 0.
	 */
	public static double roundTo(double value, int decimals) {
		long p = (long) Math.pow(10,decimals);
		return (double) Math.round(value * p) / p;
	}

    public static String formatPrice(double aPrice) {
        // Always two decimals with at least one integer digit and no grouping. A comma decimal
        // separator from the default locale is replaced by a dot, so 3.5 gives 3.50 and 1234.5
        // gives 1234.50.
        DecimalFormat df = new DecimalFormat("#0.00");
		String price = df.format(aPrice).replace(",", ".");
        return price;
    }
    
    /**
     * A null view is ignored; flag 0 asks for the keyboard without forcing it.
     */
    public static void showKeyboard(View view) {
    	if(view != null) {
    		InputMethodManager imm = (InputMethodManager) WaiterPadApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.showSoftInput(view, 0);
    	}
    }
    
    /**
     * The three toast helpers all inflate layout R.layout.Q, put the message into its R.id.Pa text
     * view and show the toast at the top of the screen. They differ only in duration.
     */
    public static void showLongToast(String message) {
    	LayoutInflater inflater = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.Q,null);

		TextView text = (TextView) layout.findViewById(R.id.Pa);
		text.setText(message);
		Toast toast = new Toast(WaiterPadApplication.getAppContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();

    }


    public static void showToast(String message, long duration) {

        LayoutInflater inflater = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.Q,null);

        TextView text = (TextView) layout.findViewById(R.id.Pa);
        text.setText(message);
        Toast toast = new Toast(WaiterPadApplication.getAppContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        // The long duration is narrowed to int for Toast.setDuration.
        toast.setDuration((int)duration);
        toast.setView(layout);
        toast.show();

    }
    
    public static void showShortToast(String message) {
    	LayoutInflater inflater = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.Q,null);

		TextView text = (TextView) layout.findViewById(R.id.Pa);
		text.setText(message);
		Toast toast = new Toast(WaiterPadApplication.getAppContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(1000);
		toast.setView(layout);
		toast.show();

    }

    /**
     * Returns an animator that is not yet started. Each frame writes the animated value into the
     * target's layout params height or width and sets them again, so the parent lays the view out
     * anew. The target must already have layout params, and callers start the animator.
     */
    public static ValueAnimator createSizeAnimator(int startValue, int endValue, final View target, final boolean isHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                if (isHeight) {
                    layoutParams.height = animatedValue;
                } else {
                    layoutParams.width = animatedValue;
                }
                target.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }
    
    /**
     * Starts GetCurrentStatusService only when the activity manager does not list it as running.
     * On Android O and later it also binds with an empty connection, at most once until
     * stopStatusService clears statusConnection. A BIND_AUTO_CREATE binding keeps the service
     * alive while it is held.
     */
    public static void ensureStatusServiceRunning() {
    	if(!isServiceRunning(GetCurrentStatusService.class)) {
    		final Intent intent = new Intent(WaiterPadApplication.getAppContext(), GetCurrentStatusService.class);
        	WaiterPadApplication.getAppContext().startService(intent); 
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && statusConnection == null) {
                WaiterPadApplication.getAppContext().bindService(intent, statusConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
            }
    	}
    }
    
    /**
     * Starts TopOfApplicationService now and then every 1000 ms, waking the device.
     * cancelTopOfAppAlarm builds an equal PendingIntent, with the same request code 0 and intent,
     * so it matches and cancels this alarm.
     */
    public static void scheduleTopOfAppAlarm() {
    	Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, 0);

        Intent intent = new Intent(WaiterPadApplication.getAppContext(), TopOfApplicationService.class);
        PendingIntent pintent = PendingIntent.getService(WaiterPadApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) WaiterPadApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000, pintent);
    }
    
    /**
     * Unbinds before stopping, because a service still bound with BIND_AUTO_CREATE keeps running
     * after stopService. Clearing statusConnection lets ensureStatusServiceRunning bind again
     * later.
     */
    public static void stopStatusService(){
    	Intent appServiceIntent = new Intent(WaiterPadApplication.getAppContext(), GetCurrentStatusService.class);
    	if (statusConnection != null) {
    		WaiterPadApplication.getAppContext().unbindService(statusConnection);
    		statusConnection = null;
    	}
    	WaiterPadApplication.getAppContext().stopService(appServiceIntent);
    }
    
    public static void cancelTopOfAppAlarm(){
    	AlarmManager alarm = (AlarmManager) WaiterPadApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
    	Intent intent = new Intent(WaiterPadApplication.getAppContext(), TopOfApplicationService.class);
	    PendingIntent pintent = PendingIntent.getService(WaiterPadApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
	    alarm.cancel(pintent);
    }
    
    /**
     * Copies the input, then maps each byte to two uppercase hex digits, high nibble first. {0x0A,
     * 0xFF} gives 0AFF, and null gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
    	if(bytes == null)
    		return "";
    	
    	byte[] temp = new byte[bytes.length];
    	System.arraycopy(bytes, 0, temp, 0, bytes.length);
    	
    	char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        
        char[] hexChars = new char[temp.length * 2];
        for ( int j = 0; j < temp.length; j++ ) {
            int v = temp[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    
	/**
	 * An empty stored value keeps the current language. Otherwise the stored code becomes both the
	 * JVM default locale and the locale of the app resources, so later lookups through those
	 * resources use it.
	 */
	public static void applySavedLanguage() {
		String selectedLanguage = Prefs.getString("selected_language");
		if(selectedLanguage.equals(""))
			return;
		
	    Resources res = WaiterPadApplication.getAppContext().getResources();
	    Configuration conf = res.getConfiguration();
	    Locale locSelected = new Locale(selectedLanguage);
	    Locale.setDefault(locSelected);
	    conf.setLocale(locSelected);
	    conf.locale = locSelected;
	    res.updateConfiguration(conf, res.getDisplayMetrics());
	}

    /**
     * Animates from the current height to 0 and then sets GONE so the view takes no space. The
     * layout params keep height 0 afterwards, which is why expandHeight measures again before
     * growing.
     */
    public static void collapseHeight(final View v) {
        ValueAnimator valueAnimator = createSizeAnimator(v.getHeight(), 0, v, true);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }
	
	/**
	 * Same as collapseHeight, but for width.
	 */
	public static void collapseWidth(final View v) {
        ValueAnimator valueAnimator = createSizeAnimator(v.getWidth(), 0, v, false);
        valueAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
				// Empty
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
				// Empty
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
        valueAnimator.start();
	}
	
	/**
	 * Copies through Java serialization: the object graph is written to a byte array and read back
	 * as new objects. Every object reached must be Serializable; otherwise writeObject throws
	 * NotSerializableException, an IOException, and null is returned.
	 */
	public static Object deepCopy(Object oldObj)
    {   
		ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // serialize and pass the object
            oos.writeObject(oldObj);
            oos.flush();
            oos.close();
            ByteArrayInputStream bin =
                    new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bin);
            // return the new object
            return ois.readObject();
            
        } catch(IOException e) {
        	e.printStackTrace();
        } catch(ClassNotFoundException e) {
        	e.printStackTrace();
        }
        
        return null;
    }

	/**
	 * The view's tag must hold the source Drawable. Each call builds a fresh mutated copy from it,
	 * so the filter never reaches the tagged drawable or others sharing its constant state.
	 * Greying multiplies by semi-transparent white and disables the view; the other branch clears
	 * the filter and enables it.
	 */
	public static void setImageViewGreyed(ImageView view, boolean greyed) {
		if(greyed){
			Drawable img = ((Drawable)view.getTag()).getConstantState().newDrawable();
			img.mutate();
			String colorLightest = "#77FFFFFF";
			img.setColorFilter(Color.parseColor(colorLightest), PorterDuff.Mode.MULTIPLY);
			view.setImageDrawable(img);
			view.setEnabled(false);
		}else{
			Drawable img = ((Drawable)view.getTag()).getConstantState().newDrawable();
			img.mutate();
			img.clearColorFilter();
			view.setImageDrawable(img);
			view.setEnabled(true);
		}
	}

	/**
	 * The result is truncated toward zero: 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4
	 * from 4.5.
	 */
	public static int dpToPx(int dp){
        DisplayMetrics displayMetrics = WaiterPadApplication.getAppContext().getResources().getDisplayMetrics();
        int pixels = (int)((float)dp * displayMetrics.density);
        return pixels;
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its full natural height, then animates
     * from 0 up to it. The returned getHeight is the laid-out height before the first animation
     * frame, not the target height.
     */
    public static int expandHeight(final View v){

        v.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        ValueAnimator valueAnimator = createSizeAnimator(0, v.getMeasuredHeight(), v, true);
        valueAnimator.start();

        return v.getHeight();
    }

    /**
     * Same as expandHeight, but for width.
     */
    public static int expandWidth(final View v){

        v.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        ValueAnimator valueAnimator = createSizeAnimator(0, v.getMeasuredWidth(), v, false);
        valueAnimator.start();

        return v.getWidth();
    }
	
	/**
	 * Compares fully qualified class names against every running service the activity manager
	 * reports.
	 */
	private static boolean isServiceRunning(Class serviceClass) {
        ActivityManager manager = (ActivityManager) WaiterPadApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
	
	/**
	 * Adds a newline after each line, so a non-empty result ends with one. Returns null if opening
	 * or reading fails; try-with-resources closes the reader in both cases.
	 */
	public static StringBuffer readFile(File file) {
		StringBuffer fileData = new StringBuffer();
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String readData;
			while ((readData = reader.readLine()) != null) {
				fileData.append(readData);
				fileData.append('\n');
			}

			return fileData;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * True for both the large and the xlarge screen size classes.
	 */
	public static boolean isTablet() {
		return (WaiterPadApplication.getAppContext().getResources().getConfiguration().screenLayout
		        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
	
	public static int getCallerLineNumber() {
	    final StackTraceElement[] ste = Thread.currentThread().getStackTrace();

	    // index 3 is the method that called this one
	    return ste[3].getLineNumber();
	}
	
	/**
	 * Checks the Wi-Fi network info rather than the active network, so it can be true while
	 * another network carries traffic.
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager conMan = (ConnectivityManager) WaiterPadApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo activeNetwork = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
        
        if (activeNetwork != null && (activeNetwork.isConnected() || activeNetwork.isConnectedOrConnecting()))
        	return true;
        return false;
	}
	
	/**
	 * Removes every occurrence of json from the service URL, then adds the image service path,
	 * Global.employeeRole, the stored shopid and the image name, joined by slashes.
	 */
	public static String buildImageUrl(String imageName) {
		String picURL = ServiceUrlManager.getInstance().getServiceUrl();
		if (picURL.contains("json"))
			picURL = picURL.replace("json", "");
		String url = picURL + "/WebShopImageService.svc/" + Global.employeeRole + "/" + Prefs.getString("shopid") + "/" +
			imageName;

		return url;
	}
	
	/**
	 * Collects identifying and environment details for the server. version stays empty if the
	 * package cannot be found. The shop id field is filled from the wsdl_version preference, and
	 * the installation date is the current time in milliseconds as text.
	 */
	public static DeviceInfo buildDeviceInfo() {
		DeviceInfo dInfo = new DeviceInfo();
		
		String version = "";
		try {
			PackageInfo pinfo = WaiterPadApplication.getAppContext().getPackageManager().getPackageInfo(WaiterPadApplication.getAppContext().getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		dInfo.setFullName("");
		dInfo.setEmail(getGoogleAccountName());
		dInfo.setUserName("");
		dInfo.setAppname(WaiterPadApplication.getAppContext().getString(R.string.z));
		dInfo.setAppPackage(WaiterPadApplication.getAppContext().getPackageName());
		dInfo.setInstallationDate(String.valueOf(System.currentTimeMillis()));
		dInfo.setShopid(Prefs.getString("wsdl_version"));
		dInfo.setDeviceName(Build.MODEL + "-" + Build.BRAND);
		dInfo.setMacaddress(getWlanMacAddress());
		dInfo.setDeviceOs("Android " + Build.VERSION.RELEASE);
		dInfo.setCountry(Locale.getDefault().getCountry());
		dInfo.setLanguage(Locale.getDefault().getLanguage());
		dInfo.setVersion(version);
		dInfo.setMakeBy(Build.MANUFACTURER);
		dInfo.setBuildNo("12");
		
		return dInfo;
	}

	/**
	 * Name of the first account of type com.google, or empty when there is none or its name is
	 * null.
	 */
	private static String getGoogleAccountName() {
		Account[] accounts = AccountManager.get(WaiterPadApplication.getAppContext()).getAccountsByType("com.google");

		if(accounts.length > 0) {
			String emailAddress = accounts[0].name;

			if(emailAddress != null) {
				return emailAddress;
			}
		}

		return "";
	}

	/**
	 * Finds the wlan0 interface and formats its hardware address as lowercase hex joined by
	 * colons, without zero padding, so byte 0x0A becomes a, not 0a. Empty when there is no wlan0,
	 * it has no address, or enumeration throws.
	 */
	public static String getWlanMacAddress() {
		String mac = "";
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					byte[] buf = intf.getHardwareAddress();

					if(buf ==  null)
						return "";

					StringBuilder buff = new StringBuilder();
					for (byte aMac : buf) {
						buff.append(Integer.toHexString(aMac & 0xFF) + ":");
					}

					if (buff.length() > 0) {
						buff.deleteCharAt(buff.length() - 1);
					}

					mac = buff.toString();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mac;
	}

	/**
	 * Null when no terminals are configured. A null or empty serial selects the first terminal;
	 * otherwise the result is the first exact serial match, or null.
	 */
	public static AdyenTerminal findTerminalBySerial(String serialNo) {
        if(getAdyenTerminals() == null || getAdyenTerminals().isEmpty())
            return null;
		if(serialNo == null || serialNo.isEmpty())
            return getAdyenTerminals().get(0);
		for(AdyenTerminal terminal : getAdyenTerminals()){
			if(terminal.getTerminalSerialNo().equals(serialNo))
				return terminal;
		}
		return null;
	}

	/**
	 * Uses the serial stored under selected_adyen_terminal, so with none stored the first terminal
	 * is chosen.
	 */
	public static AdyenTerminal getSelectedTerminal() {
		return findTerminalBySerial(Prefs.getString("selected_adyen_terminal"));
	}

	/**
	 * Each pair of characters becomes one byte, high nibble first, so 0AFF gives {0x0A, (byte)
	 * 0xFF}. An odd length throws IllegalArgumentException.
	 */
	public static byte[] hexToBytes(String s) {
		int len = s.length();
		if (len % 2 == 1) {
			throw new IllegalArgumentException("Hex string must have even number of characters");
		}
		byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	public static void hideKeyboard(View view) {
		// A null view is ignored; the view's window token tells the input method which window to
		// hide from.
		if(view != null) {
			InputMethodManager imm = (InputMethodManager) WaiterPadApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Null when getAdyenData returns null; otherwise the terminal list held in it.
	 */
	public static ArrayList<AdyenTerminal> getAdyenTerminals(){
		if(getAdyenData() != null)
		
		return getAdyenData().getAdyenTerminal().getTerminals();
		
		return null;
	}

	private static AdyenData getAdyenData(){
		return UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
	}

	/**
	 * Reads the top activity of the first task that getRunningTasks returns. The app also counts
	 * as on top when the system settings app is in front while the current intent targets
	 * BluetoothWrapperActivity. The match uses contains, not equals.
	 */
	public static boolean isAppOnTop(){
		ActivityManager am = (ActivityManager) WaiterPadApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(15);
		String currentPackageName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
		if (currentPackageName.contains(WaiterPadApplication.getAppContext().getPackageName())) {
			return true;
		}else if(currentPackageName.contains("com.android.settings") && WaiterPadApplication.getInstance().getCurrentIntent().getComponent().getClassName()
				.equals(BluetoothWrapperActivity.class.getCanonicalName())){
			return true;
		}
		return false;
	}

	/**
	 * Judges by display rotation alone: 90 and 270 count as landscape, while 0, 180 and any other
	 * value do not.
	 */
	public static boolean isLandscape() {
		boolean isLandscape = false;
		int orientation = ((WindowManager) WaiterPadApplication.getAppContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

		switch (orientation) {
			case Surface.ROTATION_0:
				isLandscape = false;
				break;
			case Surface.ROTATION_90:
				isLandscape = true;
				break;
			case Surface.ROTATION_180:
				isLandscape = false;
				break;
			case Surface.ROTATION_270:
				isLandscape = true;
				break;
			default:
				isLandscape = false;
				break;
		}

        return isLandscape;
    }

	/* Names the screens and tasks use for the helpers above. */

	public static void log(String message) {
		// Goes through the same R.bool.a check as logDebug.
		logDebug(message);
	}

	public static void logError(String message) {
		// Passes a null Throwable, so only the message is logged.
		logError(message, null);
	}

	public static void showToast(String message) {
		// Takes the fixed duration of showShortToast.
		showShortToast(message);
	}

	public static void showMessage(String message) {
		showLongToast(message);
	}

	public static void showMessage(String message, long duration) {
		// showMessage with a duration, showTimedMessage and showTimedToast all pass the duration
		// to showToast unchanged.
		showToast(message, duration);
	}

	public static void showTimedMessage(String message, long duration) {
		showToast(message, duration);
	}

	public static void showTimedToast(String message, long duration) {
		showToast(message, duration);
	}

	public static String formatAmount(double amount) {
		// formatAmount and formatNumber both give the two-decimal, dot-separated text of
		// formatPrice.
		return formatPrice(amount);
	}

	public static double round(double value, int decimals) {
		return roundTo(value, decimals);
	}

	/**
	 * The device is identified to the server by its WLAN MAC address, as on the configure screen.
	 */
	public static String getDeviceId() {
		// getDeviceId, getMacAddress and getMacId all return the wlan0 address, which is empty
		// when it cannot be read.
		return getWlanMacAddress();
	}

	public static String getMacAddress() {
		return getWlanMacAddress();
	}

	public static String getMacId() {
		return getWlanMacAddress();
	}

	public static AdyenTerminal getSelectedAdyenTerminal() {
		// Same lookup as getSelectedTerminal, using the serial stored in preferences.
		return getSelectedTerminal();
	}

	/**
	 * The sales of the table-less (counter) ticket.
	 */
	public static ArrayList getTicketSales() {
		// Global.WITHOUT_TABLE_ID is the key under which OrderManager keeps the table-less sales.
		return OrderManager.getInstance().getTableSales(Global.WITHOUT_TABLE_ID);
	}

	public static void showAlert(String message) {
		showLongToast(message);
	}

	public static String formatNumber(double number) {
		return formatPrice(number);
	}

	public static AdyenTerminal getAdyenTerminal(String serialNo) {
		// Follows the rules of findTerminalBySerial: a null or empty serial returns the first
		// terminal.
		return findTerminalBySerial(serialNo);
	}

	public static void expand(View v) {
		// expand and collapse animate height, while showView and hideView below animate width.
		expandHeight(v);
	}

	public static void collapse(View v) {
		collapseHeight(v);
	}

	public static void showView(View v) {
		expandWidth(v);
	}

	public static void hideView(View v) {
		collapseWidth(v);
	}

	/* Screen set-up before super.onCreate: see setupFullScreen. */

	public static void prepareActivity(Activity activity, boolean setFullScreen) {
		// Each of the seven setup names forwards to setupFullScreen, so the same rule applies:
		// call it before the content view is set.
		setupFullScreen(activity, setFullScreen);
	}

	public static void setupActivity(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	public static void prepareWindow(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	public static void setupWindow(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	public static void applyWindowMode(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	public static void applyWindowSettings(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	public static void applyActivitySettings(Activity activity, boolean setFullScreen) {
		setupFullScreen(activity, setFullScreen);
	}

	/* After a configuration change the saved language is applied again. */

	public static void onConfigurationChanged() {
		// This name and the seven after it only apply the saved language again; none does more
		// than applySavedLanguage.
		applySavedLanguage();
	}

	public static void handleConfigurationChange() {
		applySavedLanguage();
	}

	public static void refreshConfiguration() {
		applySavedLanguage();
	}

	public static void updateConfiguration() {
		applySavedLanguage();
	}

	public static void refreshDisplayMetrics() {
		applySavedLanguage();
	}

	public static void refreshDisplaySettings() {
		applySavedLanguage();
	}

	public static void updateDisplayInfo() {
		applySavedLanguage();
	}

	public static void updateLocale() {
		applySavedLanguage();
	}

	/* Session steps: the status polling service and the keep-on-top alarm. */

	/**
	 * After a login the app is kept in front.
	 */
	public static void prepareSession() {
		// Starts the repeating TopOfApplicationService alarm; clearSessionData cancels it.
		scheduleTopOfAppAlarm();
	}

	public static void clearSessionData() {
		cancelTopOfAppAlarm();
	}

	public static void clearCachedData() {
		// clearCachedData, resetOnLogout and resetLoginScreen all only unbind and stop the status
		// service.
		stopStatusService();
	}

	public static void resetOnLogout() {
		stopStatusService();
	}

	public static void resetLoginScreen() {
		stopStatusService();
	}

	/**
	 * Polling pauses while a request changes the order, so a poll cannot overwrite it.
	 */
	public static void onRequestStarted() {
		// onRequestStarted and prepareOrderSend stop the service; onRequestFinished,
		// refreshTableData and hideProgress start it again.
		stopStatusService();
	}

	public static void prepareOrderSend() {
		stopStatusService();
	}

	public static void onRequestFinished() {
		// Starts the service only when it is not already listed as running, so repeated calls do
		// not start or bind it twice.
		ensureStatusServiceRunning();
	}

	public static void refreshTableData() {
		ensureStatusServiceRunning();
	}

	public static void hideProgress() {
		// Only restarts status polling; no view is touched here.
		ensureStatusServiceRunning();
	}
}
