package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delegates.ActionThunk
import com.syrino.android.data.json.NotificationData

/** The row shown when there are no notifications. */
val NotificationEmptyItem: @Composable LazyItemScope.() -> Unit = {
    Text("No notifications yet", Modifier.fillMaxWidth().padding(24.dp), style = MaterialTheme.typography.bodyLarge)
}

/** The lazy-list key of row index: [keyOf] the notification there. */
class NotificationItemsKey(private val keyOf: (Any?) -> Any?, private val items: List<NotificationData>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index]) ?: index
}

/** The content type of every notification row. */
object NotificationItemsIndex : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = "notification"
}

/** The lazy-list content type of row index: [typeOf] the notification there. */
class NotificationItemsContentType(private val typeOf: (Any?) -> Any?, private val items: List<NotificationData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeOf(items[index])
}

/** Row index of [items]: the notification's text, bold while unread; a tap marks it read and opens its link. */
class NotificationItemsContent(private val items: List<NotificationData>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val data = items[index]
        Text(
            data.text,
            Modifier.fillMaxWidth().clickable { ActionThunk(data, 13).invoke() }.padding(horizontal = 16.dp, vertical = 12.dp),
            fontWeight = if (data.isRead) FontWeight.Normal else FontWeight.Bold,
        )
        HorizontalDivider()
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as Any as ComposableLambda).invoke(scope, index, composer, changed)
    }
}
