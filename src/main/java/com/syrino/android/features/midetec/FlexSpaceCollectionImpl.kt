package com.syrino.android.features.midetec

import com.syrino.android.features.midetec.api.FlexSpaceCollection

/** A flex space collection as the server sends it in realtime events. */
class FlexSpaceCollectionImpl : FlexSpaceCollection()
