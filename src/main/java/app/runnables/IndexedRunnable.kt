package app.runnables

/** 3 ends the loading state of a speaker who joined a broadcast. */
typealias IndexedRunnable = app.chat.internal.ConversationFunction
