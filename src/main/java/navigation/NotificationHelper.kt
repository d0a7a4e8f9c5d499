/*
 * Posts user notifications through the platform notification manager. Each post builds an
 * immutable pending intent with a time-based request code and makes sure the notification channel
 * exists on Android O and later. It then builds a big-text notification and picks an id: a fresh
 * id comes from a counter kept in preferences, otherwise the caller's id is used. The basic
 * variant always asks for a fresh id.
 */
package navigation

import ads.schedule.PrefsStore
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ieventapp.irei_springboard_2022.BuildConfig
import com.ieventapp.irei_springboard_2022.R

class NotificationHelper {

    companion object {
        private val TAG = NotificationHelper::class.java.simpleName
    }

    /**
     * This is overwritten on every showNotification call and keeps only the most recent request
     * code.
     */
    private var requestCode = 0

    /**
     * Reads the last id from preferences (default 1), increments it and writes it back, so the
     * first generated id is 2. When the increment reaches Int.MAX_VALUE / 2, the counter restarts
     * at 0.
     */
    private fun nextNotificationId(context: Context): Int {
        var id = PrefsStore.getInstance(context)
            .getInt("PREFERENCE_LAST_NOTIF_ID", 1)
        id++
        if (id == Int.MAX_VALUE / 2) {
            id = 0
        }
        PrefsStore.getInstance(context).putInt("PREFERENCE_LAST_NOTIF_ID", id)
        return id
    }

    /**
     * Notification channels only exist from Android O, so older versions return early. There the
     * builder's channel id has no effect.
     */
    private fun createChannel(context: Context, notificationManager: NotificationManager) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }
        val name = context.getString(R.string.app_name)

        // The channel id is the application id, which matches the id passed to the builder below.
        val channel = NotificationChannel(
            BuildConfig.APPLICATION_ID,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "$name Notification Channel"
        notificationManager.createNotificationChannel(channel)
    }

    /*
	 * Displays a notification to the user.
     @param title The title of the notification
     @param message The message to display in the notification
	 */
    fun showNotification(
        context: Context, title: String?, message: String,
        notificationId: Int, tag: String, basicIntent: Intent, generateId: Boolean
    ) {
        val time = System.currentTimeMillis()
        // Masking with 0xfffffff keeps the low 28 bits of the time, so the Int is never negative.
        // For example, consecutive calls a millisecond apart get request codes one apart. Distinct
        // request codes stop FLAG_UPDATE_CURRENT from overwriting the extras of an earlier pending
        // intent.
        requestCode = (time and 0xfffffffL).toInt()
        Log.i(TAG, "mRequestCode (request code for pending intent): $requestCode")
        val basicPendingIntent: PendingIntent? =
            PendingIntent.getActivity(
                context,
                requestCode,
                basicIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(context, notificationManager)

        // A null title falls back to the app name, and the full message is shown expanded through
        // BigTextStyle.
        val prepareBasicNotification: NotificationCompat.Builder =
            NotificationCompat.Builder(context, BuildConfig.APPLICATION_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_notification
                    )
                )
                .setContentTitle(title ?: context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(basicPendingIntent)
                .setChannelId(BuildConfig.APPLICATION_ID)

        // A fresh id is drawn only when generateId is set and the id is 0. A non-zero id is always
        // used as given. With generateId false even 0 is posted unchanged, so a later post with
        // the same tag and id replaces the earlier notification.
        if (generateId) {
            if (notificationId == 0) {
                val newId = nextNotificationId(context)
                Log.i(TAG, "NotificationId: $newId")
                notificationManager.notify(
                    tag,
                    newId,
                    prepareBasicNotification.build()
                )
            } else {
                Log.i(TAG, "NotificationId: $notificationId")
                notificationManager.notify(
                    tag,
                    notificationId,
                    prepareBasicNotification.build()
                )
            }
        } else {
            Log.i(TAG, "NotificationId: $notificationId")
            notificationManager.notify(
                tag,
                notificationId,
                prepareBasicNotification.build()
            )
        }
    }

    /**
     * Passing 0 with generation on means each basic notification gets a new counter id instead of
     * replacing the previous one.
     */
    fun showBasicNotification(
        context: Context, title: String?, message: String,
        basicIntent: Intent
    ) {
        showNotification(
            context = context,
            title = title,
            message = message,
            notificationId = 0,
            tag = "",
            basicIntent = basicIntent,
            true
        )
    }
}
