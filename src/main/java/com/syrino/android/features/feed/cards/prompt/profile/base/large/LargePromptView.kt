package com.syrino.android.features.feed.cards.prompt.profile.base.large

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** Vertical layout shared by the large prompt views, sized like the other prompt cards. */
abstract class LargePromptView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The parts of the view that populators wrap: [root], and the image area of the complete view. */
    class Binding(val root: android.view.ViewGroup)

    class CompleteBinding(val root: android.view.ViewGroup, val builderCompleteImageView: Binding)

    protected val titleView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 18f }
    protected val subtitleView = TextView(context).apply { gravity = Gravity.CENTER }
    protected val primaryButton = Button(context)
    protected val secondaryButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    protected fun Button.bind(action: ActionWithTitle?) {
        visibility = if (action == null) GONE else VISIBLE
        if (action == null) return
        text = action.title.get(context)
        setOnClickListener { action.action?.run() }
    }
}
