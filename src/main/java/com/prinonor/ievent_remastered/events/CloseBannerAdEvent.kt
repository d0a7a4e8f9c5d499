package com.prinonor.ievent_remastered.events

/** Asks the main screen to hide the bottom banner ad. */
class CloseBannerAdEvent
