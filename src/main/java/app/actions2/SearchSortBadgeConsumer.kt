/*
 * Responds to a badge tap by building a fresh sort-by dialog from the given actions, marking in
 * bold the one whose title matches the model's current sort. Each action's title is resolved and
 * compared with the localized top, new and relevant strings, each paired with one of the three
 * sorts passed in.
 */
package app.actions2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.io.Serializable

class SearchSortBadgeConsumer(
    val actions: ArrayList<ActionWithTitle>,
    val fragment: SearchFragment,
    val model: SearchFragmentModel,
    val primarySort: SearchFragmentModel.SearchSort,
    val secondarySort: SearchFragmentModel.SearchSort,
    val tertiarySort: SearchFragmentModel.SearchSort
) : MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(badgeModel: BadgeModel) {
        val builder = SmallDialogBuilder()

        builder.withTitle(R.string.sort_by)
        // The action matching the currently selected sort is shown in bold.
        actions.forEach { action ->
            var style: ButtonStyle? = null
            // Titles are compared as resolved text, so an action whose title matches none of the
            // three strings, or whose paired sort is not current, stays plain. For example, with
            // currentSearchSortType equal to secondarySort, only the action titled with the
            // new_variant string becomes NAVIGATION_BOLD.
            when (action.title.get(fragment)) {
                MNString.fromStringRes(R.string.top).get(fragment) -> if (model.currentSearchSortType == primarySort) style = ButtonStyle.NAVIGATION_BOLD
                MNString.fromStringRes(R.string.new_variant).get(fragment) -> if (model.currentSearchSortType == secondarySort) style = ButtonStyle.NAVIGATION_BOLD
                MNString.fromStringRes(R.string.relevant).get(fragment) -> if (model.currentSearchSortType == tertiarySort) style = ButtonStyle.NAVIGATION_BOLD
            }
            // Every action ends up with either NAVIGATION_BOLD or NAVIGATION before it is added,
            // never with no style.
            if (style == null) style = ButtonStyle.NAVIGATION
            action.setStyle(style)
            builder.addAction(action)
        }
        builder.show()
    }
}
