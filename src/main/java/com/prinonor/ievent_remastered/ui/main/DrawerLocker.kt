package com.prinonor.ievent_remastered.ui.main

/**
 * The host of the pages that keep the drawer shut while they show.
 */
interface DrawerLocker {
    fun setDrawerLocked(shouldLock: Boolean)
}
