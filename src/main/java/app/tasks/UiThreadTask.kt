package app.tasks

/** 10: shows the toast a web page asked for, in the style it named. */
typealias UiThreadTask = app.app.binding.ComponentBinder
