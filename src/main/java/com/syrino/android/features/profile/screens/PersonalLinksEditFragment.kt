package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SwitchedConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.internal.Ref

/** Edits the user's personal links: one row each, resolved by the server as they are left. */
class PersonalLinksEditFragment : FullComponentFragment() {
    private val titleModel: TitleModel = TitleModel.createFor(this)

    val listCreator = LinkListCreator(ListCreatorContainerModel(), LinkEditComponentFactory(this))


    override fun onSetupComponents() {
        super.onSetupComponents()
        titleModel.setTitle(R.string.personal_links)
            .setPrimaryRightTextButton(resolveString(R.string.done)) { PersonalLinksEditAction(this, 1).run() }
            .markDirty()
        setTitleComponent(TitleComponent(titleModel))
        addBodyComponent(listCreator)
        val links = User.current().personalLinks.orEmpty()
        links.forEach { link -> (listCreator.addItem(true) as LinkEditComponent).model.apply { text = link.url; setResolvedLink(link) } }
        if (links.isEmpty()) listCreator.addItem(true)
    }

    override fun isPopupNavigation() = true

    /** Resolves every row not resolved yet. */
    fun resolveLinks() {
        listCreator.iterateOnItems { OnboardingCallbackConsumer(21).accept(it) }
    }

    /**
     * Checks the rows, then stores the links and closes (an invalid row only shows a toast); rows
     * still being resolved are waited for behind the spinner first.
     */
    fun finishEditing() {
        val finish = ProfileUpdateAction(this, ProfileActionRunnable(this, 6), 3)
        val idle = Ref.BooleanRef().apply { element = true }
        listCreator.iterateOnItems { SwitchedConsumer(idle, 13).accept(it) }
        if (idle.element) return finish.run()
        LoadingDialog.showDark()
        val executor = ParallelExecutor()
        listCreator.iterateOnItems { SwitchedConsumer(executor, 14).accept(it) }
        executor.execute(finish)
    }

    companion object {
        @JvmStatic
        fun create(): PersonalLinksEditFragment = PersonalLinksEditFragment()
    }
}
