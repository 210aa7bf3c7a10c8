package com.syrino.android.presenters.storage

import androidx.room.Database
import androidx.room.RoomDatabase

/** The app's local database: the log lines kept for bug reports. */
@Database(entities = [LogcatRecord::class], version = MNDatabase.VERSION, exportSchema = false)
abstract class MNDatabase : RoomDatabase() {

    abstract fun logcatDao(): LogcatDao

    companion object {
        const val VERSION = 2
    }
}
