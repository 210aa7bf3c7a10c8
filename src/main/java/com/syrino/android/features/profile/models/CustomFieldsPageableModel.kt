package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import kotlinx.coroutines.CompletableDeferred

/**
 * The custom fields of member [personId] with the given [visibility], loaded a page at a time.
 * [preview] limits loading to the first page; [editable] marks the list as the member's own, shown
 * in the profile editor.
 */
class CustomFieldsPageableModel(
    val personId: Long,
    val preview: Boolean,
    val visibility: CustomFieldVisiblityType,
    val includeEmpty: Boolean,
    val editable: Boolean,
) : ListIndexablePageableModel<CustomField>() {
    private var page = 1

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadPage() }

    override fun clear() {
        super.clear()
        page = 1
        nextPageLoadStrategy.clear()
    }

    private suspend fun loadPage(): PageLoadResult {
        val result = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getCustomFields(
            null, Network.current().id, personId, visibility.value, page, PAGE_SIZE,
            MNConsumer { data ->
                page++
                items.addAll(data.items)
                result.complete(PageLoadResult.Success(data.size(), !preview && data.hasMoreItems()))
            },
            MNConsumer { result.complete(PageLoadResult.Error(it)) },
        )
        return result.await()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
