/*
 * Wraps a feed entry and its space, and create picks the card class from the space's runtime type.
 * Flex spaces become member or non-member cards by membership, and every other listed kind becomes
 * a plain SpaceCard.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

open class SpaceCard(feedData: FeedData) : FeedCard(feedData)
{
    companion object
    {
        @JvmStatic
        fun create(feedData: FeedData): SpaceCard = when (val space = feedData.space)
        {
            is FlexSpace -> if (space.isMember) MemberCard(feedData) else NonMemberCard(feedData)
            is Segment,
            is Network,
            is LiveSpace -> empty(feedData)

            // Branches are tried in order, so an EMPTY sentinel that is also an instance of a type
            // checked above is taken by that earlier branch.
            Space.EMPTY,
            FlexSpace.EMPTY,
            LiveSpace.EMPTY,
            NonOwnableSpace.EMPTY,
            OwnableSpace.EMPTY,
            Network.EMPTY,
            is AboutSpace -> empty(feedData)
        }

        // @JvmOverloads also gives Java callers a no-argument empty() that passes a new
        // FeedData().
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): SpaceCard = SpaceCard(feedData)
    }

    val space: Space get() = feedData.space

    /**
     * linkedMapOf keeps insertion order, so the fields always print as ID, name, class.
     */
    override fun toString() = String.toFancyString(linkedMapOf(
            Pair("Feed ID", feedData.id),
            Pair("Space Name", space.name),
            Pair("Class Type", javaClass.simpleName)
    ))
}
