package app.dispatch3

import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.views.BadgeView

/**
 * Sets a BadgeView's title to [TypeData.name]; [index] tells which search result it is bound for.
 */
class BadgeTitleBinder(val typeData: TypeData, val index: Int) : (BadgeView) -> Unit {
    /**
     * Every index sets the same title. The index chooses a branch but never changes the result.
     */
    override fun invoke(view: BadgeView): Unit = when (index) {
        0 -> view.setTitle(typeData.name)
        1 -> view.setTitle(typeData.name)
        2 -> view.setTitle(typeData.name)
        3 -> view.setTitle(typeData.name)
        4 -> view.setTitle(typeData.name)
        5 -> view.setTitle(typeData.name)
        else -> view.setTitle(typeData.name)
    }
}
