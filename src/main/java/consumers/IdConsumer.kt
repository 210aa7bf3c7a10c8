package consumers

import com.syrino.android.app.network.CommandError

/** Index 20 shows the error when a checklist item's space can't be opened: [app.midetec.pusher.PusherCallbackConsumer] under this package's name. */
typealias IdConsumer = app.midetec.pusher.PusherCallbackConsumer<CommandError>
