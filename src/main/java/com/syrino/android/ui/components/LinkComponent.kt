/*
 * Builds a link row in code: a ConstraintLayout holding an icon, a zero-sized guide view, a
 * vertical column with title over subtitle, and a trailing chevron text. onCreateView creates the
 * views and applies the fixed constraints once. Each onPopulateView then fills the icon and texts
 * from the model, clones the current constraints, passes that ConstraintSet to a DispatchingLambda
 * and applies the result back to the root. The view fields are lateinit, so populating needs
 * onCreateView to have run first.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link row: icon, title with an optional subtitle, and a chevron. */
open class LinkModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
    var subtitle: MNString = MNString.EMPTY
    @DrawableRes
    var iconRes: Int = 0

    /** 1 puts the subtitle beside the icon, to the right of the guide; anything else puts it under the title. */
    var subtitleAlignment: Int = 0

    /**
     * Compares by equality with the shared EMPTY value, so any subtitle not equal to it counts as
     * present.
     */
    fun hasSubtitle(): Boolean = subtitle != MNString.EMPTY
}

/** Shows a [LinkModel]; a tap goes to the component's click listener. */
open class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model) {

    /**
     * Set only in onCreateView; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var root: ConstraintLayout
    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        root = ConstraintLayout(context)
        // ConstraintSet.clone needs every direct child of root to have an id, so the icon, guide,
        // text column and chevron each get one. Title and subtitle need none because the
        // LinearLayout places them.
        icon = ImageView(context).apply { id = R.id.link_icon }
        val guide = View(context).apply { id = R.id.link_component_guide }
        // Passing the current typeface keeps its family and only adds bold.
        title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        subtitle = TextView(context)
        val texts = LinearLayout(context).apply {
            id = R.id.link_text_container
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(subtitle)
        }
        val nav = TextView(context).apply {
            id = R.id.link_nav_icon
            text = "\u203A"
        }
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        root.addView(icon, ConstraintLayout.LayoutParams(wrap, wrap))
        root.addView(guide, ConstraintLayout.LayoutParams(0, 0))
        // A width of 0 in ConstraintLayout means the width comes from the column's constraints,
        // not from its content.
        root.addView(texts, ConstraintLayout.LayoutParams(0, wrap))
        root.addView(nav, ConstraintLayout.LayoutParams(wrap, wrap))
        // Cloning after all four children are added captures their current layout params, so the
        // connections below add to them rather than replace them.
        ConstraintSet().apply {
            clone(root)
            connect(R.id.link_icon, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(R.id.link_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.link_nav_icon, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            // Ties the chevron's top and bottom to the parent, so it stays centred whatever the
            // row's height.
            centerVertically(R.id.link_nav_icon, ConstraintSet.PARENT_ID)
            connect(R.id.link_text_container, ConstraintSet.RIGHT, R.id.link_nav_icon, ConstraintSet.LEFT)
            applyTo(root)
        }
        return root
    }

    /**
     * The whole row takes the tap, not only the texts.
     */
    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        // An iconRes of 0 hides the icon and skips setImageResource, so the old image stays in the
        // view while it is hidden.
        icon.visibility = if (model.iconRes != 0) View.VISIBLE else View.GONE
        if (model.iconRes != 0) icon.setImageResource(model.iconRes)
        title.text = model.title.get(context)
        subtitle.text = model.subtitle.get(context)
        // The subtitle text is set before this check, so a hidden subtitle still holds the model's
        // text.
        subtitle.visibility = if (model.hasSubtitle()) View.VISIBLE else View.GONE
        // A fresh set is cloned on each populate, so the lambda's changes apply on top of the
        // layout as it stands now.
        ConstraintSet().apply {
            clone(root)
            DispatchingLambda(this@LinkComponent, 10).invoke(this)
            applyTo(root)
        }
    }
}
