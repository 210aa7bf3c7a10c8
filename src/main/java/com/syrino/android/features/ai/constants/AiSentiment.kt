package com.syrino.android.features.ai.constants

/** A member's rating of something the AI wrote; [toString] gives the value the server takes. */
enum class AiSentiment(private val value: String) {
    POSITIVE("positive"),
    NEGATIVE("negative");

    override fun toString(): String = value
}
