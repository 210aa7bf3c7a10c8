/*
 * Backs the profile edit screen with a Compose-observed UserState that moves from Empty to Loading
 * to Success, built from User.current() plus callbacks into this model. Edit actions open
 * drilldown or suggestion fragments through FragmentNavigator and keep the returned request ids.
 * The result handlers edit User.current() where needed and then swap in a copied Success state so
 * the UI redraws. Every UI update is skipped unless populateUser has reached Success. Saving
 * commits the user's pending changes behind a loading dialog.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.membercategories.screens.MemberCategoryDrilldownFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.coroutineScope

/**
 * The about-me use case is passed in through the constructor so Factory can supply it.
 */
class ProfileEditFragmentModel(
    val aboutMeUseCase: GetAboutMeQuestions
) : BaseComposeFragmentModel<ProfileEditFragmentModel>() {

    /**
     * Handlers only act on this when it is Success, so results that arrive before population leave
     * the UI state unchanged.
     */
    var userState: UserState by mutableStateOf<UserState>(UserState.Empty)
    /**
     * The delegate is read-only, so a single ScrollState that starts at offset 0 serves the whole
     * lifetime of the model.
     */
    val scrollState: ScrollState by mutableStateOf(ScrollState(0))
    /**
     * Each of these ids is the value returned by showFragmentForResult for the matching fragment,
     * and stays empty until that fragment has been opened.
     */
    var aboutMeQuestionsRequestId: String = ""
    var customFieldRequestId: String = ""
        private set
    var memberCategoryRequestId: String = ""
        private set
    var locationRequestId: String = ""
        private set
    /**
     * Set from an about-me suggestion result, and null until one arrives.
     */
    private var aboutMeInteractionId: Long? = null
    var customFieldScrollTargetState: CustomFieldScrollTargetState? by
        mutableStateOf<CustomFieldScrollTargetState?>(null)

    init {
        // Each new model replaces the current user's custom fields with a fresh pageable model.
        User.current().customFields = CustomFieldsPageableModel(
            User.current().id,
            false,
            CustomFieldVisiblityType.PUBLIC,
            false,
            true
        ).apply {
            // Every loaded page copies a Success state with the same User.current(), so Compose
            // sees a new state object; before Success, pages load with no UI update.
            nextPageLoadStrategy.onPageLoadListener = {
                (userState as? UserState.Success)?.let { state ->
                    userState = state.copy(user = User.current())
                }
            }
        }
    }

    fun onLocationResult(result: LocationData) {
        // The location is stored on the user even when the state is not Success.
        User.current().locationData = result
        (userState as? UserState.Success)?.run {
            userState = copy(
                user = User.current(),
                locationResultCallback = { onLocationEditClicked() }
            )
        }
    }

    fun onMemberCategoryResult(result: Segment) {
        // Picking the category that is already selected, with the same id and title, returns here
        // and leaves both the user and the state untouched.
        if (User.current().segmentId == result.id && User.current().segmentTitle == result.title) {
            return
        }

        // Custom categories are stored by title alone, while canned ones pass the whole Segment.
        if (result.isCustom) {
            User.current().setCustomSegment(result.title)
        } else {
            User.current().setCannedSegment(result)
        }
        (userState as? UserState.Success)?.run {
            userState = copy(
                user = User.current(),
                memberCategoryResultCallback = { onMemberCategoryEditClicked() }
            )
        }
    }

    fun onAboutMeSuggestionResult(interactionId: Long) {
        (userState as? UserState.Success)?.run {
            // Reads introductionText from User.current(), places it in the about-me field with the
            // cursor at the end, and then marks generation Complete.
            textFieldValues.aboutMeTextFieldValue.value.setTextAndPlaceCursorAtEnd(
                User.current().introductionText
            )
            aboutMeInteractionId = interactionId
            userState = copy(aboutMeState = GeneratedAboutMeState.Complete)
        }
    }

    fun populateUser(
        refresh: Boolean,
        scrollTarget: ProfileEditScrollTarget,
    ) {
        // A second call while a load is running returns here, so only one population runs at a
        // time.
        if (userState is UserState.Loading) return
        userState = UserState.Loading
        // The scroll target is wrapped once, together with a reference to onScrolledToTarget, and
        // its value is read when Success is built.
        val scrollTargetState = mutableStateOf(ScrollTargetState(scrollTarget, ::onScrolledToTarget))
        val populatedAction = {
            userState = UserState.Success(
                user = User.current(),
                onCustomFieldEditClicked = { onCustomFieldEditClicked(it) },
                onCustomFieldClearClicked = { onCustomFieldClearClicked(it) },
                memberCategoryResultCallback = { onMemberCategoryEditClicked() },
                locationResultCallback = { onLocationEditClicked() },
                scrollTargetState = scrollTargetState.value,
                aboutMeState = GeneratedAboutMeState.Default(::fetchAboutMeQuestions)
            )
        }
        // On refresh failure the state falls back to Empty, which lets a later call try again;
        // without refresh, Success is built from the cached user at once.
        if (refresh) {
            User.current().refresh(
                { populatedAction() },
                { userState = UserState.Empty }
            )
        } else {
            populatedAction()
        }
    }

    fun onSaveProfile(
        fragment: ProfileEditFragment,
        onComplete: () -> Unit
    ) {
        // Both commit callbacks dismiss the dialog, but onComplete runs only on success.
        LoadingDialog.showDark()

        val subscriber = FragmentNavigator.subscriptionHandler
        User.current()
            .commitChanges(
                subscriber,
                {
                    LoadingDialog.dismissLoading()
                    onComplete()
                },
                { LoadingDialog.dismissLoading() }
            )
    }

    private suspend fun onScrolledToTarget() {
        (userState as? UserState.Success)?.run {
            val target = scrollTargetState?.scrollTarget as? ProfileEditScrollTarget.CustomField
            // Only custom-field targets that carry an id are handled; any other target leaves the
            // state unchanged.
            if (target?.customFieldId != null) {
                userState =
                    copy(
                        scrollTargetState = scrollTargetState?.copy(
                            scrollTarget = target.copy(
                                customFieldScrollTargetState = CustomFieldScrollTargetState.HIGHLIGHTED(
                                    target.customFieldId
                                )
                            )
                        )
                    )
                coroutineScope {
                    // Clears the scroll target once the highlighted field has been reached
                    userState = this@run.copy(scrollTargetState = null)
                }
            }
        }
    }

    /**
     * Publishes Loading before the suspending use-case call. The later copy starts again from the
     * original Success receiver, so Loading is replaced either way.
     */
    suspend fun fetchAboutMeQuestions() {
        (userState as? UserState.Success)?.run {
            userState = copy(aboutMeState = GeneratedAboutMeState.Loading)
            userState = copy(
                aboutMeState = when (val result = aboutMeUseCase()) {
                    is SimpleResult.Success -> {
                        // On success the suggestion screen opens right away with the fetched
                        // questions.
                        aboutMeQuestionsRequestId =
                            FragmentNavigator.showFragmentForResult(
                                AboutMeSuggestionFragment.create(
                                    result.data
                                )
                            )
                        // Success keeps the fetched data, so its action reopens the suggestion
                        // screen without fetching again.
                        GeneratedAboutMeState.Success(
                            result.data
                        ) {
                            aboutMeQuestionsRequestId =
                                FragmentNavigator.showFragmentForResult(
                                    AboutMeSuggestionFragment.create(
                                        result.data
                                    )
                                )
                        }
                    }

                    is SimpleResult.Failure -> {
                        // On failure the state returns to Default, which wraps this same method so
                        // the user can retry, and an error toast is shown.
                        GeneratedAboutMeState.Default(
                            ::fetchAboutMeQuestions,
                        ).also {
                            ToastUtil.showError(R.string.error_something_went_wrong)
                        }
                    }
                }
            )
        }
    }

    fun onCustomFieldEditClicked(field: CustomField) {
        // The stored id lets the returned drilldown result be matched to this request.
        customFieldRequestId =
            FragmentNavigator.showFragmentForResult(CustomFieldsDrilldownFragment.createFor(field))
    }

    fun onCustomFieldClearClicked(field: CustomField) {
        // Clears the field by setting an empty selection for its id; userState is not updated
        // here.
        User.current().setSelectedSegments(field.id, emptyList())
    }

    fun onLocationEditClicked() {
        // Opened again through locationResultCallback after each result, so the same request id
        // field is overwritten.
        locationRequestId = FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
    }

    fun onMemberCategoryEditClicked() {
        memberCategoryRequestId = FragmentNavigator.showFragmentForResult(MemberCategoryDrilldownFragment())
    }

    /**
     * Supplies the use case to the model, which has no no-argument constructor.
     */
    class Factory(
        private val aboutMeUseCase: GetAboutMeQuestions,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check is exact class equality, so any other class, subclasses included, reaches
            // the exception.
            if (modelClass == ProfileEditFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return ProfileEditFragmentModel(aboutMeUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
