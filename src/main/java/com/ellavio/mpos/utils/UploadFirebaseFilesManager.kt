/*
 * Schedules an exact wake-up alarm that sends a broadcast to AlarmReceiver, and uploads three
 * diagnostic files from the app's Documents/App Details folder to Firebase Storage. After an
 * upload succeeds, it deletes old files in that folder and cancels the alarm. Scheduling and
 * cancelling each build their own PendingIntent, and the two match because both use the same
 * receiver, action and request code.
 */
package com.ellavio.mpos.utils

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import com.google.firebase.storage.FirebaseStorage
import java.io.File

class UploadFirebaseFilesManager(private val context: Context) {
    fun scheduleTracingAlarm() {
        // 60 * 60 * 1000 is 3,600,000 ms, so the alarm is set one hour after the current time.
        val threeHoursInMillis = System.currentTimeMillis() + 60 * 60 * 1000
        createTracingPendingIntent()?.let { intent ->
            getAlarmManager()?.setExact(AlarmManager.RTC_WAKEUP, threeHoursInMillis, intent)
        }
    }

    private fun getAlarmManager(): AlarmManager? {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private fun createTracingPendingIntent(): PendingIntent? {
        val tracingIntent = Intent(context, AlarmReceiver::class.java).apply {
            action = "SET_APP_TRACING_ALARM"
        }
        val flags = PendingIntent.FLAG_MUTABLE
        return PendingIntent.getBroadcast(context, 777, tracingIntent, flags)
    }

    @SuppressLint("HardwareIds")
    fun uploadDiagnostics() {
        val uniqueID = Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // The three uploads run independently, and each one that succeeds runs the cleanup and the
        // cancel by itself, so those steps can happen up to three times.
        uploadFile("${DateUtils.getCurrentDate()}_${uniqueID}_app_tracing.txt")
        uploadFile("${DateUtils.getCurrentDate()}_${uniqueID}_app_config.txt")
        uploadFile("${DateUtils.getCurrentDate()}_${uniqueID}_wsdl_qr_code.jpg")

    }

    private fun uploadFile(fileName: String) {
        // Upload the file to Firebase Storage
        val storageRef = FirebaseStorage.getInstance().reference
        val folderPath = "${context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}/App Details"
        val fileUri = Uri.fromFile(File("$folderPath/$fileName"))
        val tracingRef = storageRef.child("mPOS_Adyen/${(Prefs.getString("shopid"))}/${fileUri.lastPathSegment}")
        // putFile runs asynchronously and only success is handled, so a failed upload leaves the
        // alarm scheduled and the folder untouched.
        val uploadTask = tracingRef.putFile(fileUri)
        uploadTask.addOnSuccessListener {
            // Upload done, delete files older than one day (24 hours in millis) and cancel the tracing alarm
            deleteOldFiles(File(folderPath))
            cancelTracingAlarm()
        }
    }

    private fun deleteOldFiles(file: File) {
        // 86,400,000 ms fits in an Int. Only plain files last modified longer ago than this are
        // deleted, and subfolders are left alone.
        val millisInADay = 24 * 60 * 60 * 1000
        val timeNow = System.currentTimeMillis()
        file.listFiles().forEach { file ->
            if (!file.isDirectory && (timeNow - file.lastModified() > millisInADay)) {
                file.delete()
            }
        }
    }

    private fun cancelTracingAlarm() {
        getAlarmManager()?.let { alarmManager ->
            createTracingPendingIntent()?.let { tracingPendingIntent ->
                alarmManager.cancel(tracingPendingIntent)
            }
        }
    }
}
