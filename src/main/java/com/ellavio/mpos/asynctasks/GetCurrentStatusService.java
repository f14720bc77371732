/*
 * Keeps polling the server on a fixed interval for as long as the service runs. Each start command
 * re-reads the interval and the without-table preference, clears any pending poll, and begins one
 * of two self-rescheduling loops: table overview, or table sales without tables. On each tick a
 * new task starts only if none exists yet, or if the last one is not running and no send, checkout
 * or delete task is flagged busy. The next tick is then posted on the same handler.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewRequest;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Prefs;

public class GetCurrentStatusService extends Service {
    /**
     * Delay between polls in milliseconds, as passed to postDelayed. 3000 is the fallback value.
     */
    private int syncInterval = 3000;
    private Handler handler = new Handler();
    private Runnable pollRunnable;
    private GetTableOverviewAsync tableOverviewTask;
    private TableSalesWithoutTableAsync tableSalesTask;

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        syncInterval = Prefs.getInt("auto_sync_time");
        // Removing all pending callbacks first stops repeated start commands from stacking several
        // polling loops on one handler.
        handler.removeCallbacksAndMessages(null);
        // A stored value of 0 falls back to 3000 ms, so the loop does not post with zero delay.
        if (syncInterval == 0)
        {
            syncInterval = 3000;
        }
        if (Prefs.getBoolean("without_table_preference"))
        {
            pollTableSales();
        }
        else
        {
            pollTableOverview();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void pollTableOverview() {
        try {
            if (WaiterPadApplication.getSession() != null) {
                GetSalesZoneOverviewRequest request = OrderManager.getInstance().buildSalesZoneOverviewRequest();
                // While a send, checkout or delete is in progress, no new task is started. The
                // existing task is left alone and the loop keeps ticking.
                boolean oappbusy = SendOrderAsync.sending || AllInOneCheckoutBasketAsync.running || DeleteAllSentOrderAsync.running;

                // A first run, where the task is null, starts even when the app is busy. Later
                // runs wait for the previous task to stop running and for the busy flags to clear.
                if (tableOverviewTask == null || (tableOverviewTask.getStatus() != AsyncTask.Status.RUNNING && !oappbusy)) {
                    tableOverviewTask = new GetTableOverviewAsync(null);
                    tableOverviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
                }
            }
            // A fresh Runnable replaces pollRunnable on each tick, so onDestroy removes the one
            // that is currently pending.
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    pollTableOverview();
                }
            };

            handler.postDelayed(pollRunnable, syncInterval);
        }
        catch (NullPointerException e)
        {
            // A NullPointerException anywhere in the tick ends the loop: the pending tick is
            // removed and no new one is posted.
            e.printStackTrace();
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Follows the same scheduling rules as pollTableOverview, but has no session check and no
     * exception handling.
     */
    private void pollTableSales()
    {
        TableSalesWithoutTableReq request = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
        boolean oappbusy = SendOrderAsync.sending || AllInOneCheckoutBasketAsync.running || DeleteAllSentOrderAsync.running;

        if (tableSalesTask == null || (tableSalesTask.getStatus() != AsyncTask.Status.RUNNING && !oappbusy)) {
            tableSalesTask = new TableSalesWithoutTableAsync(null, null);
            tableSalesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                pollTableSales();
            }
        };

        handler.postDelayed(pollRunnable, syncInterval);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; binding returns no interface.
        return null;
    }
}
