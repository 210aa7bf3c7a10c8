package app.tasks

import app.app.binding.ComponentBinder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.webui.JSToastData
import java.io.Serializable

/** [index] 10: shows the toast a web page asked for, in the style it named. */
class UiThreadTask(@JvmField val data: JSToastData, @JvmField val index: Int) : MNAction, Runnable, Serializable {
    override fun run() = super<MNAction>.run()

    override fun runThrows() {
        ComponentBinder(data, 10).invoke()
    }
}
