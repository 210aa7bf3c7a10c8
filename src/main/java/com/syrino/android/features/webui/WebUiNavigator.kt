package com.syrino.android.features.webui

import android.net.Uri
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.midetec.api.FlexSpaceCollection
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard

/**
 * Opens pages of the web UI on the server that AppConfig names, scoped to the current network or
 * to one space. Each page method gives a [Page] whose [Page.show] opens it.
 */
class WebUiNavigator private constructor(private val scope: String) {
    fun settings(): Page = page("settings")

    fun settingsBillingUpgrade(): Page = page("settings/billing/upgrade")

    fun changePassword(): Page = page("settings/password")

    fun settingsBilling(): Page = page("settings/billing")

    fun editEvent(post: EventCard, allInstances: Boolean = false): Page =
        page("events/${post.event.id}/edit", "all_instances" to allInstances.toString())

    fun editArticle(post: ArticleCard): Page = page("posts/${post.postId}/edit")

    fun createFlexSpace(collection: FlexSpaceCollection): Page = page("collections/${collection.id}/spaces/new")

    fun invite(tab: WebUrls.InviteTab, scrollTo: WebUrls.InviteScrollOption? = null, title: MNString? = null): Page =
        page(
            "invite",
            "tab" to tab.key,
            "scroll_to" to scrollTo?.key,
            "title" to title?.get(MBApplication.context)
        )

    private fun page(path: String, vararg query: Pair<String, String?>): Page {
        val builder = Uri.parse("${AppConfig.serverUrl}$scope$path").buildUpon()
        query.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return Page(builder.build().toString())
    }

    /** A web UI page at [url]. */
    class Page(val url: String) {
        fun show() = AppUtil.launchBrowser(url)
    }

    companion object {
        @JvmStatic
        fun inNetwork(): WebUiNavigator = WebUiNavigator("networks/${Network.current().id}/")

        @JvmStatic
        fun inSpace(space: Space): WebUiNavigator = WebUiNavigator("spaces/${space.id}/")

        /** The page that creates a new network, outside any network. */
        @JvmStatic
        fun createNetwork(): Page = WebUiNavigator("").page("networks/new")
    }
}
