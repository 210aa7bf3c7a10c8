package lambdas

import app.buttoncallbacks.BusyResetErrorCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable

/**
 * [index] 2: "show similarities" on a member profile. The similarities between the current user
 * and the shown person are fetched; they fill [text] in [container] and the button goes away.
 */
class SimilaritiesClickConsumer(
    @JvmField val index: Int,
    @JvmField val button: ButtonModel,
    @JvmField val fragment: LegacyProfileFragment,
    @JvmField val text: TextComponent,
    @JvmField val container: ContainerComponent,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(clicked: Any?) {
        button.markBusy()
        NetworkPresenter.getSimilarities(
            fragment,
            fragment.person.id,
            MNConsumer<String> { similarities ->
                button.markIdle()
                button.gone()
                text.model.setText(similarities)
                text.model.markDirty()
                container.model.toggleGone(false)
            },
            BusyResetErrorCallback(button, 0)
        )
    }
}
