package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.course.screens.CourseContentFragment
import java.io.Serializable

/** [index] 0: the coursework screen of a course item has opened; the navigation button goes idle. */
class FetchCourseworkCallback(@JvmField val fragment: CourseContentFragment, @JvmField val index: Int) : MNAction, MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) = runThrows()

    override fun runThrows() {
        fragment.navigationModel.markIdle()
    }
}
