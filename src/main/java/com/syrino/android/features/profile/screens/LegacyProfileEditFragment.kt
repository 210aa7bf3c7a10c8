/*
 * Builds the profile edit form and handles leaving it. onSetupComponents wires the cancel and done
 * buttons, shows a spinner, and then builds the form straight from the current user if there are
 * unsaved edits, or refreshes the user first. populate clears the container and lays out each
 * section from the given user, giving each edit field a UserFieldUpdater bound to that user.
 * componentsByTarget records the sections that can be scrolled to, and the "target" argument picks
 * one after layout. The About Me assistant stores the request id it opens; a matching Long result
 * hides the assistant and makes the introduction field the next scroll target.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.chat.fragments.ButtonClickHandler
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.features.profile.components.CoverButtonComponent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import app.feed.menu.NavigationAction
import com.syrino.android.R
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

class LegacyProfileEditFragment : BaseProfileFragment<LegacyProfileEditFragment>(),
    OnFragmentBackListener {

    /**
     * Read once, when the fragment is created. Later changes to the user's guessed location do not
     * update it, so the guessed-location note follows this value, not the user passed to populate.
     */
    val hasGuessedLocation: Boolean = User.current().hasGuessedLocation
    /**
     * populate fills this map, keyed by scroll target. Only the mini bio (when editable), segment,
     * location and introduction sections are added, and a hidden section adds no entry.
     */
    val componentsByTarget : MutableMap<ProfileEditScrollTarget, BaseComponent<*, *>> = mutableMapOf()
    /**
     * Empty while no About Me request is open. fetchAboutMeQuestions sets it, and onFragmentResult
     * clears it once the matching result arrives.
     */
    var pendingRequestId: String = String.empty()
    var resultId: Long? = null
    /**
     * Once true, the next populate leaves out the assistant button and uses the plain section
     * margin below About Me.
     */
    var aboutMeCompleted: Boolean = false
    lateinit var parallelExecutor: ParallelExecutor
    /**
     * Only affects a confirmed location, choosing its icon; a guessed location always uses the
     * guessed icon.
     */
    var useAltLocationIcon: Boolean = false

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitleLeftButton(R.string.cancel, onClick = NavigationAction(12))
        setTitleRightButton(R.string.done, true, MNAction {
            // The loading dialog is shown before committing, so the user sees progress while the
            // commit is in flight.
            LoadingDialog.showDark()
            User.current().commitChanges(this, ProfileUpdateAction(this, NavigationAction(13), 1), OnboardingCallbackConsumer(15))
        })
        // The spinner stays until populate removes it, covering the time the refresh takes.
        clearMainContainer()
        addSpinnerPlaceholder()
        // Back from a screen the form opened (links, location), the unsaved edits are kept.
        if (User.current().isDirty) populate(User.current()) else User.current()
            .refresh(this, ProfileRefreshHandler( this, 1),
                ProfileEditClickHandler( this, 5 )
            )
    }

    /**
     * Clears the container before adding anything, so calling it again rebuilds the form instead
     * of appending a second copy. Sections are added in display order.
     */
    fun populate(user: User) {
        removeSpinnerPlaceholder()
        clearMainContainer()
        // An avatar picked but not yet committed is shown instead of the saved one. Its click
        // handler kind (0) differs from the saved avatar's (1).
        if (user.hasNewAvatar()) {
            addAvatar(user.newAvatar)
                .setOnClickListener( ProfileEditClickHandler( this, 0 ) )
        } else {
            addAvatar(user.avatarUrl)
                .setOnClickListener( ProfileEditClickHandler( this, 1 ) )
        }
        // On SSO networks, the name is shown as read-only text instead of the split first and last
        // name fields.
        if (Network.current().isSSO) {
            addText(
                user.fullName,
                TextStyle.TEXT_STYLE_2_WHITE_BOLD,
                1
            ).setOnLinkClickedListener( ProfileLinkClickHandler( this, 1 ) )
        } else {
            addSplitEditField(
                R.string.first_name,
                R.string.last_name,
                user.firstName,
                user.lastName,
                UserFieldUpdater( user, 1 ),
                UserFieldUpdater( user, 2 )
            )
        }
        addMainContainerComponent(
            (CoverButtonComponent().withTopMarginRes(R.dimen.profile_cover_button_top_margin)
                    as CoverButtonComponent)
                .setOnClickListener( ProfileEditClickHandler( this, 2 ) )
        )
        // The mini bio becomes read-only text only when the network is SSO and the mini bio is
        // locked. Otherwise it stays editable, and only the editable field becomes a scroll
        // target.
        if (Network.current().isSSO && Network.current().isSSOMiniBioLocked) {
            (addText(
                user.miniBio,
                TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                1
            ).withTopMarginRes(R.dimen.profile_text_top_margin) as TextComponent)
                .setOnClickListener( ProfileEditClickHandler( this, 3 ) )
        } else {
            addEditField(
                R.string.mini_bio,
                R.string.mini_bio_hint,
                true,
                user.miniBio,
                UserFieldUpdater( user, 3 )
            ).apply {
                    componentsByTarget[ ProfileEditScrollTarget.MiniBio] = this }
        }
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
            val segmentBadgeModels = mutableListOf<BadgeModel>()
            // With a segment, the badges are [segment title, plus]. Without one, only the plus
            // badge is shown.
            if (user.hasSegment()) {
                segmentBadgeModels.add(
                    BadgeModel.createProfileButtonBadge(
                        0,
                        MNString.fromString(user.segmentTitle)
                    )
                )
            }
            segmentBadgeModels.add(
                BadgeModel.createProfileButtonBadge(
                    R.drawable.ic_plus,
                    iconTintColorId = SMALL_ICON_COLOR
                )
            )
            addBadgeGroup(
                Network.current().segmentSiloName.get(
                    this),
                segmentBadgeModels.toTypedArray(),
                ProfileEditClickHandler( this, 4 ))
                .apply{
                    componentsByTarget[ ProfileEditScrollTarget.Segment ] = this
                }
        }
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            val locationBadgeModels = mutableListOf<BadgeModel>()
            // Shared with the click handler, which only gets them when the user has a location
            val locationBadgeModel = Ref.ObjectRef<BadgeModel>()
            val switchBadgeModel = Ref.ObjectRef<BadgeModel>()
            val editBadgeModel : BadgeModel

            // With a location, the badges are [location, pencil, swap]. Without one, there is only
            // the add-location badge. Both branches assign editBadgeModel, so it is always set
            // before the click handler gets it.
            if (user.hasLocation()) {
                // The guessed icon is checked first, so useAltLocationIcon only matters for a
                // confirmed location.
                locationBadgeModel.element = if (user.hasGuessedLocation) {
                    BadgeModel.createProfileButtonBadge(
                        R.drawable.ic_location_guessed,
                        MNString.fromString(user.location),
                        iconTintColorId = SMALL_ICON_COLOR
                    )
                } else {
                    BadgeModel.createProfileButtonBadge(
                        if (useAltLocationIcon) {
                            R.drawable.ic_location_alt
                        } else {
                            R.drawable.ic_location_pin
                        },
                        MNString.fromString(user.location),
                        iconTintColorId = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder)
                    )
                }

                locationBadgeModels.add(locationBadgeModel.element)

                editBadgeModel = BadgeModel.createProfileButtonBadge(
                    R.drawable.ic_pencil,
                    iconTintColorId = SMALL_ICON_COLOR
                )
                locationBadgeModels.add(editBadgeModel)

                switchBadgeModel.element = BadgeModel.createProfileButtonBadge(
                    R.drawable.ic_swap,
                    iconTintColorId = SMALL_ICON_COLOR
                )
                locationBadgeModels.add(switchBadgeModel.element)
            } else {
                editBadgeModel = BadgeModel.createProfileButtonBadge(
                    R.drawable.ic_add_location,
                    iconTintColorId = ifDarkLight(
                        MNColor.white, MNColor.semantic_placeholder
                    )
                )
                locationBadgeModels.add(editBadgeModel)
            }
            addBadgeGroup(
                R.string.location,
                locationBadgeModels.toTypedArray(),
                LocationBadgeClickHandler( locationBadgeModel,
                    user, this, editBadgeModel,
                switchBadgeModel )
            ).apply {
                componentsByTarget[ ProfileEditScrollTarget.Location] = this
            }
            // Needs both a location on the user and the fragment's own hasGuessedLocation, which
            // was captured when the fragment was created.
            if (user.hasLocation() && hasGuessedLocation) {
                addText(R.string.guessed_location_note, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
            }
        }
        // personalLinks must be non-null here; a null value throws a NullPointerException.
        val personalLinks: List<EmbeddedLinkData> = user.personalLinks!!
        addPersonalLinks(personalLinks, true, true)
        // The assistant is offered only while its feature flag is on and no suggestion has been
        // accepted in this fragment.
        val shouldDisplayAboutMeAssistant = Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT)
                && !aboutMeCompleted
        addEditField(
            R.string.about_me,
            R.string.about_me_hint,
            true,
            user.introductionText,
            UserFieldUpdater( user, 0 ) )
            .withBottomMarginRes(
                if (shouldDisplayAboutMeAssistant) R.dimen.profile_about_me_assistant_gap else R.dimen.profile_section_top_margin )
            .apply {
                componentsByTarget[ ProfileEditScrollTarget.Introduction ] = this
            }
        if (shouldDisplayAboutMeAssistant) {
            val aboutMeButton = ButtonComponent(ButtonModel())
            aboutMeButton.withDefaultHorizontalPadding()
            aboutMeButton.withBottomMarginRes(R.dimen.profile_section_top_margin)
            aboutMeButton.model.apply {
                buttonText = MNString.fromStringRes(R.string.generate_with_ai)
                iconResId = R.drawable.ic_ai_sparkle
                componentStyle = ProfileEditButtonStyle()
                // The handler gets the button, this fragment, kind 2 and a question fetcher.
                onClickHandler = ButtonClickHandler(
                    aboutMeButton, this@LegacyProfileEditFragment, 2,
                    GetAboutMeQuestionsImpl(AboutMeServiceImpl()) )
            }
            addMainContainerComponent(aboutMeButton)
        }
        renderAndPopulate()
        // If no target was passed, this falls back to None.
        val scrollTarget: ProfileEditScrollTarget = getArgumentSafe("target", ProfileEditScrollTarget.None)
        // The scroll is delayed 300 ms so it runs after the rendered components are laid out.
        runWithDelay(300L, ScrollToTargetAction( scrollTarget, this ))
        // The target is removed after use, so a later populate does not scroll again unless
        // onFragmentResult sets a new one.
        arguments?.remove("target")
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)

        // Only a Long result for the request this fragment opened is taken; any other result is
        // ignored. The stored target makes the next populate scroll to the introduction field.
        if (requestId == pendingRequestId && result is Long) {
            arguments?.putSerializable("target", ProfileEditScrollTarget.Introduction)

            pendingRequestId = String.empty()
            resultId = result
            aboutMeCompleted = true
        }
    }

    /**
     * A newly picked background image wins over a newly picked canned background. If neither
     * exists, the background is left unchanged and false is returned.
     */
    fun updateBackground(): Boolean {
        var updated = false
        if (User.current().hasNewBackground()) {
            updated = true
            setBackgroundImage(User.current().newBackground)
        } else if (User.current().hasNewCannedBackground()) {
            updated = true
            setBackgroundImage(User.current().getNewCannedBackground(viewContext))
        }
        return updated
    }

    /**
     * Swipe-to-dismiss is blocked while unsaved edits exist; onBack handles that case with the
     * save confirmation dialog instead.
     */
    override val canSwipeToDismiss get() = !User.current().isDirty

    override fun onBack(onContinueBack: MNAction?) {
        if (User.current().isDirty) {
            DialogHelper.showSaveConfirmDialog(SaveConfirmHandler( this, onContinueBack, 1 ) )
        } else {
            // With no unsaved edits, back goes ahead immediately through onContinueBack.
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    // Opens the About Me suggestions on success, shows an error otherwise; onComplete runs either way
    suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        when (val result = getAboutMeQuestions.invoke()) {
            is SimpleResult.Success -> {
                // The returned request id is stored so onFragmentResult can recognise the
                // suggestion screen's result.
                pendingRequestId = FragmentNavigator.showFragmentForResult(
                    AboutMeSuggestionFragment.create(result.data)
                )
                onComplete.run()
            }
            is SimpleResult.Failure -> {
                ToastUtil.showError(R.string.error_saving_changes)
                onComplete.run()
            }
        }
    }

    companion object {
        /**
         * SSO networks with a locked avatar go to the SSO profile dialog. All others start a
         * camera permission request with an OnboardingCallbackConsumer of kind 14.
         */
        fun launchAvatarPhotoEditor() {
            Timber.d("Launching Avatar Photo Editor...")
            if (Network.current().isSSO
                && Network.current().isSSOAvatarLocked) {
                launchSsoProfileEditor()
            } else {
                DevicePermissionHandler.handlePermission(
                    OnboardingCallbackConsumer( 14 ),
                    DevicePermissionHandler.Permission.CAMERA
                )
            }
        }

        fun launchSsoProfileEditor() {
            Timber.d("Launching SSO Profile Editor...")
            val dialog = SSOProfileDialog.create(true)
            FragmentNavigator.showDialog(dialog)
        }

        fun launchSegmentEditor() {
            Timber.d("Launching Segment Editor...")
            val fragment: PromptFragment = SearchSegmentFragment()
            fragment.setSaveOnServer(false)
            FragmentNavigator.showFragment(fragment)
        }
    }
}
