package app.feed.menu

/** 8: the supplemental course data has been fetched, so the action can go on. */
typealias CourseDataCallback = app.chat.internal.CallbackConsumer
