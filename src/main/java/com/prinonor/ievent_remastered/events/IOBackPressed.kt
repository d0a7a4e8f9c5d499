package com.prinonor.ievent_remastered.events

/**
 * A fragment that wants to know when back leaves it. The host calls it before popping the fragment.
 */
interface IOBackPressed {
    fun onBackPressed(): Boolean
}
