package app.actions3

import com.syrino.android.app.callbacks.MNAction

/** Runs once the member list of a conversation has been handled. */
fun interface ConversationMemberCallback : MNAction
