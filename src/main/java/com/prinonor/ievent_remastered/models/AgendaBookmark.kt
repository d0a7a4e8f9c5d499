package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bookmarked session; agendaId holds the session id.
 */
@Entity(tableName = "AgendaBookmark")
data class AgendaBookmark(@PrimaryKey val agendaId: String = "")
