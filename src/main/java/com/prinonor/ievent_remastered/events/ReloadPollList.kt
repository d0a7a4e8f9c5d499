package com.prinonor.ievent_remastered.events

/** A push announced a poll; the poll list reloads. */
class ReloadPollList
