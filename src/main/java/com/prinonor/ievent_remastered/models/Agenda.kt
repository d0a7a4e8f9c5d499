package com.prinonor.ievent_remastered.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One session type of the agenda with its sessions; agendaId is given by the database.
 */
@Entity(tableName = "Agenda")
data class Agenda(
    var sessions: List<AgendaSessionsItem> = emptyList(),
    val typeId: Int? = null,
    val name: String? = null,
    @PrimaryKey(autoGenerate = true) val agendaId: Int = 0
) {
    /**
     * A copy of each session, so filtering a copied agenda leaves this one unchanged.
     */
    fun copySessions(sessions: List<AgendaSessionsItem>): List<AgendaSessionsItem> = sessions.map { it.copy() }
}
