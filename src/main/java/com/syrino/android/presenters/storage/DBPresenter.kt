/*
 * Holds the Room migrations for MNDatabase; migrations lists them for the database builder.
 */
package com.syrino.android.presenters.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The schema changes of [MNDatabase]. */
class DBPresenter {

    companion object {
        /** Version 1 had no log table. */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the step run where the table already exists. The columns must
                // match LogcatRecord exactly, or Room's schema check fails.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS logcat_entries (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "time TEXT NOT NULL, level TEXT NOT NULL, tag TEXT NOT NULL, message TEXT NOT NULL)"
                )
            }
        }

        @JvmField
        val migrations: Array<Migration> = arrayOf(MIGRATION_1_2)
    }
}
