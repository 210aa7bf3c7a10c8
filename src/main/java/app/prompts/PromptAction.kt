package app.prompts

import com.syrino.android.app.callbacks.MNAction

/** The action of a prompt card's button; the card is told once it has run. */
fun interface PromptAction : MNAction
