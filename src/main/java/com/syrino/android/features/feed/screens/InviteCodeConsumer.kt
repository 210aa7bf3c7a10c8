package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer

/** Gets an invite code the member entered or that a link carried. */
fun interface InviteCodeConsumer : MNConsumer<String>
