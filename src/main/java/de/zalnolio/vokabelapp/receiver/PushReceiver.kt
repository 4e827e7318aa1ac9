/*
 * Turns a broadcast push into a local notification that opens the menu activity. onReceive reads
 * an optional numeric "id" extra and the title and text extras, then hands them to
 * createNotification. A present id marks an update push: the intent gets NAVIGATE_TO_UPDATE, the
 * backend's book cover becomes the large icon, and the update channel is used. Every notification
 * is posted with id 0, so a new push replaces the one still showing.
 */
package de.zalnolio.vokabelapp.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_

// Receives incoming push message and creates a local notification locally
open class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // If an id as payload is available, it signals that this push is a notification for an update
        var id: Long? = null
        try {
            // Missing extras, a missing id or a non-numeric value all throw here and are
            // swallowed, leaving id null. For example, "42" gives 42L, while "abc" gives null and
            // a general notification.
            id = intent.extras!!.get("id")!!.toString().toLong()
        } catch (ignored: Exception) { }

        // Create a notification (using the book cover image, if the notification
        // has the intend to display the actualize hint)
        createNotification(context, intent.getStringExtra("title"), intent.getStringExtra("text"), id)

    }

    /**
     * Title and text may be null and are passed to the builder as they are.
     */
    private fun createNotification(context: Context, title: String?, text: String?, id: Long?) {
        // the intent to open the menu and navigate to the update fragment
        val intent: Intent = if(id == null) {
            Intent(context, MenuActivity_::class.java)
        } else {
            // Only update pushes carry this flag, so MenuActivity_ opens on its normal screen
            // otherwise.
            Intent(context, MenuActivity_::class.java).putExtra("NAVIGATE_TO_UPDATE", true)
        }
        // The flag is needed because a broadcast receiver's context has no activity task to start
        // into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // define a pending intent
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val updatePendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val backend = Backend_.getInstance_(context)
        var bitmap: Bitmap? = null
        if (id != null) {
            // The cover is fetched only for update pushes; a null result leaves the notification
            // without a large icon.
            bitmap = backend.getBookCoverImage(id.toInt())
        }

        // create the notification
        var builder: NotificationCompat.Builder
        // Notification channels exist only from Android O on; below that the builder is made
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH

            var channel: NotificationChannel? = null

            // A null id selects the general channel "10001"; any id selects the update channel
            // "10002". Creating a channel that already exists is allowed each time.
            if(id == null){
                channel = NotificationChannel(
                        "10001",
                        context.getString(R.string.general_notification_channel_name), importance)
            }else{
                channel = NotificationChannel(
                        "10002",
                        context.getString(R.string.update_notification_channel_name), importance)
            }

            channel.enableLights(true)
            channel.enableVibration(true)
            val _notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            _notificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, channel.id)
        } else {
            builder = NotificationCompat.Builder(context)
        }

        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(title)
        // PRIORITY_MAX matters before Android O; from O on the channel importance governs how the
        // notification appears.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setContentText(text)
        builder.setLargeIcon(bitmap)
        // Tapping the notification therefore opens the activity without dismissing it.
        builder.setAutoCancel(false)
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        builder.color = ContextCompat.getColor(context, R.color.colorPrimary)
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(text)
        builder.setStyle(bigText)

        if(id == null){
            builder.setContentIntent(pendingIntent)
        }else{
            builder.setContentIntent(updatePendingIntent)
        }

        // Show the notification
        NotificationManagerCompat.from(context).notify(0, builder.build())
    }

    companion object

}
