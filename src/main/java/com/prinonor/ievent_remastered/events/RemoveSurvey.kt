package com.prinonor.ievent_remastered.events

/** Drops a survey that is no longer available from the survey list. */
class RemoveSurvey(val surveyId: String?)
