package app.feed.menu

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** [index] 8: the supplemental course data has been fetched, so [action] can go on. */
class CourseDataCallback(@JvmField val index: Int, @JvmField val action: MNAction) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        action.run()
    }
}
