package com.ellavio.mpos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ellavio.mpos.activities.AboutUsActivity;
import com.ellavio.mpos.activities.CollectDiagnosticsActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.HelpActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.ota.UpdateDialogActivity;
import com.ellavio.mpos.ota.UpdateReceiver;
import com.ellavio.mpos.utils.DateUtils;
import com.google.gson.JsonObject;

import host.App;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipFile;

/** The device's maintenance: diagnostics, the day's log, an update, help and About. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MaintenanceTest {

    /**
     * The storage property is set before the App is built, and the temporary directory starts
     * empty, so any file found under it later was written during this test.
     */
    @Test
    public void a_diagnosticsAreUploadedAndTheTracingLogShared() throws Exception {
        File bucket = Files.createTempDirectory("storage").toFile();
        System.setProperty("firebase.storage.dir", bucket.getPath());
        try (App app = new App()) {
            app.openDashboard();
            SettingsTest.openSettings(app);

            // Tracing is switched on, the app is used, then tracing is stopped and the files sent.
            app.click(R.id.o7);
            app.waitFor(CollectDiagnosticsActivity.class);
            // The title reads light on the dark toolbar.
            Toolbar toolbar = app.view(R.id.toolbar);
            // The title is found by its own text through app.text and cast to TextView, so the
            // colour checked is that of the view showing the title, not of the Toolbar.
            assertEquals(Color.WHITE, ((TextView) app.text(toolbar.getTitle().toString())).getCurrentTextColor());
            app.click(R.id.collect_first_button);
            app.click(R.id.U7);
            app.back();
            app.waitFor(SettingsActivity.class);
            // The second visit ends with collect_second_button, and only after it are the uploaded
            // files expected.
            app.click(R.id.o7);
            app.waitFor(CollectDiagnosticsActivity.class);
            app.click(R.id.collect_second_button);
            // The device's diagnostics are in the shop's folder of the storage.
            File folder = new File(bucket, "mPOS_Adyen/" + app.shopId());
            // Both expected names are built from the DateUtils.getCurrentDate() string, the same
            // fixed middle part and a suffix; only the suffix, _app_tracing.txt or
            // _app_config.txt, tells them apart.
            File tracing = new File(folder, DateUtils.getCurrentDate() + "_5a1e7c3b9d2f4e60_app_tracing.txt");
            // Files.readAllBytes throws NoSuchFileException when the upload is missing, so that
            // case fails here rather than in the assertion below.
            String trace = new String(Files.readAllBytes(tracing.toPath()), StandardCharsets.UTF_8);
            // The whole trace is the failure message, so a miss shows what the file held; the
            // configuration file next to it is only checked for existence, not content.
            assertTrue(trace, trace.contains("Environment Details") && trace.contains("Start Tracking"));
            assertTrue(new File(folder, DateUtils.getCurrentDate() + "_5a1e7c3b9d2f4e60_app_config.txt").exists());
            // The toolbar's back arrow leaves.
            app.click(app.application.getString(R.string.basket_back));
            app.waitFor(SettingsActivity.class);

            // A long press shares the tracing log with an app that shows text.
            IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
            // CATEGORY_DEFAULT is needed because Android resolves implicit activity intents only
            // to filters that carry it, and the content scheme lets a content URI match.
            viewer.addCategory(Intent.CATEGORY_DEFAULT);
            viewer.addDataScheme("content");
            ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.ViewActivity");
            // Without this registered activity and its filter, nothing in the test environment
            // could take the view intent.
            shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(reader);
            shadowOf(app.application.getPackageManager()).addIntentFilterForActivity(reader, viewer);
            app.view(R.id.o7).performLongClick();
            app.idle();
            // Only the newest entry of app.outside is checked, so intents sent earlier in the test
            // do not matter.
            Intent shared = app.outside.get(app.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW, shared.getAction());
            assertEquals("com.ellavio.mpos.adyen.provider", shared.getData().getAuthority());
            // Only the end of the path is compared, so any folder part that comes before the file
            // name is accepted.
            assertTrue(shared.getData().getPath(), shared.getData().getPath().endsWith(tracing.getName()));
            // The receiving app needs this read grant to open the content URI; the bitwise test
            // passes whatever other flags are set.
            assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void b_todaysLogIsUploadedAtTheNextStart() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            // The day's log the device keeps.
            File log = new File(Environment.getExternalStorageDirectory(),
                    "mPOS/log/" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "_mPOS_log.txt");
            log.getParentFile().mkdirs();
            // The log is written after the first start, so only the following app.start() can pick
            // it up; below, its content is compared character for character, trailing newline
            // included.
            Files.write(log.toPath(), "10:02 Table 4 opened\n10:05 Order sent\n".getBytes(StandardCharsets.UTF_8));

            app.start();
            // The condition is exactly one entry, so a duplicate upload that arrives before the
            // check keeps it false until the 10000 ms run out.
            app.waitUntil("the log upload", 10000, () -> app.backend.shop().list("logs").size() == 1);
            JsonObject upload = app.backend.shop().list("logs").get(0).getAsJsonObject();
            assertEquals("10:02 Table 4 opened\n10:05 Order sent\n", upload.get("data").getAsString());
            assertEquals("mpos/logs", upload.get("serverPath").getAsString());
        }
    }

    @Test
    public void c_anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            String url = "http://127.0.0.1:" + app.backend.port() + "/Updates/mpos-4.3.2.apk";
            // The device's update manager announces the new version.
            app.broadcastFromAnotherApp(new Intent("com.ellavio.mpos.ota.UPDATE").setPackage(app.application.getPackageName())
                    .putExtra(UpdateReceiver.DOWNLOAD_URL_KEY, url));
            app.waitFor(UpdateDialogActivity.class);

            app.click(app.application.getString(R.string.update_dialog_title));
            app.waitUntil("the installer", 10000, () -> !app.outside.isEmpty());
            Notification downloading = shadowOf((NotificationManager) app.application.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertEquals(app.application.getString(R.string.update_downloading), downloading.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent install = app.outside.get(0);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The update stays in the app's own files; the installer gets it with a read grant.
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The saved file is found in the files directory's UpdateManagerApp folder by the
            // URI's last path segment and opened as a zip, since an APK is one; a missing
            // version.properties makes getEntry return null and getInputStream throw.
            File apk = new File(app.application.getFilesDir(), "UpdateManagerApp/" + install.getData().getLastPathSegment());
            try (ZipFile zip = new ZipFile(apk)) {
                String version = new String(zip.getInputStream(zip.getEntry("version.properties")).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(version, version.contains("versionName=4.3.2"));
            }
            assertTrue(app.backend.calls().contains("Updates/mpos-4.3.2.apk"));
        }
    }

    @Test
    public void d_helpPagesAndAboutPage() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.menu(LanguageManager.getInstance().getHelp());
            app.waitFor(HelpActivity.class);
            ViewPager pages = app.view(R.id.help_view_pager);
            // With six pages, index 5 is the last one.
            assertEquals(6, pages.getAdapter().getCount());
            pages.setCurrentItem(5);
            app.idle();
            app.back();
            app.waitFor(DashboardActivity.class);

            app.menu(LanguageManager.getInstance().getAbout());
            app.waitFor(AboutUsActivity.class);
            // The support button opens the support page in the browser.
            app.click(R.id.A0);
            Intent browser = app.outside.get(app.outside.size() - 1);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(app.application.getString(R.string.support_url), browser.getDataString());
            app.back();
            app.waitFor(DashboardActivity.class);
        }
    }
}
