package com.prinonor.ievent_remastered.events

/** A push arrived that raises the unread notification count. */
class CountIncreaseEvent
