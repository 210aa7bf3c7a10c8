package com.syrino.android

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** View components follow their models. */
@RunWith(RobolectricTestRunner::class)
class ComponentTest {

    @Test
    fun modelChangesShowOnScreen() {
        val model = TextModel().setText("Before")
        val view = TextComponent(model).addToParent(FrameLayout(RuntimeEnvironment.getApplication())) as TextView
        assertEquals("Before", view.text.toString())

        model.setText("After")
        model.markDirty()
        assertEquals("After", view.text.toString())

        var tapped: TextComponent? = null
        val component = TextComponent(TextModel()).setOnClickListener(MNConsumer { tapped = it })
        component.addToParent(FrameLayout(RuntimeEnvironment.getApplication())).performClick()
        assertEquals(component, tapped)

        model.gone()
        assertEquals(View.GONE, view.visibility)
    }
}
