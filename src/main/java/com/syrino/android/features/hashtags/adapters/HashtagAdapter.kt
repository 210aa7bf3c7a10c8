/*
 * Lists hashtag search results in a RecyclerView, one plain TextView per row. search stores the
 * query before calling the use case. onHashtagsLoaded checks the query it receives against that
 * stored one, so results for an older prefix are ignored. onFetchFail empties the list.
 */
package com.syrino.android.features.hashtags.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchConsumer
import app.callbacks2.MultiActionConsumer
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCase

/** The hashtag suggestions for the text being typed; a tap hands the hashtag to [onHashtagClick]. */
class HashtagAdapter(private val getHashtags: GetHashtagsUseCase) : RecyclerView.Adapter<HashtagAdapter.ViewHolder>() {

    val mItems = mutableListOf<HashtagData>()

    var onHashtagClick: MNConsumer<HashtagData>? = null

    /** The query whose results are shown; answers to older queries are dropped. */
    var query: String = ""
        private set

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun search(query: String) {
        this.query = query
        /**
         * The query is stored before the request goes out, so even a fast answer is checked
         * against the right value.
         */
        getHashtags(query, MultiActionConsumer(query, this, 7), DispatchConsumer(this, 12))
    }

    fun onFetchFail(error: CommandError) {
        mItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = mItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hashtag = mItems[position]
        holder.textView.text = "#${hashtag.text}"
        // The listener is set again on every bind, so a recycled row never keeps the hashtag of
        // its previous position.
        holder.textView.setOnClickListener { CallbackDispatcher(hashtag, this, 15, holder).accept(hashtag.text) }
    }

    companion object {
        /** Shows [results] when they answer the adapter's current [query]. */
        @JvmStatic
        fun onHashtagsLoaded(query: String, adapter: HashtagAdapter, results: List<*>) {
            // Example: typing "ca" and then "cat" leaves query as "cat"; a late answer carrying
            // "ca" returns here and changes nothing.
            if (query != adapter.query) return
            adapter.mItems.clear()
            // results is untyped, so only HashtagData entries are kept and any other element is
            // silently dropped.
            adapter.mItems.addAll(results.filterIsInstance<HashtagData>())
            adapter.notifyDataSetChanged()
        }
    }
}
