/*
 * Puts the bundle cards in a horizontal RecyclerView, wrapped as this composite's single child
 * component. A scroll listener passes true to DispatchConsumer whenever scrolling leaves idle,
 * that is while dragging or settling, and false once it is idle again.
 */
package com.syrino.android.features.carousel.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The bundle cards in a sideways carousel. While the carousel scrolls, the screen around it is
 * asked not to take the touches (DispatchConsumer 19).
 */
class DiscoveryCardCarouselComposite(model: Model) : BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselComposite.Model>(model) {

    class Model(val bundles: List<BundleData>) : BaseComponentModel() {
        fun signalOnInterceptTouch(intercept: Boolean) {}
    }

    override fun onCreateComponents() {
        val recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter keeps the model's bundle list from this moment; it is set once, when the
            // components are created.
            adapter = DiscoveryCardAdapter(model.bundles)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Called on every state change, including dragging to settling, which sends
                    // true twice in a row.
                    DispatchConsumer(this@DiscoveryCardCarouselComposite, 19).accept(newState != RecyclerView.SCROLL_STATE_IDLE)
                }
            })
        }
        addComponent(ViewComponent(recycler))
    }
}
