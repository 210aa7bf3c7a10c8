package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

/** Notification [notificationId] was marked as read. */
class NotificationMarkedAsReadEvent(val notificationId: Long) : Event
