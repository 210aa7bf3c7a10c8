/*
 * Holds a flex space's course contents and the member's completed content ids, and opens
 * coursework posts. fetchSupplementalCourseData fills both from the server, then hands this course
 * to its callback. handleCourseworkNavigation fetches the post, adds its id to the completed set,
 * fires onProgress, shows the post, and calls onSuccess last. This means a progress listener runs
 * before the screen is opened.
 */
package com.syrino.android.app.models.spaces.features

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** The course of flex space [parentId]. */
class CourseImpl(
    name: String = "",
    parentId: Long = 0,
) : FeatureImpl(Course.KEY, name, parentId), Course<FlexSpace> {

    override var contents: List<CourseContentTinyData> = emptyList()
        private set

    override var completedContentIds: Set<Long> = emptySet()
        private set

    /**
     * The listener is not serialized, so a course restored from serialization comes back with no
     * progress listener.
     */
    @Transient
    override var onProgress: MNAction? = null

    override fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onSuccess: MNConsumer<in Course<FlexSpace>>?, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.getCourseContents(handler, parentId, { data ->
            contents = data.contents
            // The server's list becomes a set, so a duplicated id counts once.
            completedContentIds = data.completedContentIds.toSet()
            onSuccess?.accept(this)
        }, onError)
    }

    override fun handleCourseworkNavigation(
        postId: Long,
        promptType: String?,
        onSuccess: MNConsumer<in PostData>?,
        onError: MNConsumer<in CommandError>?,
    ) {
        NetworkPresenter.getCoursework(null, parentId, postId, promptType, { post ->
            completedContentIds = completedContentIds + post.id
            onProgress?.run()
            // a quiz opens as one, any other coursework as its post
            val card = PostCard.create(post)
            // Only a prompt type of exactly "quiz" whose card is a CourseItemCard opens the quiz
            // screen. A quiz whose card is any other type goes through the content controller like
            // other coursework.
            if (promptType == QUIZ && card is CourseItemCard) QuizFragment.create(card).show() else ContentController.selectCard(card).go()
            onSuccess?.accept(post)
        }, onError)
    }

    companion object {
        private const val QUIZ = "quiz"
    }

    /** A course's contents and the ones the member completed, as `GET spaces/{id}/course` sends them. */
    class SupplementalData : Serializable {
        @SerializedName("contents") var contents: List<CourseContentTinyData> = emptyList()
        @SerializedName("completed_content_ids") var completedContentIds: List<Long> = emptyList()
    }
}
