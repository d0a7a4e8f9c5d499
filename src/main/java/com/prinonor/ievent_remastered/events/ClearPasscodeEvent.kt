package com.prinonor.ievent_remastered.events

/** Asks the passcode dialog to empty its field. */
class ClearPasscodeEvent
