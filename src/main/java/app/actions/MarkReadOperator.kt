package app.actions

import com.syrino.android.data.json.NotificationData
import java.util.function.UnaryOperator

// Returns a copy of the notification marked as read.
class MarkReadOperator : UnaryOperator<NotificationData> {
    override fun apply(p0: NotificationData): NotificationData {
        // Returns a new instance with isRead set, while p0 keeps its old value.
        return p0.copy(isRead = true)
    }
}
