package com.syrino.android.app.events

/** Something that happened in the app, sent to the screens on the application's event bus. */
interface Event
