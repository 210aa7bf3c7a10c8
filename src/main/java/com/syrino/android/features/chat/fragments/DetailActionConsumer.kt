/*
 * Factory functions that each build an MNConsumer handler for chat, feed and post screens. Each
 * consumer wraps one reaction: navigating to a profile or screen, opening a URL, logging or
 * showing a CommandError, or doing nothing. Many are declared on a fragment's Companion and are
 * called through that class name, for example PostFragment.PostErrorConsumer(), while the rest are
 * top-level. Several bodies are the same across receivers, such as the consumers that only call
 * DialogUtil.showError with the error.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.gamification.screens.GameCenterFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

internal fun BaseConversationDetailFragment.Companion.PersonProfileConsumer() =
    MNConsumer<PersonGutterModel> {
        // Navigation uses only the person's id from the gutter model.
        sendNavigationCommand(NavigateToProfile(it.person.id))
    }

/**
 * The error is only logged through Timber at error level; nothing is shown to the user.
 */
internal fun ErrorLogConsumer() =
    MNConsumer<CommandError> { error ->
        Timber.e(error)
    }

/**
 * The error is dropped with no log, dialog or toast.
 */
internal fun IgnoredErrorConsumer() =
    MNConsumer<CommandError> { }

/**
 * The conversation is accepted and nothing is done with it.
 */
internal fun IgnoredConversationConsumer() =
    MNConsumer<Conversation> { }

/**
 * The created fragment is shown from inside the callback passed to beginCreate, not from a value
 * returned by the call.
 */
internal fun PairConversationDetailFragment.Companion.DetailActionConsumer() =
    MNConsumer<Conversation> { conversation ->
        PairConversationDetailFragment.beginCreate(conversation) { fragment -> fragment.show() }
    }

internal fun ErrorDialogConsumer() =
    MNConsumer<CommandError> { error ->
        DialogUtil.showError(error)
    }

internal fun LegacyBaseConversationDetailFragment.Companion.LegacyIgnoredErrorConsumer() =
    MNConsumer<CommandError> { }

internal fun LegacyBaseConversationDetailFragment.Companion.LegacyPersonProfileConsumer() =
    MNConsumer<PersonGutterModel> {
        // Same as PersonProfileConsumer, declared on the legacy fragment's Companion.
        sendNavigationCommand(NavigateToProfile(it.person.id))
    }

internal fun LegacyBaseConversationDetailFragment.Companion.UrlConsumer() =
    MNConsumer<String> {
        UrlUtil.handleUrl(it)
    }

internal fun LegacyBaseConversationDetailFragment.Companion.ErrorDialogWithCallbackConsumer() =
    MNConsumer<CommandError> {
        // Passes an empty callback to showError, unlike the one-argument call in
        // LegacyErrorDialogConsumer.
        DialogUtil.showError(it) { }
    }

internal fun LegacyBaseConversationDetailFragment.Companion.AboutSpaceConsumer() =
    MNConsumer<FlexSpace> {
        // Builds the about screen for the given FlexSpace and shows it.
        AboutFlexSpaceFragment.create(it).show()
    }

internal fun LegacyBaseConversationDetailFragment.Companion.LegacyErrorDialogConsumer() =
    MNConsumer<CommandError> { error ->
        DialogUtil.showError(error)
    }

/**
 * Takes a fragment that is already built and only shows it.
 */
internal fun ShowFragmentConsumer() =
    MNConsumer<PairConversationDetailFragment> {
        it.show()
    }

internal fun MemberFeedFragment.Companion.SettingsButtonConsumer() =
    MNConsumer<NavigationButtonModel> {
        FragmentNavigator.showFragment(SettingsRootFragment())
    }

internal fun MemberFeedFragment.Companion.PurchasesButtonConsumer() =
    MNConsumer<NavigationButtonModel> {
        // The trailing lambda passed to launchPurchases is empty, so nothing further runs here.
        PaymentController.launchPurchases { }
    }

internal fun MemberFeedFragment.Companion.SavedPostsButtonConsumer() =
    MNConsumer<NavigationButtonModel> {
        SavedPostsFragment.create().show()
    }

internal fun MemberFeedFragment.Companion.WebSettingsButtonConsumer() =
    MNConsumer<NavigationButtonModel> {
        // Opens the in-network settings page through the WebUiNavigator builder chain.
        WebUiNavigator.inNetwork().settings().show()
    }

internal fun MemberFeedFragment.Companion.GameCenterButtonConsumer() =
    MNConsumer<NavigationButtonModel> {
        GameCenterFragment.create().show()
    }

internal fun PostDetailFragment.Companion.ErrorToastConsumer() =
    MNConsumer<CommandError> { error ->
        ToastUtil.showError(error)
    }

internal fun PostDetailFragment.Companion.PostDetailIgnoredErrorConsumer() =
    MNConsumer<CommandError> { }

internal fun PostDetailFragment.Companion.PostDetailErrorDialogConsumer() =
    MNConsumer<CommandError> { error ->
        DialogUtil.showError(error)
    }

internal fun CommentDeletionErrorConsumer() =
    MNConsumer<CommandError> { error ->
        Timber.e("Failed to delete comment: ${error.message}")
        // Only the error's message text is logged, and it is written before the dialog is shown.
        DialogUtil.showError(error)
    }

internal fun PostFragment.Companion.PostErrorConsumer() =
    MNConsumer<CommandError> {
        // Any loading dialog is closed before the error dialog is shown.
        LoadingDialog.close()
        DialogUtil.showError(it)
    }

internal fun PostFragment.Companion.PostWarningErrorConsumer() =
    MNConsumer<CommandError> { error ->
        LoadingDialog.close()
        // Same as PostErrorConsumer, but also logs the full error at warning level between closing
        // the loading dialog and showing the error.
        Timber.w(error)
        DialogUtil.showError(error)
    }
