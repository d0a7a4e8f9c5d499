package com.prinonor.ievent_remastered.models

/**
 * Where the attendee list was opened from; the list shows its own toolbar only for LOGIN.
 */
enum class AttendessOpenFrom(val value: String) {
    LOGIN("1"),
    CHAT("2")
}
