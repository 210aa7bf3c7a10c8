/*
 * Maps each entry of the settings root to where it leads. navigate logs the entry's name, then
 * opens its screen or runs its action. Seven of the nine entries build a new fragment on each call
 * and show it; the privacy policy and private chat entries go through dispatcher objects instead.
 */
package com.syrino.android.features.settings.fragments

import app.feed.menu.NavigationAction
import app.midetec.pusher.PusherCallbackConsumer
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import timber.log.Timber

/** The entries of the settings root and where each one leads. */
enum class SettingsButton {
    MY_PURCHASES,
    PROFILE,
    PRIVACY_POLICY,
    CUSTOM_FIELDS,
    DELETE_ACCOUNT,
    GIF_AUTOPLAY,
    PRIVATE_CHAT,
    BLOCKED_USERS,
    INVITE_MEMBERS;

    fun navigate() {
        Timber.d("%s Clicked", name)
        when (this) {
            MY_PURCHASES -> SettingsPurchasesFragment().show()
            PROFILE -> ProfileEditFragment.create().show()
            PRIVACY_POLICY -> PusherCallbackConsumer<SettingsButton>(8).accept(this)
            CUSTOM_FIELDS -> SettingsPrivateResponsesFragment().show()
            DELETE_ACCOUNT -> SettingsDeleteAccountFragment().show()
            // The GIF autoplay entry opens the appearance screen rather than a screen of its own.
            GIF_AUTOPLAY -> SettingsAppearanceFragment().show()
            PRIVATE_CHAT -> NavigationAction(4).run()
            // The blocked list is scoped to the current user's id, and its title is read from the
            // application context at the moment of the tap.
            BLOCKED_USERS -> GeneralMembersListFragment.forAssociation(
                User.current().id,
                MBApplication.context.getString(R.string.settings_blocked_users_title),
                GeneralMembersListFragment.ListType.BLOCKED
            ).show()
            INVITE_MEMBERS -> InviteFragment().show()
        }
    }
}
