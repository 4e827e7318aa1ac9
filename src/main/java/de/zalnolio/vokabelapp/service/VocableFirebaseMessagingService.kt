/*
 * Converts Firebase Cloud Messaging messages into local notifications and reacts to token
 * refreshes. onMessageReceived takes title and body from the notification block and an optional
 * numeric id from the data map, then createNotification builds and posts the notification. The two
 * fields are reassigned on every call and hold only the last builder and manager. Unlike the
 * receiver, the builder is fully configured first, and the channel is attached afterwards only on
 * Android O and later. Posting always uses notification id 0, so each message replaces the
 * previous one.
 */
package de.zalnolio.vokabelapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.zalnolio.vokabelapp.Backend_
import de.zalnolio.vokabelapp.R
import de.zalnolio.vokabelapp.ui.activities.MenuActivity_

// The following services and receivers listen on downstream messages sent from the Firebase Cloud
// Messaging Service
class VocableFirebaseMessagingService : FirebaseMessagingService() {

    private var _notificationManager: NotificationManager? = null
    private var _builder: NotificationCompat.Builder? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // notification message payload
        val title = remoteMessage.notification?.title
        // A message without a notification block or either field is shown with what it has.
        val body = remoteMessage.notification?.body

        // data messages payload
        val idText = remoteMessage.data["id"]
        // An absent id gives null; a present one must parse as a Long, for example "7" gives 7L,
        // or toLong throws.
        val id = idText?.toLong()

        // If an id as payload is available, it signals that this push is a notification for an update
        createNotification(title, body, id)

    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // Each new token starts RegistrationIntentService_ with this service as context.
        startService(Intent(this, RegistrationIntentService_::class.java))
    }

    /**
     * A null id means a general notification; any id means an update notification with
     * NAVIGATE_TO_UPDATE and a book cover.
     */
    private fun createNotification(title: String?, text: String?, id: Long?) {
        // the intent to open the menu and navigate to the update fragment
        val intent: Intent = if(id == null) {
            Intent(baseContext, MenuActivity_::class.java)
        } else {
            Intent(baseContext, MenuActivity_::class.java).putExtra("NAVIGATE_TO_UPDATE", true)
        }
        // Needed because the activity is started from a service, which has no activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // define a pending intent
        val pendingIntent = PendingIntent.getActivity(baseContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val updatePendingIntent = PendingIntent.getActivity(baseContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val backend = Backend_.getInstance_(baseContext)
        val bitmap: Bitmap? = if (id != null) backend.getBookCoverImage(id.toInt()) else null

        // The builder starts without a channel id; one is set at the channel step, so on Android O
        // and later build() must come after that step.
        _builder = NotificationCompat.Builder(baseContext)
        _builder!!.setSmallIcon(R.drawable.ic_notification)
        _builder!!.setContentTitle(title)
        _builder!!.setContentText(text)
        _builder!!.setLargeIcon(bitmap)
        _builder!!.setAutoCancel(false)
        _builder!!.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        _builder!!.color = ContextCompat.getColor(baseContext, R.color.colorPrimary)
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(text)
        _builder!!.setStyle(bigText)

        if(id == null) {
            _builder!!.setContentIntent(pendingIntent)
        }else{
            _builder!!.setContentIntent(updatePendingIntent)
        }

        // The same manager is used both to create the channel and to post the notification.
        _notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH

            var channel: NotificationChannel? = null

            // Channel "10001" is for general pushes and "10002" for update pushes.
            if(id == null){
                channel = NotificationChannel(
                        "10001", baseContext.getString(R.string.general_notification_channel_name), importance)
            }else{
                channel = NotificationChannel(
                        "10002", baseContext.getString(R.string.update_notification_channel_name), importance)
            }

            channel.enableLights(true)
            channel.enableVibration(true)
            // Kotlin assert only checks when JVM assertions are enabled; otherwise the !! below is
            // what fails on a null manager.
            assert(_notificationManager != null)
            // This must happen before build(), or the notification carries no channel on Android O
            // and later.
            _builder!!.setChannelId(channel.id)
            _notificationManager!!.createNotificationChannel(channel)
        }
        // Show the notification
        assert(_notificationManager != null)
        _notificationManager!!.notify(0, _builder!!.build())
    }

    companion object

}
