package com.ellavio.mpos.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityAboutUsBinding;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.util.Calendar;

public class AboutUsActivity extends BaseNfcActionbarActivity {
    private ActivityAboutUsBinding binding;
    @Override
    public void onBackPressed() {
        // super is not called, so the shared close transition is applied right after finish
        // instead of the default back handling.
        finish();
        Global.applyCloseTransition(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.handleConfigurationChange();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the window is set up before any
        // content is attached.
        Utils.prepareWindow(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        // Turns the system bar insets into top and bottom margins on the root and returns
        // CONSUMED, so child views don't pad again for the same bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.topMargin = insets.top;
            layoutParams.bottomMargin = insets.bottom;
            v.setLayoutParams(layoutParams);
            return WindowInsetsCompat.CONSUMED;
        });

        EventLogManager.getInstance(this).logEvent(4, AboutUsActivity.class.getSimpleName());
        // Built from localized labels around fixed numbers, giving the version label, then " 4.3.1
        // (", then the build label, then " 12)".
        binding.thirdText.setText(LanguageManager.getInstance().getVersion() + " 4.3.1" + " (" + LanguageManager.getInstance().getBuild() + " " + 12 + ")");
        binding.secondText.setText(getString(R.string.website_url));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        binding.firstText.setText(String.format(getString(R.string.copyright_format), year));
        binding.secondText.setOnClickListener(this::openHomepage);
        binding.firstButton.setOnClickListener(this::openSupportPage);
        binding.thirdButton.setOnClickListener(this::openPrivacyPage);
        binding.secondButton.setOnClickListener(this::openTermsPage);
        binding.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Global.applyCloseTransition(AboutUsActivity.this);
            }
        });

    }

    private void openHomepage(View view) {
        openUrl(AboutUsActivity.this.getString(R.string.website_url));
    }

    private void openSupportPage(View view) {
        openUrl(AboutUsActivity.this.getString(R.string.support_url));
    }

    private void openPrivacyPage(View view) {
        openUrl(AboutUsActivity.this.getString(R.string.privacy_url));
    }

    private void openTermsPage(View view) {
        openUrl(AboutUsActivity.this.getString(R.string.terms_url));
    }

    private void openUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, AboutUsActivity.class.getSimpleName());
    }
}
