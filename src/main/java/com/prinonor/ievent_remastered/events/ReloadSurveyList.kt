package com.prinonor.ievent_remastered.events

/** A push announced a survey; the survey list reloads. */
class ReloadSurveyList
