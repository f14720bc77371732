/*
 * Runs a thread that wakes once per second and, once the time since the last markStart exceeds
 * timeoutMillis, broadcasts the logout intent to this app's package only, then stops. markStart
 * moves the start point forward, which pushes the deadline back. finish ends the loop on its next
 * pass without a broadcast. startTime and finished are volatile because other threads write them.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Intent;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;

public class LockAppTimer extends Thread {
    /**
     * Sleep length of one polling pass, in seconds.
     */
    private int intervalSeconds = 1;

    private volatile long startTime;
    private long timeoutMillis;
    private volatile boolean finished;

    public LockAppTimer(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;

        this.finished = false;
    }

    public synchronized void cancel() {
        // Interrupting only ends the current sleep early; the loop checks again and keeps running
        // unless finished is set.
        interrupt();
    }

    public synchronized void finish() {
        finished = true;
    }

    public synchronized void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        markStart();

        do {
            long currentTime = System.currentTimeMillis();
            // Elapsed time is measured before the sleep. With timeoutMillis 3000 and no further
            // markStart, passes measure about 0, 1000, 2000, 3000 and 4000 ms. Only the 4000 pass
            // exceeds the timeout, so the broadcast goes out at about 5000 ms.
            long timeElapsed = currentTime - startTime;

            try {
                Thread.sleep(intervalSeconds * 1000);
            } catch (InterruptedException e) {
                // woke up early
                e.printStackTrace();
            }

            if (timeElapsed > timeoutMillis && !finished) {
                // timeout occurred: broadcast the lock intent to this app only
                Intent intentLockApp = new Intent(WaiterPadApplication.getAppContext().getString(R.string.intent_logout));
                intentLockApp.setPackage(WaiterPadApplication.getAppContext().getPackageName());
                WaiterPadApplication.getAppContext().sendBroadcast(intentLockApp);

                // Ends the loop, so each run sends at most one broadcast.
                finished = true;
            }
        } while (!finished);
    }
}
