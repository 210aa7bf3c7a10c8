package app.aboutme

import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/**
 * References to the profile editor's handlers, picked by [index]: 14 the suspending about-me
 * questions fetch, 15 editing a custom field, 16 clearing one. The caller's expected function
 * type decides [T]; each index must be used where its own function type is expected.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> FetchAboutMeQuestionsReference(model: ProfileEditFragmentModel, index: Int): T {
    val fetchQuestions: suspend () -> Unit = { model.fetchAboutMeQuestions() }
    val editField: (CustomField) -> Unit = { field -> model.onCustomFieldEditClicked(field) }
    val clearField: (CustomField) -> Unit = { field -> model.onCustomFieldClearClicked(field) }
    val reference: Any = when (index) {
        14 -> fetchQuestions
        15 -> editField
        else -> clearField
    }
    return reference as T
}
