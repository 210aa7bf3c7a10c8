package app.actions

import com.syrino.android.data.json.NotificationData
import java.util.function.UnaryOperator

// Returns a copy of the notification marked as read.
class MarkReadOperator : UnaryOperator<NotificationData> {
    override fun apply(notification: NotificationData): NotificationData {
        // Returns a new instance with isRead set, while notification keeps its old value.
        return notification.copy(isRead = true)
    }
}
