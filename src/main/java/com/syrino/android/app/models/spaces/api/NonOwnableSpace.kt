package com.syrino.android.app.models.spaces.api

import com.syrino.android.data.json.ThemeData

/** A space that owns no features of its own (segments, about pages). */
sealed interface NonOwnableSpace : Space {

    object EMPTY : NonOwnableSpace {
        private fun readResolve(): Any = EMPTY
        override val id: Long get() = 0
        override val name: String get() = ""
        override val lightAvatarUrl: String get() = ""
        override val darkAvatarUrl: String get() = ""
        override val theme: ThemeData get() = ThemeData()
    }
}
