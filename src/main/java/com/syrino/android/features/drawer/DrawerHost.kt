package com.syrino.android.features.drawer

/** What shows the navigation drawer's pages and can close the drawer. */
fun interface DrawerHost {
    fun closeDrawer()
}
