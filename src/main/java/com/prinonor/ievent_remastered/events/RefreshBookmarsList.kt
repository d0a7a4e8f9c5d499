package com.prinonor.ievent_remastered.events

/** Bookmarks changed; the bookmark list reloads. */
class RefreshBookmarsList
