/*
 * Shows a lock dialog over a BaseNfcActionbarActivity that unlocks either by a typed PIN or by an
 * NFC card login that the activity reports back through its callback. The constructor registers
 * the lock with the application and the activity, builds the localized UI and picks PIN mode or
 * card-only mode from UserManager. A typed PIN goes through submitPin to a LoginCashierAsync task,
 * whose results arrive as messages on the dialog's Handler. Card results arrive through
 * onAppLockLoginSucceeded and onAppLockLoginFailed. Only the two success paths call the listener
 * and dismiss, so nothing else here closes the lock.
 */
package com.ellavio.mpos.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BaseNfcActionbarActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.entities.reqres.CommonResponse;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class AppLockDialogActionbar extends Dialog implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback {
	private EditText pinInput;
	private Context context;
	private TextView titleView;
	private Button cancelButton;
	private Button confirmButton;
	private AppLockDialogListener listener;
	private LoginCashierAsync loginTask;
	/**
	 * Handed to LoginCashierAsync; its handleMessage turns each login result into either dismissal
	 * or an alert dialog.
	 */
	private Handler handler;

	public AppLockDialogActionbar(final Context context, AppLockDialogListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.Z);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Back presses and outside taps do not close the lock; only a successful PIN or card login
		// dismisses it.
		setCancelable(false);
		this.listener = listener;
		this.context = context;
		// Both the application and the host activity are told the lock is up; the cast on the next
		// line requires context to be a BaseNfcActionbarActivity, or construction throws
		// ClassCastException.
		WaiterPadApplication.getInstance().onAppLockShown();
		((BaseNfcActionbarActivity)context).activateAppLock();

		titleView  = ((TextView) findViewById(R.id.Ob));
		pinInput = (EditText) findViewById(R.id.G1);
		confirmButton = (Button) findViewById(R.id.U7);
		cancelButton = (Button) findViewById(R.id.F0);

		titleView.setText(LanguageManager.getInstance().getUnlockApplication());
		pinInput.setHint(LanguageManager.getInstance().getEnterWaiterPin());
		confirmButton.setText(LanguageManager.getInstance().getUnlock());
		cancelButton.setText(LanguageManager.getInstance().getClose());

		// Card-only mode disables and grays the PIN field and relabels the confirm button as a
		// tap-card prompt, so pressing it only shows a toast.
		if(UserManager.getInstance().isPinLoginEnabled() == false){
			confirmButton.setText(LanguageManager.getInstance().getTapCardToLogin());
			pinInput.setEnabled(false);

			int colorGray = ContextCompat.getColor(context, R.color.a);
			pinInput.setHintTextColor(colorGray);
		}else{
			// The keyboard request runs 100 ms later on the view's thread, after the constructor
			// has returned.
			pinInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.showKeyboard(pinInput);
				}
			}, 100);

			pinInput.setEnabled(true);
		}

		// The keyboard's Done action submits the same way as the confirm button; Next does
		// nothing.
		pinInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
			@Override
			public void onDone() {
				submitPin();
			}

			@Override
			public void onNext() {}
		}));

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A disabled field means card-only mode, where there is no PIN to send.
				if(pinInput.isEnabled()){
					submitPin();
				}else{
					Utils.showLongToast(LanguageManager.getInstance().getPinVerificationError());
				}
			}
		});

		// Close does not dismiss the lock; it opens an ExitDialog on top of it.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitDialog dialog = new ExitDialog(context, false, null);
				dialog.show();
			}
		});

		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// login results are handled on that thread.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				CommonResponse response;

				switch (msg.what) {
					// what 1 carries a LoginCashierResponse in obj; on success the entered PIN is
					// stored under selected_cashier_pin before the listener runs and the dialog
					// closes.
					case 1:
						response = (LoginCashierResponse) msg.obj;
						if(response.isResult()){
							Prefs.putString("selected_cashier_pin", pinInput.getText().toString());
							if(listener != null){
								listener.onAuthenticated();
							}
							dismiss();
						}else{
							// The alert text is chosen by error code: connection error, internal
							// system error, or generic authentication failure for any other code,
							// including null.
							if("CSP_SERVICE_CONNECTION_ERROR".equals(response.getErrorCode())){
								CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getWebServiceError(), null);
								dialog.show();
							}else if("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(response.getErrorCode())){
								CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getInternalSystemError(), null);
								dialog.show();
							}else{
								CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null);
								dialog.show();
							}
						}
						break;
					// what 2 carries no response and always shows the CSP server error alert.
					case 2:
						CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCspServerError(), null);
						dialog.show();
						break;
				}
			}
		};
	}

	/**
	 * Blank or whitespace-only input stops here with a toast; other input is sent untrimmed, so "
	 * 12 " is sent with its spaces.
	 */
	private void submitPin(){
		String pin = pinInput.getText().toString();
		if(pin.trim().length() == 0){
			Utils.showLongToast(LanguageManager.getInstance().getEnterCode());
			return;
		}

		LoginCashierRequest request = UserManager.getInstance().createLoginRequest(pin);
        // Without network no task starts and an alert is shown; otherwise the task runs on the
        // shared thread pool and reports back through handler.
        if(NetworkManager.getInstance().isNetworkAvailable()){
            loginTask = new LoginCashierAsync(context, handler, true);
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }else{
            CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null);
            dialog.show();
        }
	}

	@Override
	public void onAppLockLoginFailed(LoginCashierResponse response) {
		CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null);
		dialog.show();
	}

	public BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback getAppLockCallback()
	{
		return this;
	}

	/**
	 * A card login unlocks only when the returned employee id equals the stored selected_cashier
	 * id; missing data, configuration or id, or a different employee, shows the
	 * authentication-failed alert and the lock stays up.
	 */
	@Override
	public void onAppLockLoginSucceeded(LoginCashierResponse response, String cardId) {
		if(response.getData() != null && response.getData().getEmployeeConfiguration() != null && response.getData().getEmployeeConfiguration().getId() != null){
			if(response.getData().getEmployeeConfiguration().getId().equals(Prefs.getString("selected_cashier"))){
				if(listener != null){
					listener.onAuthenticated();
				}
				dismiss();
			}else{
				CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null);
				dialog.show();
			}
		}else{
			CommonDialog dialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAuthenticateFailed(), null);
			dialog.show();
		}
	}

	/**
	 * Called once a PIN or card login unlocks, just before the dialog dismisses.
	 */
	public interface AppLockDialogListener{
		void onAuthenticated();
	}
}
