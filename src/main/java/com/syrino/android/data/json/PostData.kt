/*
 * Models a post as Gson reads it from snake_case keys, with its author, its space reference and
 * its cheers. EventData extends this class, so the event fields sit on top of these.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.data.models.Tag

/** A post of a space. */
open class PostData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("post_type") var postType: String = ""
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("summary") var summary: String = ""
    @JvmField @SerializedName("text") var text: String = ""
    @JvmField @SerializedName("creator") var creator: PersonThinData = PersonThinData()
    /**
     * Holds only a TagData reference to the space. spaceTag turns it into a Tag again on every
     * read.
     */
    @JvmField @SerializedName("space") var space: TagData = TagData()
    @JvmField @SerializedName("created_at") var createdAt: String = ""
    @JvmField @SerializedName("main_image_url") var mainImageUrl: String = ""
    @JvmField @SerializedName("prompt_type") var promptType: String = ""
    @JvmField @SerializedName("predicted_completion_time") var predictedCompletionTime: String = ""
    @JvmField @SerializedName("cheer_count") var cheerCount: Int = 0
    @JvmField @SerializedName("choices") var choices: List<PollCard.Choice> = emptyList()
    @JvmField @SerializedName("cheers") var cheers: List<CheerData> = emptyList()

    /** The space this post belongs to. */
    val spaceTag: Tag
        get() = Tag.create(space)

    /**
     * A post counts as empty only while its id is 0, as when the key was absent. Events inherit
     * this rule because EventData does not override it.
     */
    override fun isEmpty(): Boolean = id == 0L
}
