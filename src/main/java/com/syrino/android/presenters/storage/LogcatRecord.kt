package com.syrino.android.presenters.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored log line (see LogcatEntry). */
@Entity(tableName = "logcat_entries")
class LogcatRecord(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var time: String = "",
    var level: String = "",
    var tag: String = "",
    var message: String = "",
)
