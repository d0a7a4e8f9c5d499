package com.prinonor.ievent_remastered.events

/** Asks the screens with a drop-down to close it. */
class CloseSpinnerEvent
