package com.prinonor.ievent_remastered.events

/** A survey or poll was answered or found missing; the survey and poll lists reload. */
class ReloadSurveyPoll
