/*
 * Turns Play Core in-app update progress into logging and user feedback. Each InstallStatus passed
 * to onStateUpdate is logged, and a few also reach the user. The download toast is guarded by a
 * boolean ref that the caller owns, so it appears once even though DOWNLOADING arrives many times.
 * A finished download posts an ongoing notification that reopens MainActivity with a dedicated
 * action, and failure or cancellation shows a toast.
 */
package app.callbacks4

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.ToastUtil
import kotlin.jvm.internal.Ref
import timber.log.Timber

class AppUpdateListener(
    val downloadToastShown: Ref.BooleanRef,
    val context: Context
) : InstallStateUpdatedListener {
    override fun onStateUpdate(updateState: InstallState) {
        when (updateState.installStatus()) {
            InstallStatus.UNKNOWN -> Timber.d("Update Status Unknown")
            InstallStatus.REQUIRES_UI_INTENT -> Timber.d("Update Requires UI Intent")
            InstallStatus.PENDING -> Timber.d("Update Pending")
            InstallStatus.DOWNLOADING -> {
                if (downloadToastShown.element) return
                // The flag is set before the toast and never cleared here, so only the first
                // DOWNLOADING callback shows it; a later download reuses the same state unless the
                // caller resets the ref.
                downloadToastShown.element = true
                Timber.d("Downloading Update...")
                ToastUtil.showDefault(R.string.updating_mightyapp)
            }
            InstallStatus.DOWNLOADED -> {
                Timber.d("Update Downloaded")
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "mighty_update_complete"
                // Request code 165654 is also used as the notification id below; FLAG_IMMUTABLE
                // stops whoever fires the intent from changing its action or target.
                val pendingIntent = PendingIntent.getActivity(context, 165654, intent, PendingIntent.FLAG_IMMUTABLE)
                // Ongoing means the user cannot swipe the notification away, so it stays visible
                // until code cancels notification 165654; the channel id matches the string passed
                // to sendNotification.
                val notification: Notification = NotificationCompat.Builder(context, "mighty_update_complete")
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setContentTitle(context.resolveString(R.string.update_available))
                    .setContentText(context.resolveString(R.string.update_available_details))
                    .setContentIntent(pendingIntent)
                    .setColor(Config.appMainColor(context))
                    .setColorized(true)
                    .setOngoing(true)
                    .build()
                AppUtil.sendNotification(context, notification, 165654, "mighty_update_complete", "mighty_update_complete")
            }
            InstallStatus.INSTALLING -> Timber.d("Installing Update...")
            InstallStatus.INSTALLED -> Timber.d("Update Installed")
            InstallStatus.FAILED -> {
                Timber.d("Update Failed")
                ToastUtil.showError(R.string.failed_update_mightyapp)
            }
            InstallStatus.CANCELED -> {
                Timber.d("Update Canceled")
                ToastUtil.showDefault(R.string.canceled_update_mightyapp)
            }
        }
    }
}
