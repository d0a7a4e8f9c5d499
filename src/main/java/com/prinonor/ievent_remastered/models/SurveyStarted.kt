/*
 * A Room row per survey id recording a started flag, false by default.
 */
package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SurveyStarted")
data class SurveyStarted(
    @PrimaryKey val surveyId: String = "",
    val started: Boolean = false
)
