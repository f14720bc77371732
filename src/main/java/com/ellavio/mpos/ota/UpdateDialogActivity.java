/*
 * Shows an update dialog that, when the title is tapped, fades in the progress area and then,
 * after one second, shows an update notification and starts downloading the APK. The download URL
 * is read from default shared preferences under UpdateReceiver.DOWNLOAD_URL_KEY. The background
 * task writes the file to UpdateManagerApp/<apk_name>.apk under the app's files directory, and
 * reports percentages that drive the text, the round bar and the text color. On success the file
 * is handed to the package installer; in every case the activity then finishes.
 */
package com.ellavio.mpos.ota;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ellavio.mpos.adyen.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateDialogActivity extends Activity {
    private int progress = 0;
    private RelativeLayout animatedLayout;
    private LinearLayout contentLayout;
    private TextView titleView,progressText;
    private DeterminateRoundBar progressBar;

    /**
     * Fades the layout from fully transparent to opaque over 300 ms after a 300 ms delay.
     * Fill-after keeps it opaque once the animation ends. setAnimation only schedules the
     * animation, so it runs when the view next draws; the click handler makes the view visible
     * just before calling this.
     */
    private void fadeInLayout() {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setStartOffset(300);
        animationSet.setFillAfter(true);
        this.animatedLayout.setAnimation(animationSet);
    }

    private void dismiss() {
        finish();
    }

    /**
     * Back closes the dialog even while a download is running.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.progressBar = (DeterminateRoundBar) findViewById(R.id.progress_bar);
        this.progressText = (TextView) findViewById(R.id.progress_text);
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.animatedLayout = (RelativeLayout) findViewById(R.id.animated_layout);
        this.animatedLayout.setVisibility(View.GONE);
        this.titleView.setText(getResources().getString(R.string.update_dialog_title));
        // Read once here and captured by the click handler. A missing URL key yields "", which
        // makes the download fail and return "error".
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences (this);
        this.titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animatedLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                fadeInLayout();
                // The one-second delay lets the fade-in finish before the download starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new UpdateNotification(UpdateDialogActivity.this).show();
                        new DownloadFileFromURL2().execute(new String[]{defaultSharedPreferences.getString(UpdateReceiver.DOWNLOAD_URL_KEY, "")});
                    }
                }, 1000);
            }
        });
    }

    public class DownloadFileFromURL2 extends AsyncTask<String, String, String> {
        private void installApk(String apkName) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The FileProvider authority is the package name plus ".provider"; a provider with
            // that authority must exist for getUriForFile to succeed.
            intent.setDataAndType(FileProvider.getUriForFile(UpdateDialogActivity.this, getPackageName() + ".provider", new File(apkName)), "application/vnd.android.package-archive");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is combined with a read grant so the
            // installer can open the content URI.
            intent.setFlags(268435456 | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            UpdateDialogActivity.this.startActivity(intent);
        }

        /**
         * Bands are 0–24, 25–49, 50–74 and 75 and above, each with its own text color.
         */
        private void updateProgressColor(int progress) {
            if (progress < 25)
                progressText.setTextColor(Color.parseColor("#2ecc71"));
            else if (progress < 50)
                progressText.setTextColor(Color.parseColor("#c0392b"));
            else if (progress < 75)
                progressText.setTextColor(Color.parseColor( "#3498db"));
            else
                progressText.setTextColor(Color.parseColor("#f1c40f"));
        }

        /**
         * Lets the finally block close streams that were already closed without raising an error.
         */
        private void closeQuietly(Closeable c) {
            if (c == null) return;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This first connection is used only to read the content length. The data itself
                // is read through a second stream opened on the same URL.
                URLConnection localURLConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                localURLConnection.connect();
                int lenghtOfFile = localURLConnection.getContentLength();
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                long total = 0;
                File fileLocation = new File(getFilesDir() + "/UpdateManagerApp");
                if (!fileLocation.isDirectory()) {
                    fileLocation.mkdir();
                }
                output = new FileOutputStream(fileLocation.getAbsolutePath() + "/" + getResources().getString(R.string.apk_name) + ".apk");
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1)
                    {
                        break;
                    }
                    total += count;
                    // When the length is unknown it is -1, so no progress is published. The
                    // product is computed as a long, so large files don't overflow. For example,
                    // 512000 of 1024000 bytes gives 50.
                    if (lenghtOfFile > 0) {
                        publishProgress(new String[]{"" + ((int) ((100 * total) / lenghtOfFile))});
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Null means success; onPostExecute installs the APK only in that case.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a bad URL, returns "error", so no install is attempted.
                return "error";
            } finally {
                // Releases the streams when an exception skipped the explicit close calls above.
                closeQuietly(output);
                closeQuietly(input);
            }
        }

        protected void onProgressUpdate(String... progress) {
            // The percentage arrives as a string and is parsed back into the activity's progress
            // field.
            UpdateDialogActivity.this.progress = Integer.parseInt(progress[0]);
            progressText.setText(UpdateDialogActivity.this.progress +"%");
            progressBar.setProgress(UpdateDialogActivity.this.progress);
            updateProgressColor(UpdateDialogActivity.this.progress);
        }

        protected void onPostExecute(String file_url) {
            // Progress is reset on both success and failure, and then the dialog closes.
            UpdateDialogActivity.this.progress = 0;
            if (file_url == null) {
                installApk(UpdateDialogActivity.this.getFilesDir() + "/UpdateManagerApp/" + UpdateDialogActivity.this.getResources().getString(R.string.apk_name) + ".apk");
            }
            UpdateDialogActivity.this.dismiss();
        }
    }


}
