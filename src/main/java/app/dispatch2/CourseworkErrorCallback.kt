package app.dispatch2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** [index] 2: the coursework could not be opened; the navigation button goes idle and the error shows. */
class CourseworkErrorCallback(@JvmField val fragment: CourseContentFragment, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        fragment.navigationModel.markIdle()
        DialogUtil.showError(error)
    }
}
