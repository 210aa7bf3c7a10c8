/*
 * A Room DAO that counts the stored log rows.
 */
package com.syrino.android.presenters.storage

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Single

@Dao
interface LogcatDao {

    /**
     * Emits the current row count once per subscription.
     */
    @Query("SELECT COUNT(*) FROM logcat_entries")
    fun getLogCount(): Single<Int>
}
