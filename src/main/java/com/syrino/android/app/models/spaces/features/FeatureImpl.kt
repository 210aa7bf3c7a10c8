/*
 * Base of the space features: a feature's identity is its key plus its owning space id, and the
 * factory maps server keys to the concrete classes below. toOwnableSpaceFeature looks up the owner
 * through OwnableSpace.get and returns the owner's instance with the same key. When the owner is
 * empty or has no such feature, it returns this instance.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList

/** A feature of space [parentId] with nothing beyond its [key] and [name]. */
open class FeatureImpl(
    override val key: String,
    override val name: String,
    override val parentId: Long,
) : Feature {

    override fun toOwnableSpaceFeature(): Feature = OwnableSpace.get(parentId).getFeature(key) ?: this

    /**
     * The class check keeps a BaseFeedImpl from equalling a plain FeatureImpl with the same key
     * and owner. The name is not compared, so a renamed tab still equals itself.
     */
    override fun equals(other: Any?): Boolean =
        other is FeatureImpl && other.javaClass == javaClass && other.key == key && other.parentId == parentId

    /**
     * The hash uses the same two fields that equals compares, so equal features hash alike.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + parentId.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($key of $parentId)"

    companion object {
        /** The feature class that serves [key]. */
        @JvmStatic
        fun create(key: String, name: String, parentId: Long): Feature = when (key) {
            Feed.KEY -> BaseFeedImpl(name, parentId)
            Event.KEY -> NetworkEventImpl(name, parentId)
            Course.KEY -> CourseImpl(name, parentId)
            Discovery.KEY -> DiscoveryImpl(name, parentId)
            MemberList.KEY -> MemberListImpl(name, parentId)
            else -> FeatureImpl(key, name, parentId)
        }
    }
}

class DiscoveryImpl(name: String, parentId: Long) : FeatureImpl(Discovery.KEY, name, parentId), Discovery

class MemberListImpl(name: String, parentId: Long) : FeatureImpl(MemberList.KEY, name, parentId), MemberList
