/*
 * Shows the network's members as a vertical list under a "People" title. onSetupComponents
 * registers MemberBinder on the adapter from adapterLazy, gives that adapter and a
 * LinearLayoutManager to the shared recyclerComponent, and adds it to the body. It starts refresh
 * only when the adapter holds no items yet, so setting the screen up again keeps rows already
 * loaded. MemberBinder makes one avatar row per recycled view and rebuilds its avatar only when
 * the row's member changes.
 */
package com.syrino.android.features.peopleexplorer.views.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks5.CallbackDispatcher
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailModel
import com.syrino.android.features.peopleexplorer.components.DetailedAvatar
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import components.ComponentValueSupplier

/** The members of the network, each with what the user has in common with them. */
class PeopleExplorerListFragment : FullComponentFragment() {
    /** The list's [ComponentAdapter], made once the fragment is attached (ComponentValueSupplier 3). */
    val adapterLazy: Lazy<Any?> = lazy(ComponentValueSupplier(this, 3))

    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * The body itself does not scroll; scrolling happens inside the recycler.
     */
    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        TitleComponent(TitleModel.createFor(this).setTitle("People")).attachToFragment(this)
        // Reading adapterLazy.value creates the adapter on first use; the cast expects it to be a
        // ComponentAdapter.
        val adapter = (adapterLazy.value as ComponentAdapter).registerComponentBinder(MemberBinder)
        recyclerComponent.model.adapter = adapter
        recyclerComponent.model.layoutManager = LinearLayoutManager(viewContext)
        addBodyComponent(recyclerComponent)
        if (adapter.itemCount == 0) refresh()
    }

    /** Loads the list again from its first page. */
    fun refresh() = CallbackDispatcher(recyclerComponent, this, 17).accept(null)

    /**
     * isViewCreated is checked first so the recycler is read only once its view exists; -1 asks
     * about scrolling upward.
     */
    override fun canScrollUp(): Boolean = recyclerComponent.isViewCreated && recyclerComponent.recycler.canScrollVertically(-1)

    private object MemberBinder : ComponentAdapter.ComponentBinder<MemberData> {
        override fun canBind(item: Any?): Boolean = item is MemberData

        // Each row starts with a placeholder MemberData, which bindComponent replaces with the
        // real member.
        override fun createComponent(context: Context): BaseComponent<*, *> =
            AvatarDetailComponent(AvatarDetailModel(DetailedAvatar(MemberData())))

        override fun bindComponent(component: BaseComponent<*, *>, item: MemberData, position: Int) {
            val model = (component as AvatarDetailComponent).model
            // Comparing ids skips rebuilding when a row is rebound to the member it already shows;
            // a row moving from one member id to another gets a new DetailedAvatar.
            if (model.avatar.member.id != item.id) model.avatar = DetailedAvatar(item)
        }
    }
}
