package dao;

import androidx.room.Dao;

/**
 * Has no table of its own; no query is served through it.
 */
@Dao
public interface AttendingAgendaDao {
}
