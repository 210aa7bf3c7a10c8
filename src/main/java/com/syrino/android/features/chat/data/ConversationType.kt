package com.syrino.android.features.chat.data

/** What a conversation belongs to: two members, a space's chat, or a reply thread. */
enum class ConversationType(val key: String) {
    PRIVATE("private"), FLEX_SPACE("flex_space"), THREAD("thread"), UNKNOWN("");

    companion object {
        @JvmStatic
        fun from(key: String?): ConversationType = entries.find { it != UNKNOWN && it.key == key } ?: UNKNOWN
    }
}
