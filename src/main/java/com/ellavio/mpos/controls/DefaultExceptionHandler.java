package com.ellavio.mpos.controls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.SplashActivity;
import com.ellavio.mpos.utils.Utils;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler
{
	@Override
	public void uncaughtException(Thread thread, Throwable exc) 
	{
        Utils.logError("Exception", exc);        
        
        // Schedule a restart through the splash screen one second from now, then exit
        Intent restartIntent = new Intent(WaiterPadApplication.getAppContext(), SplashActivity.class);
        // Request code 0 with the splash activity intent. The alarm holds the PendingIntent, so it
        // fires after this process is gone; Android 12 and later require a mutability flag.
        PendingIntent intent = PendingIntent.getActivity( WaiterPadApplication.getAppContext(), 0, new Intent(restartIntent), restartIntent.getFlags() | PendingIntent.FLAG_IMMUTABLE );
        AlarmManager mgr = (AlarmManager) WaiterPadApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // The restart fires one second after the current wall-clock time. RTC does not wake the
        // device if it is asleep.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
        // Exit code 2 ends the process immediately after the restart has been scheduled.
        System.exit(2); 
		previousHandler.uncaughtException(thread, exc);
	}
	
	private final String newline = "\n";
	private Thread.UncaughtExceptionHandler previousHandler;
	
	/**
	 * The constructor records whatever default handler is installed at construction time. It must
	 * therefore be constructed before being set as the default, or it would record itself.
	 */
	public DefaultExceptionHandler()
	{
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
}
