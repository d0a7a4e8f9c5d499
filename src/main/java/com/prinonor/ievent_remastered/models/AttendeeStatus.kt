/*
 * Attendee verification states, each paired with the text stored for the user.
 */
package com.prinonor.ievent_remastered.models

/**
 * The value is what UserProfile.attendeeStatus stores.
 */
enum class AttendeeStatus(val value: String) {
    VERIFIED_USER("verified_user"),
    VERIFICATION_PENDING("verification_pending"),
    NOT_AN_ATTENDEE("not_an_attendee"),
    NOT_AN_ATTNDEE_NOT_PENDING("not_an_attendee_not_pending")
}
