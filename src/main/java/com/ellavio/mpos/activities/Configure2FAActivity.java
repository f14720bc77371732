/*
 * Sends a cashier either to 2FA setup or to 2FA validation and shows the matching fragment in
 * fragment_container. onCreate sets the layout, then setupHandler builds the Handler and calls
 * handle2FA straight away. When a stored unique key exists for the selected cashier and the user
 * entity says 2FA is configured, handle2FA shows Validate2FAFragment with that key. Otherwise it
 * requests setup data through Configure2FAAsync, whose result comes back to the Handler as message
 * 133 or 134. Message 133 opens Configure2FAFragment from the returned setup code or, when there
 * is no result, returns to LoginActivity and closes this screen.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.Configure2FAAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.Configure2FARequestNew;
import com.ellavio.mpos.entities.Configure2FAResponse;
import com.ellavio.mpos.entities.TwoFAModel;
import com.ellavio.mpos.entities.TwoFASetupCode;
import com.ellavio.mpos.entities.reqres.Configure2FACriteria;
import com.ellavio.mpos.fragments.Configure2FAFragment;
import com.ellavio.mpos.fragments.Validate2FAFragment;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class Configure2FAActivity extends BaseNfcActionbarActivity {

    private FragmentManager fragmentManager;
    private Handler handler;

    private void handle2FA(String selectedCashierName, String cashierId, boolean is2FAConfigured, String cashierIdPin, String rememberPin) {

        //open validation screen if 2fa is configured else open configure 2fa screen
        // (is2FAConfigured == true? "validate":"configure")
        Log.e("TAG", "handle2FA");

        // The key is read in two steps: the value stored under selected_cashier is itself used as
        // a preference key. So if selected_cashier holds 42, the unique key is whatever is stored
        // under 42. An empty value forces the setup path even when is2FAConfigured is true.
        if (Prefs.getString(Prefs.getString("selected_cashier")).isEmpty()
                || !is2FAConfigured) {

            //create request for 2fa configuration
            Configure2FACriteria configure2FACriteria = new Configure2FACriteria();
            // The display name comes from the logged-in employee's configuration, so UserManager
            // must already hold a user entity with an employee configuration.
            configure2FACriteria.setDisplayName(UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getName());
            configure2FACriteria.setIssuer("RCX");

            Configure2FARequestNew configure2FARequest = new Configure2FARequestNew(WaiterPadApplication.getServiceContext());
            configure2FARequest.setGetCardCriteria(configure2FACriteria);
            //fetch qr code from api
            new Configure2FAAsync(this, handler, configure2FARequest).execute();
        }else {
            //open validate 2fa screen
            TwoFASetupCode twoFASetupCode=new TwoFASetupCode();
            twoFASetupCode.setUniqueKey(Prefs.getString(Prefs.getString("selected_cashier")));
            TwoFAModel twoFAModel=new TwoFAModel(twoFASetupCode);
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Uses replace, so running this again swaps the fragment in the container.
            fragmentTransaction.replace(R.id.fragment_container, new Validate2FAFragment(twoFAModel));
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndLanguage(R.layout.activity_configure_2fa);
        setupHandler();
    }

    private void setupHandler() {
        // Built on the main thread during onCreate, so messages are handled on the main looper,
        // where fragment transactions and UI calls may run.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 133: {
                        // msg.obj must be a Configure2FAResponse. The QR image URL, unique key and
                        // manual entry key are copied into a new setup code for the fragment.
                        Configure2FAResponse response=(Configure2FAResponse) msg.obj;
                        if(response.getConfigure2FAResult()!=null) {
                            TwoFASetupCode twoFASetupCode = new TwoFASetupCode();
                            twoFASetupCode.setQrCodeSetupImageUrl(response.getConfigure2FAResult().getTwoFASetupCode().getQrCodeSetupImageUrl());
                            twoFASetupCode.setUniqueKey(response.getConfigure2FAResult().getTwoFASetupCode().getUniqueKey());
                            twoFASetupCode.setManualEntryKey(response.getConfigure2FAResult().getTwoFASetupCode().getManualEntryKey());
                            TwoFAModel twoFAModel = new TwoFAModel(twoFASetupCode);

                            fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, new Configure2FAFragment(twoFAModel));
                            // The result can arrive after the activity's state is saved.
                            // commitAllowingStateLoss does not throw in that case, unlike the
                            // plain commit in handle2FA, which runs during onCreate.
                            fragmentTransaction.commitAllowingStateLoss();
                        }else {
                            Utils.showMessage(LanguageManager.getInstance().getSomethingWentWrong());
                            Intent intent = new Intent(Configure2FAActivity.this, LoginActivity.class);
                            // The login screen is told it was opened with from set to login.
                            intent.putExtra("from", "login");
                            startActivity(intent);
                            Global.closeActivity(Configure2FAActivity.this);
                        }
                        break;
                    }
                    case 134: {
                        // Message 134 only shows a failure dialog; the activity stays open and no
                        // fragment is added.
                        new CommonDialog(Configure2FAActivity.this,LanguageManager.getInstance().getFail(),"Something went wrong",null).show();
                        break;
                    }
                }
            }
        };

        // Runs last so the handler exists first. Needs UserManager.userEntity to be non-null.
        handle2FA(Prefs.getString("selected_cashier_name"), Prefs.getString("selected_cashier"), UserManager.getInstance().userEntity.isIs2FAConfigured(), Prefs.getString("selected_cashier_pin"), Prefs.getString("remember_pin"));
    }
}
