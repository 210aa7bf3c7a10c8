/*
 * Runs one of several follow-up jobs for profile screens, picked by the step number given at
 * construction. The fragment and payload arrive untyped and are cast inside each branch, so each
 * step only works with its own fragment and payload types. Step 0 fills the profile edit form from
 * a User. Step 1 finishes a successful save of user changes. Step 2 builds the whole profile
 * screen from a Person. Step 3 checks personal links before continuing, and any other step
 * restarts a location search with a new term.
 */
package com.syrino.android.features.profile.screens

import android.view.Gravity

import callbacks.BadgeBarAction

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent
import com.syrino.android.features.profile.components.button.style.ShowSimilaritiesButtonStyle
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextModel as ComposeTextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconWithTextView

import java.io.Serializable

import kotlin.jvm.internal.Ref

import lambdas.SimilaritiesClickConsumer

import timber.log.Timber

/**
 * Holds a nullable fragment, an untyped payload and a step number. It is Serializable so it can be
 * kept as a stored action. runThrows reads these three fields and does nothing else with them.
 */
class ProfileUpdateAction(
        val fragment: FullComponentFragment?,
        val payload: Any?,
        val step: Int
) : MNAction, Serializable {
    /**
     * Branches on step only. Each branch casts fragment and payload with plain `as`, so a wrong or
     * null fragment or payload for the chosen step ends in a cast exception instead of a skipped
     * step.
     */
    override fun runThrows() {
        // Steps 0 to 3 have their own branches. Every other value, negative ones included, falls
        // to the location-search branch at the end.
        when (step) {
            0 -> {
                Timber.w("Could not load user's background image.")
                (fragment as LegacyProfileEditFragment).populate(payload as User)
            }
            1 -> {
                Timber.d("Successfully committed the user changes")

                // A missing "post_id" argument gives null and skips the rating. A present value
                // must parse as a decimal Long, because toLong throws on any other text.
                val postId = (fragment as LegacyProfileEditFragment).getArgumentSafe<String?>("post_id", null)
                if (postId != null) {
                    // Marks the post's AI interaction as positive for the current user's
                    // introduction. Both callbacks are empty consumers, so the rating's success or
                    // failure never changes what this step does next.
                    NetworkPresenter.rateAiInteraction(
                        MBApplication.getMainActivity(),
                        postId.toLong(),
                        AiSentiment.POSITIVE,
                        "Post",
                        User.current().introductionId,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer()
                    )
                }

                // The toast, the follow-up action and the dialog close come after the rating call.
                // Because the rating result is ignored, none of them waits for it.
                ToastUtil.showSuccess(R.string.successfully_saved_changes)
                // In this step the payload is the action to run once the save has succeeded, not
                // data.
                MNCallback.safeInvoke(payload as MNAction)

                LoadingDialog.close()
            }
            2 -> {
                // The cast fragment shadows the property for the rest of this branch. From here
                // on, every fragment call goes to the LegacyProfileFragment.
                val person = payload as Person
                val fragment = fragment as LegacyProfileFragment
                // The person is stored on the fragment before anything is built, because every
                // later check and add reads fragment.person rather than the local value.
                fragment.person = person

                fragment.removeSpinnerPlaceholder()
                // The placeholder and old main-container content are removed before anything is
                // added. The rest of the branch then appends to an empty screen in the order the
                // lines run.
                fragment.clearMainContainer()

                // Only another member's profile gets the title menu icon. Its tap goes through a
                // debounced consumer with mode 1.
                if (!fragment.person.isCurrentUser) {
                    fragment.setTitlePrimaryRightIcon(R.drawable.ic_more_dot_menu_round,
                            MNDebouncer().debouncedConsumer(LegacyProfileConsumer(fragment, 1)))
                }

                if (fragment.person.hasBackgroundBitmap()) {
                    // The `!!` depends on hasBackgroundBitmap having just been true for the same
                    // person.
                    fragment.setBackgroundImage(fragment.person.backgroundImage!!)
                }

                // On the member's own profile this is false at once and the followed-members
                // lookup is skipped. For anyone else it comes from the current user's follow list.
                val isFollowed = !fragment.person.isCurrentUser && User.current().hasFollowedMember(fragment.person.id)
                val avatar = fragment.addAvatar(fragment.person.avatarUrl, isFollowed)
                // Tapping the avatar runs the profile action with mode 4.
                avatar.model.onClickHandler = LegacyProfileAction(fragment, 4)

                fragment.addText(fragment.person.fullName, TextStyle.TEXT_STYLE_2_WHITE_BOLD, Gravity.CENTER_HORIZONTAL)
                // The segment title appears under the name only when the SEGMENTS flag is on and
                // the title has non-blank text.
                if(Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS) && !fragment.person.segmentTitle.isNullOrBlank()){
                    fragment.addText(fragment.person.segmentTitle, TextStyle.TEXT_STYLE_4_WHITE_BOLD_CAPS, Gravity.CENTER_HORIZONTAL)
                        .withTopMarginRes(R.dimen.spacing_xsmall)
                }

                if (fragment.person.isCurrentUser) {
                    // On the member's own profile, the "view my profile" button wraps the mode-5
                    // profile action in a ProfileButtonClickAction, which also gets the button and
                    // step 4.
                    val viewProfileAction = LegacyProfileAction<Any?>(fragment, 5)
                    val profileButton = LegacyButtonComponent.create(R.string.view_my_profile, ButtonStyle.FILL_WHITE_NETWORK)
                    profileButton.onClickListener = ProfileButtonClickAction(viewProfileAction, profileButton, 4)
                    profileButton.withTopMarginRes(R.dimen.spacing_normal)
                    profileButton.withDefaultHorizontalMargins()
                    fragment.addMainContainerComponent(profileButton)
                } else {
                    // The similarities card and its button are built only for another member's
                    // profile, and only when the flag is on.
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES)) {
                        val similaritiesContainerComponent = ContainerComponent.createCard()
                        similaritiesContainerComponent.model.setWhiteAlpha15Color()
                        // The card is added to the main container in a hidden state. Its children,
                        // an icon line and an empty description, are filled in and attached below.
                        similaritiesContainerComponent.model.toggleGone()
                        similaritiesContainerComponent.withPaddingRes(R.dimen.spacing_small)
                        similaritiesContainerComponent.setAsFullWidth()

                        fragment.addMainContainerComponent(similaritiesContainerComponent)
                        similaritiesContainerComponent.withTopMarginRes(R.dimen.spacing_tiny)


                        //create small text
                        val iconWithTextComponent = ViewComponent(IconWithTextView(fragment.requireContext()))
                        iconWithTextComponent.wrappedView.setIconSize(16)
                        iconWithTextComponent.wrappedView.setIcon(R.drawable.ic_star_black)
                        iconWithTextComponent.wrappedView.setIconColor(
                            ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                        )
                        // The call-to-action text is formatted with the viewed member's first
                        // name.
                        iconWithTextComponent.wrappedView.setText(MNString.fromStringRes(R.string.similarity_bubble_cta_text, fragment.person.firstName))
                        iconWithTextComponent.wrappedView.setTextIconMarginRes(R.dimen.spacing_xsmall)
                        iconWithTextComponent.wrappedView.setTextPosition(1)
                        iconWithTextComponent.wrappedView.setTextStyle(R.style.TextStyle_4_WhiteBold)
                        iconWithTextComponent.wrappedView.setOverrideTextColor(
                            ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                        )
                        iconWithTextComponent.withBottomMarginRes(R.dimen.spacing_small)
                        similaritiesContainerComponent.addChild(iconWithTextComponent)

                        // create description
                        val text = TextComponent(TextModel())
                        text.model.setStyle(TextStyle.TEXT_STYLE_4_WHITE_REGULAR)

                       similaritiesContainerComponent.addChild(text)


                        //show similarities button
                        val showSimilaritiesButton  = ButtonModel().apply {
                            componentStyle = ShowSimilaritiesButtonStyle()
                            iconResId = R.drawable.ic_star_black
                            buttonText = MNString.fromStringRes(R.string.show_similarities)
                            horizontalAnchor = HorizontalAlignment.CENTER
                            setWrapContentWidth()
                            // The click consumer gets mode 2, the button's own model, the
                            // fragment, the empty description and the hidden card. One click can
                            // therefore work on all of them.
                            onClickHandler = MNDebouncer().debouncedConsumer(SimilaritiesClickConsumer(2, this, fragment, text, similaritiesContainerComponent))
                        }
                        val showSimilaritiesButtonComponent = ButtonComponent(showSimilaritiesButton)

                        showSimilaritiesButtonComponent.withTopMarginRes(R.dimen.spacing_medium)
                        showSimilaritiesButtonComponent.withHorizontalPaddingRes(R.dimen.spacing_large)
                        // The button is its own main-container component, placed after the card,
                        // not a child inside it.
                        fragment.addMainContainerComponent(showSimilaritiesButtonComponent)
                    }

                    // The shared profileComponent and the footer are added only on another
                    // member's profile, after any similarities card.
                    fragment.addMainContainerComponent(fragment.profileComponent)
                    fragment.addFooter()
                }

                // A non-blank mini bio is shown as text. With no bio, only the owner sees a
                // prompt, and only when the network is not SSO or SSO has not locked the mini bio.
                // For example, an SSO network with the mini bio locked shows the owner nothing
                // here.
                if (!fragment.person.miniBio.isBlank()) {
                    fragment.addText(fragment.person.miniBio, TextStyle.TEXT_STYLE_3_WHITE_REGULAR, Gravity.CENTER_HORIZONTAL)
                            .withTopMarginRes(R.dimen.spacing_medium)
                } else if (fragment.person.isCurrentUser && (!Network.current().isSSO || !Network.current().isSSOMiniBioLocked)) {
                    fragment.addLargePrompt(R.drawable.ic_profile_mini_bio, R.string.mini_bio_prompt, ProfilePromptAction(fragment, 2))
                }


                // The people graph needs at least six similar members. A person with five gets no
                // graph.
                if (fragment.person.similarMembersList.size >= 6) {
                    val keyMembersComponent = PeopleGraphComponent.create(fragment.person)
                    keyMembersComponent.withTopMarginRes(R.dimen.spacing_medium)
                    // This is the only add in the branch that passes false as the second argument.
                    fragment.addMainContainerComponent(keyMembersComponent, false)
                }

                // Badge bar built from the first segments of the badge custom field
                if (fragment.person.badgeCustomField.isNotNullNorEmpty()) {
                    // The `!!` depends on the isNotNullNorEmpty check on the line above.
                    val badgeCustomField = fragment.person.badgeCustomField!!
                    // At most 15 items become badges. "More" is decided from totalCount, not from
                    // the list size. For example, totalCount 40 with 15 items loaded shows 15
                    // badges and hasMoreBadges is true. A totalCount of exactly 15 gives false.
                    val wheelItems = badgeCustomField.items.take(15).map {
                        BadgeBarItemModel(
                            id = it.id,
                            singleAvatarModel = SingleAvatarModel(
                                imageModel = ImageModel(
                                    image = UrlImage(
                                        url = it.avatarURL,
                                        imageScale = ImageScale.FIT,
                                        aspectRatio = AspectRatio.SQUARE,
                                        contentDescription = MNString.EMPTY
                                    )
                                ),
                                SingleAvatarIndicator.None
                            )
                        )
                    }

                    // The badge bar gets a BadgeBarAction with code 29 and a profile runnable with
                    // mode 2.
                    fragment.addBadgeBar(
                        BadgeBarModel(
                            title = ComposeTextModel(MNString.fromStringRes(R.string.interests)),
                            badges = wheelItems,
                            hasMoreBadges = badgeCustomField.totalCount > 15
                        ),
                        BadgeBarAction(29),
                        ProfileActionRunnable(fragment, 2)
                    )
                }

                // The ambassador group speaks to the member, so only their own profile has it.
                if (fragment.person.isCurrentUser) fragment.addBadgeGroup(
                        R.string.ambassador_you_are_an,
                        arrayOf(BadgeModel.createProfileButtonBadge(
                                displayText = MNString.fromStringRes(R.string.ambassador_button_text),
                        )),
                        LegacyProfileAction(fragment, 6)
                )

                // This list holds at most one badge, taken from the person's badge text. Its group
                // is added only when that text is not blank.
                val badgesList = arrayListOf<BadgeModel>()
                if (!fragment.person.badge.isBlank()) {
                    badgesList.add(BadgeModel.createSimpleBadge(
                            MNString.fromString(fragment.person.badge),
                            Network.current().theme.buttonColor,
                            Network.current().theme.textOnButtonColor,
                            false,
                            4))
                }
                if (!badgesList.isEmpty()) {
                    fragment.addBadgeGroup(R.string.badged, badgesList.toTypedArray())
                }

                val ambassadorBadgeList = arrayListOf<BadgeModel>()
                // createAmbassadorBadge may return null. In that case the list stays empty and the
                // "ambassador" group is skipped.
                val badge = BadgeModel.createAmbassadorBadge(fragment.person)
                if (badge != null) {
                    ambassadorBadgeList.add(badge)
                }
                if (!ambassadorBadgeList.isEmpty()) {
                    fragment.addBadgeGroup(
                            R.string.ambassador,
                            ambassadorBadgeList.toTypedArray(),
                            MNConsumer<BadgeModel> { OnboardingCallbackConsumer(16).accept(it) })
                }

                if(Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)){
                    val segmentBadgeList = arrayListOf<BadgeModel>()
                    val isCurrentUser = fragment.person.isCurrentUser
                    // A customized segment is shown as a badge with its title. Without one, only
                    // the owner gets an icon-only badge with the add-member icon. Another member
                    // without a customized segment gets no segment group.
                    if(fragment.person.hasCustomizedSegment()){
                        segmentBadgeList.add(BadgeModel.createProfileButtonBadge(
                            displayText = MNString.fromString(fragment.person.segmentTitle)))
                    } else if(isCurrentUser && segmentBadgeList.isEmpty()){
                        segmentBadgeList.add(
                            BadgeModel.createProfileButtonBadge(
                                badgeColor = BaseProfileFragment.SMALL_ICON_COLOR,
                                iconId = R.drawable.ic_add_member))
                    }
                    if (!segmentBadgeList.isEmpty()) {
                        // The group title is the network's segment silo name, not a string
                        // resource. Taps run the profile action with mode 7.
                        fragment.addBadgeGroup(
                            Network.current().segmentSiloName,
                            segmentBadgeList.toTypedArray(),
                            LegacyProfileAction(fragment, 7))
                    }
                }

                if(Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)){

                    // A location badge appears only with the LOCATION flag on and a non-blank
                    // location.
                    if(!fragment.person.location.isBlank()){
                        // A guessed location uses the globe icon and a different light-theme color
                        // from a set one, which uses the map marker. Both use the same dark-theme
                        // color.
                        val locationBadge = if (fragment.person.isLocationGuessed) {
                            BadgeModel.createProfileButtonBadge(
                                iconId = R.drawable.ic_globe,
                                displayText = MNString.fromString(fragment.person.location),
                                badgeColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                            )
                        } else {
                            BadgeModel.createProfileButtonBadge(
                                iconId = R.drawable.ic_map_marker,
                                displayText = MNString.fromString(fragment.person.location),
                                badgeColor = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder),
                            )
                        }

                        fragment.addBadgeGroup(R.string.profile_location, locationBadge, LegacyProfileAction(fragment, 8))

                        // A guessed location also gets an "approximate location" caption below its
                        // badge group.
                        if (fragment.person.isLocationGuessed) {
                            fragment.addText(R.string.approx_location_caps, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
                        }
                    }
                }

                // Follow counts appear when either count is above zero. For example, 0 followers
                // and 3 following still shows the row. Taps on the two counts run modes 0 and 1.
                if (fragment.person.followers > 0 || fragment.person.following > 0) {
                    fragment.addFollowCounts(
                            fragment.person.followers,
                            fragment.person.following,
                            LegacyProfileAction(fragment, 0),
                            LegacyProfileAction(fragment, 1),
                            LegacyProfileHandler(fragment, 0))
                }

                // The referrer is passed to the profile consumer with mode 2 only when doIfValid
                // accepts it.
                fragment.person.referredByUser.doIfValid(LegacyProfileConsumer(fragment, 2))

                fragment.addReferredMembers(fragment.person.referredMembersList, fragment.person.id)
                fragment.addPersonalLinks(fragment.person.personalLinksList, fragment.person.isCurrentUser, false)
                // One badge group is added per map entry. Its title is the network's collection
                // name for that entry's key, and every group runs the profile action with mode 2.
                fragment.person.mideTecMap.forEach {
                    fragment.addFlexSpaceBadgeGroup(
                        Network.current().getFlexSpaceCollectionName(it.key).toMNString(),
                        it.value,
                        LegacyProfileAction(fragment, 2)
                    )
                }

                // Background info is shown as titled text when present. Otherwise the owner alone
                // gets the section title plus a prompt, and other members get nothing.
                if (!fragment.person.introduction.isBlank()) {
                    fragment.addTitledText(R.string.background_info, fragment.person.introduction)
                } else if (fragment.person.isCurrentUser) {
                    fragment.addSectionTitle(R.string.background_info)
                    fragment.addLargePrompt(R.drawable.ic_profile_mini_bio, R.string.introduction_prompt, ProfilePromptAction(fragment, 0))
                }

                fragment.addEvents(fragment.person.eventsList, ProfilePromptAction(fragment, 1))

                fragment.addSpacer()

                // Rendering comes last, so it covers every component added above, in the order
                // they were added.
                fragment.renderAndPopulate()
            }
            3 -> {
                // The loading dialog closes before validation, so it closes whether the links pass
                // or fail.
                LoadingDialog.close()

                val fragment = fragment as PersonalLinksEditFragment
                // Set by the check when any list entry is invalid
                val hasInvalidEntry = Ref.BooleanRef()
                // Each list item is passed to LinkErrorChecker, which shares the BooleanRef. After
                // the loop the ref says whether any item failed the check.
                fragment.listCreator.iterateOnItems(LinkErrorChecker(hasInvalidEntry, 0)::accept)

                // On any invalid link, the user gets a neutral toast and the payload runnable does
                // not run. It runs only when every link passes.
                if (hasInvalidEntry.element) {
                    ToastUtil.showNeutral(R.string.invalid_link)
                } else {
                    (payload as ProfileActionRunnable).invoke()
                }
            }
            else -> {
                // In this branch the payload is the search bar model, and only its current search
                // term is used.
                val newSearchTerm = (payload as SearchBarModel).searchTerm
                val fragment = fragment as SearchLocationFragment
                val loader = fragment.loader
                // The loader is cleared before the new term is set. The adapter is then told that
                // all data changed, so the list redraws with whatever the loader now holds.
                loader.clear()
                loader.searchTerm = newSearchTerm
                fragment.componentAdapter.notifyDataSetChanged()
            }
        }
    }
}
