/*
 * Screen that turns diagnostic event tracking on and off, keeping the stored START_EVENT_TRACKING
 * flag, the on-screen state and EventLogManager in step. onCreate builds the view binding and the
 * insets handling, then setupViews draws the state read from the flag and wires three click paths.
 * The first button asks through a dialog before it starts tracking. The second button uploads
 * diagnostics and stops tracking, and the subtitle stops tracking without uploading. Each path
 * writes the flag itself, so the stored value and the visible buttons agree only while every path
 * sets both.
 */
package com.ellavio.mpos.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCollectDiagnosticsBinding;
import com.ellavio.mpos.controls.ShowAppTracingDialog;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.UploadFirebaseFilesManager;
import com.ellavio.mpos.utils.Utils;

public class CollectDiagnosticsActivity extends BaseNfcActionbarActivity {

    private ActivityCollectDiagnosticsBinding binding;
    private UploadFirebaseFilesManager uploadManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.applyWindowSettings(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityCollectDiagnosticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            return applyInsetsMargins(v, insets);
        });
        // The upload manager is given the application context rather than the activity.
        uploadManager = new UploadFirebaseFilesManager(getApplicationContext());
        setupViews();
    }

    private void setupViews() {
        binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tracking on means the enabled title, the second button and the subtitle are shown and
        // the first button is hidden; tracking off is the exact inverse. The same four changes are
        // repeated in each click listener, so a change to either state must be made in every
        // place.
        if(Prefs.getBoolean("START_EVENT_TRACKING", false)) {
            binding.titleText.setText(R.string.tracking_enabled_text);
            binding.secondButton.setVisibility(View.VISIBLE);
            binding.firstButton.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.VISIBLE);

        } else {
            binding.secondButton.setVisibility(View.GONE);
            binding.firstButton.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.tracking_disabled_text);
            binding.subtitleText.setVisibility(View.GONE);
        }
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's secondary choice is the opt-in: it stores true, starts logging and
                // switches the screen to the tracking-on state.
                new ShowAppTracingDialog(CollectDiagnosticsActivity.this, false, new ShowAppTracingDialog.ShowAppTracingDialogListener() {
                    @Override
                    public void onSecondaryClick() {
                        Prefs.putBoolean("START_EVENT_TRACKING", true);
                        EventLogManager.getInstance(CollectDiagnosticsActivity.this).startLogging();
                        binding.titleText.setText(R.string.tracking_enabled_text);
                        binding.secondButton.setVisibility(View.VISIBLE);
                        binding.firstButton.setVisibility(View.GONE);
                        binding.subtitleText.setVisibility(View.VISIBLE);;
                    }

                    @Override
                    public void onPrimaryClick() {
                        // Declining only stores false. The screen already shows the tracking-off
                        // state, so nothing is redrawn.
                        Prefs.putBoolean("START_EVENT_TRACKING", false);
                    }
                }).show();
            }
        });
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upload the collected files, then stop tracking
                binding.secondButton.setVisibility(View.GONE);
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.subtitleText.setVisibility(View.GONE);
                binding.titleText.setText(R.string.tracking_disabled_text);
                // The upload starts after the screen is reset. Both the tracking flag and
                // show_app_tracing_alert are then cleared, and flushLogs runs before stopLogging.
                uploadManager.uploadDiagnostics();
                Prefs.putBoolean("START_EVENT_TRACKING", false);
                Prefs.putBoolean("show_app_tracing_alert", false);
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).flushLogs();
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).stopLogging();
            }
        });

        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same reset as the second button, but with no upload and no flush;
                // only stopLogging is called.
                binding.secondButton.setVisibility(View.GONE);
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.subtitleText.setVisibility(View.GONE);
                binding.titleText.setText(R.string.tracking_disabled_text);
                Prefs.putBoolean("START_EVENT_TRACKING", false);
                Prefs.putBoolean("show_app_tracing_alert", false);
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).stopLogging();
            }
        });
    }

    // keeps the content clear of the system bars
    private static WindowInsetsCompat applyInsetsMargins(View v, WindowInsetsCompat insets) {
        // Only the top and bottom system bar insets become margins, and left and right are
        // ignored. The root's layout params must be MarginLayoutParams or the cast fails.
        // Returning CONSUMED stops the insets from being dispatched to child views.
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        mlp.topMargin = statusBars.top;
        mlp.bottomMargin = statusBars.bottom;
        v.setLayoutParams(mlp);

        return WindowInsetsCompat.CONSUMED;
    }

}
