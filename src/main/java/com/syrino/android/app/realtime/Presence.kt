package com.syrino.android.app.realtime

/** The members online in the network, as the presence channel reports them. */
object Presence {

    private val online = HashSet<Long>()

    @Synchronized
    fun isMemberOnline(memberId: Long) = memberId in online

    @Synchronized
    fun setOnline(memberIds: Collection<Long>) {
        online.clear()
        online.addAll(memberIds)
    }

    @Synchronized
    fun markOnline(memberId: Long, isOnline: Boolean) {
        if (isOnline) online.add(memberId) else online.remove(memberId)
    }
}
