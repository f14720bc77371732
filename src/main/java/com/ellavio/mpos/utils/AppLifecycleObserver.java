/*
 * Logs the stored cashier in again each time the observed lifecycle resumes, except on the first
 * resume after creation. onCreate builds the Handler that receives LoginCashierAsync results and
 * sets skipResume; onResume then clears that flag or, when cashier and PIN are both stored, starts
 * the login on the thread pool. The Handler turns result codes 1 and 2 into a local
 * LOGIN_BROADCAST.
 */
package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.managers.UserManager;

public class AppLifecycleObserver implements DefaultLifecycleObserver {

    private Context context;
    /**
     * True from onCreate until the next onResume, so the resume that follows creation starts no
     * login.
     */
    private Boolean skipResume = false;
    private Handler handler;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Log.d("AppLifecycleObserver", "onCreate: ");
        skipResume = true;

        // The lifecycle calls onCreate before any onResume, so onResume has this handler; the
        // no-argument Handler binds to the Looper of the thread that calls onCreate, and messages
        // are handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Log.d("AppLifecycleObserver", "handleMessage: LOGIN_SUCCESSFULL");
                        try {
                            // Code 1 broadcasts only when a response object is present and its
                            // isResult() is false; a null obj or a true result sends nothing.
                            if (msg.obj != null && !((LoginCashierResponse) msg.obj).isResult()) {
                                Utils.logDebug("AppLifecycleObserver Login Successful");
                                Intent intent = new Intent("LOGIN_BROADCAST");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 2:
                        Log.d("AppLifecycleObserver", "handleMessage: LOGIN_FAIL");
                        // Code 2 always broadcasts, with the same action as code 1, so receivers
                        // cannot tell the two apart from the intent.
                        Intent loginBroadcastIntent = new Intent("LOGIN_BROADCAST");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(loginBroadcastIntent);
                        break;
                }
            }
        };

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Log.d("AppLifecycleObserver", "onResume: ");
        if (!skipResume) {
            // Both values must be non-empty. getString returns "" for a missing entry and null
            // when decryption fails, so both checks are needed.
            if (Prefs.getString("selected_cashier") != null && !Prefs.getString("selected_cashier").isEmpty() &&
                    Prefs.getString("selected_cashier_pin") != null && !Prefs.getString("selected_cashier_pin").isEmpty()) {
                // The request is built from the stored PIN; the cashier entry is only checked for
                // presence.
                LoginCashierRequest loginData = UserManager.getInstance().createLoginRequest(Prefs.getString("selected_cashier_pin"));
                new LoginCashierAsync(context, handler, true, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginData);
            }
        } else {
            skipResume = false;
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Log.d("AppLifecycleObserver", "onStop: ");
    }
}
