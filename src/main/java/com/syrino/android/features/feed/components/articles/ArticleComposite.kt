/*
 * Renders an article card's post text as HTML inside a WebView. onCreateView installs a
 * WebViewClient whose page-finished hook hands this component to a DispatchingAction.
 * onPopulateView loads the card's post text into that same view, so every populate reloads the
 * page and fires the hook again.
 */
package com.syrino.android.features.feed.components.articles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The body of an article post, drawn from its HTML in a web view. */
class ArticleComposite(model: Model) : BaseComponent<ArticleComposite, ArticleComposite.Model>(model) {

    class Model(var card: ArticleCard) : BaseComponentModel() {
        /** Runs once the article's page has loaded. */
        var onWebViewWindowLoaded: MNAction? = null
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        WebView(inflater.context).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs for every page load of this WebView, including each reload triggered by
                    // onPopulateView.
                    app.dispatch6.DispatchingAction(this@ArticleComposite, 26).run()
                }
            }
        }

    /**
     * The base and history URLs are null, so the post's markup is loaded as data and not fetched
     * from an address.
     */
    override fun onPopulateView() {
        (rootView as WebView).loadDataWithBaseURL(null, model.card.post.text, "text/html", "UTF-8", null)
    }
}
