package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.SmallLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.feed.models.FeedCard
import java.util.Collections
import java.util.WeakHashMap

/**
 * A feed entry holding the user's open profile prompts, shown large (one at a time) or small (a
 * row). Skipping or finishing a prompt (its answer saved) removes its card; [onPromptsChanged] re-renders each component showing the set.
 */
class ProfilePromptSetCard @JvmOverloads constructor(
    feedData: FeedData,
    prompts: List<PromptData> = emptyList(),
    val isLarge: Boolean = false,
) : FeedCard(feedData) {
    val prompts: MutableList<IndividualProfilePromptCard> = prompts.mapNotNull { create(it) }.toMutableList()

    /** By component: a feed shown in two lists binds its set twice. */
    val onPromptsChanged: MutableMap<Any, () -> Unit> = WeakHashMap()

    var promptCallbacks: PromptCallbacks = PromptCallbacks { prompt ->
        this.prompts.firstOrNull { it.prompt === prompt }?.let { dynamicRemovePrompt(it) }
    }

    init {
        shown += this
    }

    fun refreshPrompt(card: IndividualProfilePromptCard) {
        if (card in prompts) onPromptsChanged.values.toList().forEach { it() }
    }

    fun dynamicRemovePrompt(card: IndividualProfilePromptCard) {
        if (prompts.remove(card)) onPromptsChanged.values.toList().forEach { it() }
    }

    private fun create(prompt: PromptData): IndividualProfilePromptCard? = when (prompt.promptType) {
        "bio" -> if (isLarge) LargeBioPromptCard(prompt, this) else SmallBioPromptCard(prompt, this)
        "introduction" -> if (isLarge) LargeIntroPromptCard(prompt, this) else SmallIntroPromptCard(prompt, this)
        "location" -> if (isLarge) LargeLocationPromptCard(prompt, this) else SmallLocationPromptCard(prompt, this)
        "notification" -> if (isLarge) LargeNotificationPromptCard(prompt, this) else SmallNotificationPromptCard(prompt, this)
        "segment" -> if (isLarge) LargeSegmentPromptCard(prompt, this) else SmallSegmentPromptCard(prompt, this)
        else -> null
    }

    companion object {
        private val shown: MutableSet<ProfilePromptSetCard> = Collections.newSetFromMap(WeakHashMap())

        /** Once the answer to [prompt] is saved, its card (also in a set that a reload brought since) finishes as its complete view's button does. */
        @JvmStatic
        fun onPromptAnswered(prompt: PromptData) =
            shown.toList().forEach { set -> set.prompts.filter { it.prompt.id == prompt.id }.forEach { it.onProgressButtonClicked() } }

        /** The shown open prompt of [type], for a screen that a card holding no reference to itself opens. */
        @JvmStatic
        fun shownPrompt(type: String): PromptData? = shown.firstNotNullOfOrNull { set -> set.prompts.firstOrNull { it.prompt.promptType == type }?.prompt }
    }
}
