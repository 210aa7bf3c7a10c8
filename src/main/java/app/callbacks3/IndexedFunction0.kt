/*
 * Packs many unrelated no-argument callbacks into one class. The constructor captures a receiver
 * and an integer, and invoke uses the integer to pick a branch, casts the receiver to the type
 * that branch expects and runs it. Most branches re-bind a component's root view to its view
 * binding, read a keyed argument with a fallback, or run an action and return Unit; one builds an
 * analytics model. The receiver's runtime type must match the index, or the cast throws
 * ClassCastException. Any index without its own branch, negative ones included, falls through to
 * the final branch, which expects a ContextualFeedFragment.
 */
package app.callbacks3

import androidx.activity.ComponentActivity
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.extensions.getLayoutInflater
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.utils.sendNavigationCommand
import dialogs.DialogDismissAction
import timber.log.Timber

/**
 * Shared no-argument callback; [index] selects which action runs against [value].
 */
class IndexedFunction0(
    @JvmField val value: Any,
    @JvmField val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Reads the field once into a local so every branch casts the same reference.
        val value = value
        return when (index) {
            // Returns the layout inflater taken from the composite's root view.
            0 -> {
                (value as PermissionsRequestComposite).rootView.getLayoutInflater()
            }

            1 -> {
                // Like the other binding branches, this binds an already inflated root view
                // instead of inflating a new one, so that view must contain every id the generated
                // binding requires or bind throws.
                ComponentWelcomeDetailBinding.bind((value as WelcomeDetailComponent).rootView)
            }

            2 -> {
                ComponentWelcomeProgressBinding.bind((value as WelcomeProgressComponent).rootView)
            }

            3 -> {
                ComponentStartNewChatBinding.bind((value as StartNewChatComponent).rootView)
            }

            4 -> {
                // Maps the onboarding strategy to a screen-view event; for example QUESTIONS_GATE
                // yields PAID_SCREENING_QUESTIONS, while PRIVATE_QUESTIONS_AND_APPROVAL yields
                // PRIVATE_SCREENING_QUESTIONS.
                val strategyType = (value as ExternalScreeningQuestionsFragmentModel).strategyType
                val viewScreenEvent = when (strategyType) {
                    ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
                    ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
                    ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
                    else -> null
                }
                // Only the three mapped strategies produce a model tagged with
                // ObjectType.MEMBER_FUNNEL.
                if (viewScreenEvent != null) {
                    ViewScreenAnalyticsEventModel(
                        viewScreenEvent,
                        ObjectType.MEMBER_FUNNEL
                    )
                } else {
                    // Any other strategy is logged as an error and the branch returns null, so
                    // callers of this index must accept a null result.
                    Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                    null
                }
            }

            5 -> {
                ComponentPostChecklistBinding.bind((value as PostChecklistComponent).rootView)
            }

            6 -> {
                ComponentSuggestionChecklistBinding.bind((value as SuggestionChecklistComponent).rootView)
            }

            7 -> {
                // The dialog's action runs before the dismiss, so it executes while the dialog is
                // still showing.
                val dialog = value as SmallDialog
                dialog.onAction.invoke()
                dialog.dismiss()
                // Returns Unit so side-effect branches give a non-null result, unlike index 23.
                Unit
            }

            // Dismisses the dialog held by the action and does nothing else.
            8 -> {
                (value as DialogDismissAction).dialog.dismiss()
                Unit
            }

            9 -> {
                ComponentSearchBarBinding.bind((value as SearchBarComponent).rootView)
            }

            10 -> {
                // Sends a profile navigation command built from the id of the user attached to the
                // chat message.
                sendNavigationCommand(NavigateToProfile((value as ChatMessageData).user.id))
                Unit
            }

            11 -> {
                ComponentSpinnerBinding.bind((value as SpinnerComponent).rootView)
            }

            // Looks up the "dismiss" argument, passing RxUtil's empty action as the fallback.
            12 -> {
                (value as WelcomeChecklistCompleteDialog).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
            }

            13 -> {
                // The star projections let one branch serve any type arguments of the fragment.
                val fragment = value as LegacyBaseTabbedChildListFragment<*, *, *>
                // The same fragment instance is passed as both adapter constructor arguments.
                GenericListAdapter(fragment, fragment)
            }

            14 -> {
                ComponentCancelProgressBinding.bind((value as CancelProgressComponent).rootView)
            }

            15 -> {
                ComponentInternalOnboardingFooterBinding.bind((value as InternalOnboardingFooterComponent).rootView)
            }

            16 -> {
                ComponentInternalOnboardingHeaderBinding.bind((value as InternalOnboardingHeaderComponent).rootView)
            }

            17 -> {
                ComponentMembershipStatusAtAGlanceBinding.bind((value as MembershipStatusAtAGlanceComponent).rootView)
            }

            18 -> {
                (value as WelcomeChecklistCompleteFragment).getArgumentSafe("dismiss", RxUtil.getEmptyAction())
            }

            19 -> {
                ComponentTabLayoutBinding.bind((value as TabLayoutComponent).rootView)
            }

            20 -> {
                ComponentViewPagerBinding.bind((value as ViewPagerComponent).rootView)
            }

            21 -> {
                ComponentStoryBinding.bind((value as StoryComponent).rootView)
            }

            // Looks up the "tip_arrow_facing_up" argument, passing false as the fallback.
            22 -> {
                (value as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
            }

            // Calls ComponentActivity's reportFullyDrawn, which signals that startup drawing is
            // complete. This branch returns null instead of Unit.
            23 -> {
                (value as ComponentActivity).reportFullyDrawn()
                null
            }

            24 -> {
                (value as MNAction).run()
                Unit
            }

            // Indexes 25 and 26 both look up "live_broadcast" with LiveBroadcast.empty() as the
            // fallback, but on different fragment types.
            25 -> {
                (value as LiveBroadcastSettingsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
            }

            26 -> {
                (value as LiveSpaceParticipantsFragment).getArgumentSafe("live_broadcast", LiveBroadcast.empty())
            }

            27 -> {
                val fragment = value as ConversationListFragment
                // Casts the search bar's model to SearchBarModel and passes its current search
                // term to showMemberList. A model of any other type makes the cast throw.
                fragment.showMemberList((fragment.searchBar.model as SearchBarModel).searchTerm)
                Unit
            }

            28 -> {
                (value as LegacyBaseConversationDetailFragment).handleAction()
                Unit
            }

            else -> {
                // Reached for every index not matched above, not only 29. The typed local fixes
                // the fallback's type to NonOwnableSpace for the "secondary_space" lookup.
                val empty: NonOwnableSpace = NonOwnableSpace.EMPTY
                (value as ContextualFeedFragment).getArgumentSafe("secondary_space", empty)
            }
        }
    }
}
