package customfieldui

import com.syrino.android.features.customfields.models.CustomField

/** Click on a custom field's tag ([index] 0): the field is handed to [onSelect]. */
class CustomFieldTagClick(
    @JvmField val onSelect: (Any?) -> Unit,
    @JvmField val customField: CustomField,
    @JvmField val index: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(customField)
    }
}
