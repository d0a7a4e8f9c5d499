package com.prinonor.ievent_remastered.events

/** Shows or hides the main screen's bottom banner ad. */
class ShouldShowBottomBannerEvent(val shouldShowBanner: Boolean)
