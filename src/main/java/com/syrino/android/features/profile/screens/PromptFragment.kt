package com.syrino.android.features.profile.screens

import androidx.annotation.StringRes
import app.dispatch7.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A small screen that fills one profile field (mini bio, introduction, segment, location), opened
 * from a profile prompt or the profile editor. With save-on-server the change is committed at
 * once; otherwise it stays a local edit of the user, saved with the rest of the editor.
 */
abstract class PromptFragment : FullComponentFragment(), DisableSpaceContext {
    private var saveOnServer: Boolean = false

    /** The feed prompt this screen answers, when opened from one. */
    var prompt: PromptData? = null

    /** True once the field was changed here. */
    var dirty: Boolean = false

    protected val titleModel: TitleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(titleModel)

    fun setSaveOnServer(save: Boolean) {
        saveOnServer = save
    }

    fun isSavingOnServer(): Boolean = saveOnServer

    protected fun setTitle(@StringRes title: Int) {
        titleModel.setTitle(title).markDirty()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        titleComponent.attachToFragment(this)
    }

    /**
     * Ends the edit: with save-on-server the user is committed first (errors go to [onError], or
     * are shown), then the prompt's feed card is dropped and the screen closes.
     */
    protected fun finishEdit(onError: MNConsumer<in CommandError>? = null) {
        if (!saveOnServer || !dirty) {
            DependencyProvider(6)()
            return
        }
        val errorHandler: MNConsumer<in CommandError> = onError ?: ResultConsumer(4)
        LoadingDialog.showDark()
        User.current().commitChanges(
            this,
            MNAction {
                LoadingDialog.close()
                dirty = false
                prompt?.let(ProfilePromptSetCard::onPromptAnswered)
                DependencyProvider(8)()
            },
            errorHandler
        )
    }

    override fun isPopupNavigation(): Boolean = true
}
