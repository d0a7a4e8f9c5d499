package com.prinonor.ievent_remastered.events

/** The passcode dialog was cancelled. */
class PassCodeDialogCloseEvent
