package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.TagData

/** A quick post being written, for the space [postTarget] (empty: chosen when posting). */
class DraftQuickPost : BaseDraft() {
    var title: String = ""
    var postTarget: TagData = TagData()
}
