package app.navigation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.SwitchedConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * [index] 1: the course data needed by an about screen could not be fetched, so the navigation of
 * [builder] fails the way its own fetch failures do.
 */
class AboutNavigationCallback(@JvmField val builder: SpaceAboutNavigationBuilder, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Failed to fetch supplemental course data: %s", error.message)
        SwitchedConsumer(builder, 20).accept(error)
    }
}
