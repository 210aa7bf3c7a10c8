package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.course.screens.TableOfContentsFragment
import java.io.Serializable
import timber.log.Timber

/** [index] 1: the table of contents of [fragment]'s space was marked as seen. */
class BadgeClickHandler(@JvmField val fragment: TableOfContentsFragment, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun runThrows() = acceptThrows(null)

    override fun acceptThrows(result: Any?) {
        Timber.d("Marked table of contents of space %s as seen", fragment.space.id)
    }
}
