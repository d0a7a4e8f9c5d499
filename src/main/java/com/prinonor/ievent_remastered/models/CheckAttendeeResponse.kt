package com.prinonor.ievent_remastered.models

/**
 * The answer to "is this e-mail an attendee": isVerified is "yes" once the attendee confirmed.
 */
data class CheckAttendeeResponse(val data: CheckAttendeeData? = null)

data class CheckAttendeeData(
    val attendeeId: String? = null,
    val email: String? = null,
    val isVerified: String? = null
)
