/*
 * Caches the Feature objects of one ownable space. Whichever method runs first builds the list
 * from the entries it is given, and every later call ignores its entries argument. The event and
 * feed getters take the first feature of their type, or else make a default for the owner's id
 * that is not added to the list. reorder replaces the cached list with a new one.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.FeatureImpl
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import java.io.Serializable

/** The features an ownable space keeps beside its JSON fields. */
class OwnableSpaceState(private val owner: OwnableSpace) : Serializable {

    /**
     * Null until the first call, then the list every call returns.
     */
    private var built: MutableList<Feature>? = null

    /**
     * Entries [events, feed] become two features built with the owner's id; a null list builds an
     * empty one.
     */
    fun features(entries: List<FeatureEntry>?): List<Feature> =
        built ?: entries.orEmpty().map { FeatureImpl.create(it.key, it.name, owner.id) }.toMutableList().also { built = it }

    /**
     * The fallback is made anew on each call, so two calls return different objects.
     */
    fun eventFeature(entries: List<FeatureEntry>?): Event =
        features(entries).filterIsInstance<Event>().firstOrNull() ?: FeatureImpl.create(Event.KEY, "Events", owner.id) as Event

    fun feedFeature(entries: List<FeatureEntry>?): Feed =
        features(entries).filterIsInstance<Feed>().firstOrNull() ?: FeatureImpl.create(Feed.KEY, "Feed", owner.id) as Feed

    /** Puts the features in the order of [keys]; features not named keep their order after them. */
    fun reorder(entries: List<FeatureEntry>?, keys: List<String>) {
        // Builds the list first if it is not built yet.
        val current = features(entries)
        val ordered = keys.mapNotNull { key -> current.firstOrNull { it.key == key } }
        // With features [events, feed, members] and keys [feed, chat], the result is [feed,
        // events, members], and the unknown key chat is dropped.
        built = (ordered + current.filterNot { it in ordered }).toMutableList()
    }
}
