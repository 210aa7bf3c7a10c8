/*
 * Runs one of 29 numbered actions, or a fallback, against a single untyped target each time it is
 * invoked as a Function0. Most kinds bind a generated view binding to the rootView of a component
 * that is already inflated. The rest build adapters or views, clear or read search text, set or
 * clear the space-selection flag, launch a user-update dispatch, commit user changes, or read
 * fragment arguments. The kind decides which type the target is cast to, so the caller must pair
 * the two correctly; a mismatch only shows up as a failed cast when invoke runs. Nothing is
 * cached, so every call repeats its action.
 */
package components

import androidx.compose.foundation.text.input.clearText
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentPlanLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemBinder
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.views.IconView
import kotlinx.coroutines.launch
import app.dispatch7.ResultConsumer
import app.dispatch7.UserUpdatedDispatcher
import actions.RefreshSpaceAction

/**
 * Both values are fixed at construction. target stays Any? until invoke casts it, so a null target
 * makes the cast fail for every kind except 26, whose cast is to the nullable
 * SubscriptionHandler?.
 */
public class ComponentValueSupplier(
    private val target: Any?,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Kinds 0 to 28 are matched explicitly. Any other value, negative ones included, reaches the
     * else branch, which casts the target to PostCardComposite and returns the layoutInflater of
     * its rootView. Kinds 4, 18, 20, 21 and 26 return Unit; every other branch returns the value
     * it builds or reads.
     */
    override fun invoke(): Any? {
        val received = target
        return when (kind) {
            // In every binding kind, bind wraps the existing rootView and looks its child views up
            // by ID instead of inflating a layout. The component must therefore already hold the
            // layout that matches the binding, or bind throws on a missing required view. A new
            // binding object is made on each call.
            0 -> {
                // ComponentPlanLinkSmallAttachmentBinding
                ComponentPlanLinkSmallAttachmentBinding.bind(
                    (received as PlanLinkAttachmentSmallComponent).rootView
                )
            }
            1 -> {
                // ComponentPollLinkAttachmentBinding
                ComponentPollLinkAttachmentBinding.bind(
                    (received as PollLinkAttachmentDefaultComponent).rootView
                )
            }
            2 -> {
                // ComponentPollLinkSmallAttachmentBinding
                ComponentPollLinkSmallAttachmentBinding.bind(
                    (received as PollLinkAttachmentSmallComponent).rootView
                )
            }
            3 -> {
                // Each call builds a fresh PeopleExplorerLoader and adapter. Unlike kind 24, this
                // adapter runs in MBApplication.scope rather than a lifecycle scope of the host.
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so invoke must run while it is.
                val hostFragment = received as PeopleExplorerListFragment
                ComponentAdapter.create(
                    MBApplication.scope,
                    PeopleExplorerLoader(),
                    hostFragment.requireContext()
                )
            }
            // Empties the text of the SearchModel's field in place; the branch yields Unit rather
            // than any value from the field.
            4 -> {
                (received as SearchModel).textFieldState.clearText()
                Unit
            }
            // Kinds 5 and 6 mirror kinds 1 and 2, with space link attachments in place of poll
            // ones: the default variant first, then the small one.
            5 -> {
                // ComponentSpaceLinkAttachmentBinding
                ComponentSpaceLinkAttachmentBinding.bind(
                    (received as SpaceLinkAttachmentDefaultComponent).rootView
                )
            }
            6 -> {
                // ComponentSpaceLinkSmallAttachmentBinding
                ComponentSpaceLinkSmallAttachmentBinding.bind(
                    (received as SpaceLinkAttachmentSmallComponent).rootView
                )
            }
            7 -> {
                // ComponentLinkEditBinding
                ComponentLinkEditBinding.bind(
                    (received as LinkEditComponent).rootView
                )
            }
            // Kinds 8 to 15 apply the same bind pattern to the eight title gutter item types, with
            // one binding each.
            8 -> {
                // TitleGutterAvatarBinding
                TitleGutterAvatarBinding.bind(
                    (received as AvatarGutterItem).rootView
                )
            }
            9 -> {
                // TitleGutterBadgeBinding
                TitleGutterBadgeBinding.bind(
                    (received as BadgeGutterItem).rootView
                )
            }
            10 -> {
                // TitleGutterButtonBinding
                TitleGutterButtonBinding.bind(
                    (received as ButtonGutterItem).rootView
                )
            }
            11 -> {
                // TitleGutterIconBinding
                TitleGutterIconBinding.bind(
                    (received as IconGutterItem).rootView
                )
            }
            12 -> {
                // TitleGutterPersonBinding
                TitleGutterPersonBinding.bind(
                    (received as PersonGutterItem).rootView
                )
            }
            13 -> {
                // TitleGutterRichBinding
                TitleGutterRichBinding.bind(
                    (received as RichGutterItem).rootView
                )
            }
            14 -> {
                // TitleGutterTextBinding
                TitleGutterTextBinding.bind(
                    (received as TextGutterItem).rootView
                )
            }
            15 -> {
                // TitleGutterToggleBinding
                TitleGutterToggleBinding.bind(
                    (received as ToggleGutterItem).rootView
                )
            }
            // Kind 4 clears a TextFieldState and this kind reads one. Here it is the field reached
            // through SpaceSelectionModel.searchModel, so the result is whatever that field holds
            // at the moment invoke runs.
            16 -> {
                ((received as SpaceSelectionModel).searchModel).textFieldState.text
            }
            17 -> {
                // ComponentVideoAttachmentBinding
                ComponentVideoAttachmentBinding.bind(
                    (received as VideoAttachmentComponent).rootView
                )
            }
            18 -> {
                val event = received as UserActivityEvent
                // launch returns at once, so invoke yields Unit before dispatch has run. A failure
                // inside dispatch is handled by event.scope, not thrown from here. If that scope
                // is already cancelled, the block does not run.
                event.scope.launch { UserUpdatedDispatcher(event).dispatch() }
                Unit
            }
            19 -> {
                // ComponentProgressBarBinding
                ComponentProgressBarBinding.bind(
                    (received as ProgressBarComponent).rootView
                )
            }
            20 -> {
                // Acts as a two-step back. A call made while selecting only closes space
                // selection, and a call made otherwise goes back through FragmentNavigator.
                val hostFragment = received as GlobalCreationFragment
                if (hostFragment.viewModel.selectingSpace) {
                    hostFragment.viewModel.selectingSpace = false
                } else {
                    FragmentNavigator.handleBackPressed()
                }
                Unit
            }
            // Sets the flag that kind 20 reads through hostFragment.viewModel. When this target is
            // that same model, the next kind-20 call only leaves space selection and does not
            // navigate back.
            21 -> {
                (received as GlobalCreationFragmentModel).selectingSpace = true
                Unit
            }
            22 -> {
                // ComponentSpaceListItemBinding
                ComponentSpaceListItemBinding.bind(
                    (received as SpaceListItemComponent).rootView
                )
            }
            23 -> {
                // ComponentQuizAnswerBinding
                ComponentQuizAnswerBinding.bind(
                    (received as QuizAnswerComponent).rootView
                )
            }
            24 -> {
                val hostComposite = received as QuizResultsComposite
                // lifecycleScope ties the adapter's coroutines to the composite's lifecycle. The
                // model cast throws if the composite holds anything other than a QuizResultsModel.
                // The binder is registered inside also, so the caller gets an adapter that is
                // already wired.
                ComponentAdapter.create(
                    hostComposite.lifecycleScope,
                    SimpleIndexablePageableModel((hostComposite.model as QuizResultsModel).data),
                    hostComposite.viewContext
                ).also { it.registerComponentBinder(QuizResultsItemBinder(hostComposite)) }
            }
            25 -> {
                // A new IconView is created from the item's viewContext on each call and wrapped
                // in a ViewComponent; nothing here attaches it to a parent.
                ViewComponent(
                    IconView((received as QuizResultsItemComponent).viewContext)
                )
            }
            26 -> {
                // User.current() is read on each call, so both the tracking call and the commit
                // apply to whichever user is current at that moment. The tracking call is made
                // before commitChanges.
                val user = User.current()
                user.trackUsedIntercom()
                // The target is handed to commitChanges as its SubscriptionHandler, and null is
                // accepted here because the cast is to a nullable type.
                user.commitChanges(
                    received as SubscriptionHandler?,
                    RefreshSpaceAction(27),
                    ResultConsumer(10)
                )
                Unit
            }
            // CourseItemCard.empty() is built on every call and passed together with the
            // "quiz_questions" key to getArgumentSafe.
            27 -> {
                (received as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty())
            }
            // Bundle.getInt returns 0 for a missing key, and the elvis also gives 0 when arguments
            // is null. For example, no arguments, no "position" key, and a stored 0 all yield 0
            // and cannot be told apart.
            28 -> {
                ((received as QuizQuestionFragment).getArguments()?.getInt("position"))?.toInt() ?: 0
            }
            else -> {
                (received as PostCardComposite).rootView.layoutInflater
            }
        }
    }
}
