package com.prinonor.ievent_remastered.events

/** Drops a poll that is no longer available from the poll list. */
class RemovePoll(val pollId: String?)
