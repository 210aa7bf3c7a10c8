package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.data.json.PromptData

/** What the feed does when the user acts on a profile prompt. */
fun interface PromptCallbacks {
    fun onSkipPressed(prompt: PromptData)
}
