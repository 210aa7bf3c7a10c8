package com.syrino.android.extensions

import androidx.constraintlayout.widget.ConstraintSet

/** Makes view [viewId] span the parent's height, at [height] (MATCH_CONSTRAINT fills it). */
fun ConstraintSet.matchHeight(viewId: Int, height: Int) {
    connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    constrainHeight(viewId, height)
}
