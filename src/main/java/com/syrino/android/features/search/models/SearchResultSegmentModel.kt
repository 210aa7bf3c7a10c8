package com.syrino.android.features.search.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

/** What a segment result shows: its title, the custom field it answers, and its member count. */
sealed class SearchResultSegmentModel(val title: TextModel, val customFieldName: TextModel, val memberCount: TextModel) {

    /** A badge segment, shown with the badge's picture. */
    class BadgeSegmentModel(title: TextModel, customFieldName: TextModel, memberCount: TextModel, val avatar: SingleAvatarModel) :
        SearchResultSegmentModel(title, customFieldName, memberCount)

    /** A member category segment. */
    class MemberCategorySegmentModel(title: TextModel, customFieldName: TextModel, memberCount: TextModel) :
        SearchResultSegmentModel(title, customFieldName, memberCount)
}
