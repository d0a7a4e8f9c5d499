/*
 * Dialog kinds, each paired with its text value. Only page-over exists.
 */
package com.prinonor.ievent_remastered.models

enum class AlertDialogType(val value: String) {
    PAGEOVER_DIALOG("pageover")
}
