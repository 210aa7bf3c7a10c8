/*
 * Carries a target object and an integer kind, and on runThrows performs the one operation that
 * kind selects, casting the target to the type that branch expects. Because it is an MNAction and
 * Serializable, it can be handed to schedulers such as AppUtil.runAfterDelay, to other actions, or
 * stored, and still run later. Kind 5 schedules a fresh copy of itself every 200 ms and so forms a
 * polling loop; kind 23 runs another TargetedAction that it wraps. Any kind outside 0 to 28 takes
 * the fallback branch.
 */
package app.actions3

import app.callbacks3.SwitchConsumer
import app.deferred.DeferredCallback
import app.feed.menu.ChoiceCallback
import app.listeners.ImageMoreClickListener
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import app.actions3.ConversationMemberCallback
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.screens.FeedAdapter
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.FeedQueryToggleHandler
import com.syrino.android.features.feed.screens.PostRefreshTask
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.DialogTask
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.log10
import timber.log.Timber

/**
 * Serializable action that runs the operation selected by [kind] on [target].
 */
class TargetedAction(val target: Any, val kind: Int) : MNAction, Serializable {
    /**
     * Every branch starts with an unchecked `as` cast, so the creator must pair each kind with the
     * type its branch expects; a mismatch throws ClassCastException out of this method instead of
     * doing nothing.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                // The operation lives in a static handleAction on the model class, so this branch
                // only passes the model itself; the fallback branch does the same for the internal
                // variant.
                ExternalAlertPendingApprovalOnlyFragmentModel.handleAction(target as ExternalAlertPendingApprovalOnlyFragmentModel)
            }
            1 -> {
                (target as ExternalPrivateScreeningQuestionsFragmentModel).apply {
                    // Refresh runs first so that updateSubmitEnabled sees whatever state refresh
                    // has just changed.
                    this.refresh()
                    this.updateSubmitEnabled()
                }
            }
            2 -> {
                // The progress update goes through the item held by the component's model, with
                // the component itself and true passed back in.
                val component = target as ChecklistItemComponent
                (component.model as ChecklistItemModel).item.updateProgress(component, true)
            }
            3 -> {
                val searchBarComponent = target as SearchBarComponent
                when {
                    // skipCollapse works as a one-shot flag: a run that finds it set only clears
                    // it and leaves the bar open, and the next run collapses the bar.
                    searchBarComponent.skipCollapse -> searchBarComponent.skipCollapse = false
                    else -> searchBarComponent.collapse()
                }
            }
            4 -> {
                val rsvpMembersFragment = target as RsvpMembersFragment
                // The safe cast gives null when the current child is missing or is not an
                // RsvpMembersList, and rsvpType then falls back to RsvpResponse.YES.
                val childFragment = rsvpMembersFragment.currentChildFragment as? RsvpMembersList
                val rsvpType = childFragment?.rsvpType ?: RsvpResponse.YES
                // The menu's choice is sent back through a SwitchConsumer that pairs the fragment
                // with selector 7.
                DialogUtil.showRsvpMembersListMoreMenu(rsvpMembersFragment.anchorView, rsvpType, SwitchConsumer(rsvpMembersFragment, 7))
            }
            5 -> {
                // Reports the level in decibels and polls again while the microphone stays live
                val microphoneMeter = target as MicrophoneMeter
                if (microphoneMeter.isMicrophoneLive()) {
                    val mediaRecorder = microphoneMeter.recorder
                    if (mediaRecorder != null) {
                        // A reading of zero is skipped because log10(0) is negative infinity; for
                        // example, 32767 gives 20 × log10(32767) ≈ 90.3, and 1 gives 0.
                        val maxAmplitude = mediaRecorder.maxAmplitude.toDouble()
                        if (maxAmplitude > 0.0) {
                            val value = 20 * log10(maxAmplitude)
                            microphoneMeter.levelCallback.accept(value)
                        }
                    }
                    // The next poll is scheduled whether or not a recorder was present, so the
                    // loop stops only once isMicrophoneLive returns false.
                    AppUtil.runAfterDelay(200, TargetedAction(microphoneMeter, 5))
                }
            }
            6 -> {
                val fragment = target as LegacyBaseTabbedParentFragment<*, *>
                // Each run builds a new adapter and stores it on the fragment before the pager
                // receives it, so the pager and fragment.tabAdapter refer to the same instance.
                fragment.tabAdapter = TabPagerAdapter(fragment)

                var noSwipeTabPager = fragment.binding().noSwipeTabPager
                noSwipeTabPager.setAdapter(fragment.tabAdapter)
                noSwipeTabPager.setOffscreenPageLimit(0)

                fragment.binding().basicFilterBadge.apply {
                    // The badge is titled with the first tab's title; first() throws
                    // NoSuchElementException if tabItems is empty, and the element must be a
                    // TabItem.
                    this.setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString((fragment.tabItems.first() as TabItem).title)))
                    // Clicks on the badge go to an ImageMoreClickListener built with the fragment,
                    // the badge and selector 4.
                    setOnClickListener(ImageMoreClickListener(fragment, this, 4))
                }

                fragment.onPopulateParent()
                // The flag is set only after onPopulateParent returns, so if that call throws,
                // tabsPopulated stays false.
                fragment.tabsPopulated = true
            }
            7 -> {
                (target as BaseInternalOnboardingFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            8 -> {
                (((target as InternalNonpaidPlanBuyFragment).spinnerComponent).model as FancySpinnerModel).transition()
            }
            9 -> {
                (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            10 -> {
                (target as InternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
            }
            11 -> {
                (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
            }
            12 -> {
                val inviteSpeakerFragment = target as InviteSpeakerFragment
                (inviteSpeakerFragment.inviteComponent.model).toggleSecondaryRightVisible()
                (inviteSpeakerFragment.searchComponent.model as SearchBarModel).gone()
            }
            13 -> {
                val liveAttendeeAvatar = target as LiveAttendeeAvatar
                // Only the person's id goes into the profile navigation command.
                NavigateToProfile(liveAttendeeAvatar.person.id).sendNavigationCommand()
            }
            14 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                fragment.primaryComponent.model.toggleSecondaryRightVisible()
                (fragment.searchComponent.model as SearchBarModel).gone()
            }
            15 -> {
                (target as AtomicBoolean).set(true)
            }
            16 -> {
                // The billing upgrade screen opens only when the invoked result, cast to Boolean,
                // is true.
                if (MNCallback.safeInvoke(target as MNResult<Boolean>, true) as Boolean) {
                    WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
                }
            }
            17 -> {
                Timber.d("More Menu on the Comment Selected...")
                val dialogBuilder = SmallDialogBuilder()
                // The section for the comment's creator is added before the content actions, so
                // the dialog lists it first.
                val person = Person.create((target as Comment).creator).also {
                    DialogUtil.addPersonSection(it, dialogBuilder, ChoiceCallback(3))
                }
                // Content actions are keyed by the comment id with the label "Comment".
                DialogUtil.addContentActions(dialogBuilder, person, (target as Comment).id, "Comment")
                dialogBuilder.show()
            }
            18 -> {
                (target as Event).addToCalendar(FragmentNavigator.getSubscriptionHandler())
            }
            19 -> {
                ((target as ConversationMemberFragment).membersComponent.model as AvatarBarModel).toggleGone(false)
            }
            20 -> {
                (target as DeferredCallback)
                // The statement above only checks the type; the smart-cast target is then invoked,
                // and kind 21 follows the same pattern.
                MNCallback.safeInvoke(target)
            }
            21 -> {
                (target as ConversationMemberCallback)
                MNCallback.safeInvoke(target)
            }
            22 -> {
                val feedQueryFragment = target as FeedQueryFragment<*, *>
                when {
                    // If either filters or sorts are missing, the loading dialog closes, an error
                    // shows and no controls are built.
                    !feedQueryFragment.host.feedFeature.hasFeedFilters() || !feedQueryFragment.host.feedFeature.hasFeedSorts() -> {
                        Timber.d("Filter and/or sort came back empty from the server")
                        LoadingDialog.close()
                        DialogUtil.showError(R.string.after_it_loads)
                    }
                    else -> {
                        // Query state is synchronized with the host first, because the checked
                        // states below are read from queryState.
                        feedQueryFragment.queryState.synchronize(feedQueryFragment.host)

                        // Network hosts get an extra header and a 20dp spacer above the filter
                        // section.
                        if(feedQueryFragment.host is Network)
                        {
                            feedQueryFragment.filterContainer.addChild(TextComponent.create(R.string.home_feed_filter_header, TextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, 1))
                            feedQueryFragment.filterContainer.addChild(DividerComponent.spaceDivider20dp())
                        }

                        val filterChecks = mutableListOf<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        feedQueryFragment.filterContainer.addChild(TextComponent.create(R.string.common_filter, TextStyle.SUBTEXT_GREY_1))
                        feedQueryFragment.filterContainer.addChild(DividerComponent.spaceDivider10dp())
                        for (entry in feedQueryFragment.host.feedFeature.feedFilters) {
                            // Each filter checkbox starts checked when queryState already holds
                            // that filter id, and it keeps the entry as its data tag.
                            val component = CheckBoxComponent(CheckBoxModel()).also {
                                it.model.setText(entry.name)
                                    .toggleChecked(feedQueryFragment.queryState.hasFilter(entry.id))
                                    .setDataTag(entry)
                                    .setStyle(0)

                                // Network hosts use the NETWORK colour style; other hosts are set
                                // as the theme context and use the SPACE style.
                                if (feedQueryFragment.host is Network) {
                                    it.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                                } else {
                                    it.model.setThemeContext(feedQueryFragment.host)
                                        .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                                }
                            }

                            filterChecks.add(component)
                            feedQueryFragment.filterContainer.addChild(component)
                        }

                        // The filter group uses selection mode 1 and handler selector 1, while the
                        // sort group below uses mode 0 and selector 2.
                        feedQueryFragment.filterGroup = CheckboxGroup(filterChecks)
                            .setSelectionMode(1)
                            .setToggleHandler(FeedQueryToggleHandler(feedQueryFragment, 1))

                        feedQueryFragment.sortContainer.addChild(TextComponent.create(R.string.common_sort, TextStyle.SUBTEXT_GREY_1))
                        feedQueryFragment.sortContainer.addChild(DividerComponent.spaceDivider10dp())
                        val sortChecks = mutableListOf<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        // Starts at 0, so the first sort is checked when none matches; if several
                        // match, the last one wins. For sorts [A, B, C] with B active,
                        // checkedIndex ends as 1.
                        var checkedIndex = 0

                        feedQueryFragment.host.feedFeature.feedSorts.forEachIndexed { index, entry ->
                            val component = CheckBoxComponent(CheckBoxModel()).also {
                                it.model.setText(entry.name)
                                    .setDataTag(entry)
                                    .setStyle(1)

                                if (feedQueryFragment.host is Network) {
                                    it.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                                } else {
                                    it.model.setThemeContext(feedQueryFragment.host)
                                        .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                                }
                            }

                            feedQueryFragment.sortContainer.addChild(component)
                            sortChecks.add(component)

                            if (feedQueryFragment.queryState.isSort(entry.id)) {
                                checkedIndex = index
                            }
                        }

                        // The initial check is applied to the sort group before its toggle handler
                        // is attached.
                        feedQueryFragment.sortGroup = CheckboxGroup(sortChecks)
                            .setSelectionMode(0)
                            .toggleIndex(checkedIndex)
                            .setToggleHandler(FeedQueryToggleHandler(feedQueryFragment, 2))

                        // The listing updates once both groups exist, and the loading dialog then
                        // closes, as it does in the error branch.
                        feedQueryFragment.updateListing()
                        LoadingDialog.close()
                    }
                }
            }
            23 -> {
                Timber.d("Space Refreshed")
                (target as TargetedAction).run()
            }
            24 -> {
                (target as ComposerBarModel).markIdle()
            }
            25 -> {
                Timber.d("Comment Deleted")
                (target as FeedAdapter).notifyDataSetChanged()
            }
            // Kinds 26 and 27 only run the task they are given.
            26 -> {
                (target as PostRefreshTask).run()
            }
            27 -> {
                (target as DialogTask).run()
            }
            28 -> {
                (target as ViewImageDialogBinding).spinner.gone()
            }
            else -> {
                // Reached by any kind other than 0 to 28, including negative values, so the target
                // must be an InternalAlertPendingApprovalOnlyFragmentModel.
                InternalAlertPendingApprovalOnlyFragmentModel.handleAction(target as InternalAlertPendingApprovalOnlyFragmentModel)
            }
        }
    }
}
