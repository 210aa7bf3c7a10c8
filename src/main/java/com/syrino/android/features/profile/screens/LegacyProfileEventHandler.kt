/*
 * Routes one untyped callback to one of three handlers, chosen by the eventType fixed at
 * construction: private chat events, the more-options icon, or new person data. Each branch casts
 * eventData without a check, so a payload that does not match the eventType throws
 * ClassCastException.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil

class LegacyProfileEventHandler(
  private val fragment: LegacyProfileFragment,
  private val eventType: Int
) : Function1<Any, Unit> {
  /**
   * Any eventType other than 0 or 1, negative values included, falls through to the person-data
   * branch.
   */
  override fun invoke(eventData: Any) = when (eventType) {
    0 -> handleChatEvent(eventData as PrivateChatEvent)
    1 -> showMoreOptions(eventData as IconGutterModel)
    else -> handlePersonThinChanged(eventData as PersonThinData)
  }

  private fun handleChatEvent(event: PrivateChatEvent) {
    // Only toggle events update the person's realtime chat state, but every chat event, toggle or
    // not, leads to a refresh.
    if (event is ToggleMemberPrivateChatEvent) {
      fragment.person.handlePrivateChatRealtime(
        event
      )
    }
    fragment.refreshPrivateChat()
  }

  private fun showMoreOptions(model: IconGutterModel) {
    // The model argument is not read; the options come from the fragment's person and the current
    // network's id.
    DialogUtil.showMemberMoreOptions(fragment.person, Network.current().id, MemberOptionsCallback(fragment, 9))
  }

  private fun handlePersonThinChanged(personData: PersonThinData) {
    // Adds one group holding a single 32-size avatar badge built from the new person data, titled
    // with the call-to-action string.
    fragment.addBadgeGroup(
      R.string.profile_call_to_action_title,
      arrayOf(
        BadgeModel.createProfileButtonBadgeWithAvatar(
          avatarUrl = personData.avatarUrl,
          avatarSize = 32,
          title = personData.fullName,
          id = personData.id
        )
      ),
      MNConsumer<BadgeModel> { OnboardingCallbackConsumer(19).accept(it) }
    )
  }
}
