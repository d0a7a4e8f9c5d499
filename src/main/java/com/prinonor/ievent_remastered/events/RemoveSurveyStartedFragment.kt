package com.prinonor.ievent_remastered.events

/** Closes the survey start screen and the questions above it. */
class RemoveSurveyStartedFragment(val startFromNotification: Boolean)
