package com.prinonor.ievent_remastered.events

/** The login dialog was answered: isItemClicked is true for "log in", false for "dismiss". */
class LoginDialogEvent(val isItemClicked: Boolean)
