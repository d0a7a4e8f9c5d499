package com.prinonor.ievent_remastered.events

/** Drops the signed-in user (by attendee id or email) from the attendee list. */
class RemoveAttendee(val attendeeId: Int?, val email: String?)
