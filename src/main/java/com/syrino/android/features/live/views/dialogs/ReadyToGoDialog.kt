/*
 * Holds a meeting-data consumer and an error consumer, and hands each out through a lazy wrapper
 * that resolves to the very consumer passed in at construction.
 */
package com.syrino.android.features.live.views.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import java.io.Serializable

class ReadyToGoDialog(
    private val onMeetingData: MNConsumer<ChimeMeetingData>,
    private val onError: MNConsumer<CommandError>,
) : Serializable {

    val meetingDataConsumer: Lazy<MNConsumer<ChimeMeetingData>> = lazy { onMeetingData }
    val errorConsumer: Lazy<MNConsumer<CommandError>> = lazy { onError }
}
