package com.prinonor.ievent_remastered.events

/** The passcode typed into the passcode dialog, to be checked by the poll. */
class PasscodeDialogEvent(val text: String?)
