package app.midetec

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a search hit shown on a promo card of a collection: a member opens their profile, a space
 * the space, and anything else opens through its link. [continuation] is unused.
 */
class OpenSearchResultTask(
    @JvmField val fragment: FlexSpaceCollectionFragment,
    @JvmField val result: SearchResultData,
    @JvmField val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (result.type) {
            "user", "person", "member" -> sendNavigationCommand(NavigateToProfile(result.id))
            "space", "flex_space" -> sendNavigationCommand(NavigateToSpace(result.id))
            else -> UrlUtil.handleUrl(result.url)
        }
    }
}
