/*
 * A contact with optional email and photo, unchecked by default.
 */
package com.prinonor.ievent_remastered.models

data class PhoneContacts(
    val id: String,
    val name: String,
    val email: String?,
    val photo: String?,
    val isChecked: Boolean = false
)
