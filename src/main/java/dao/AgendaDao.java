package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Agenda;
import com.prinonor.ievent_remastered.models.AgendaSessionsItem;
import java.util.List;

/**
 * The agenda (one row per session type) and the sessions saved one by one from their detail page.
 * deleteSessions keeps only the sessions whose ids it is given.
 */
@Dao
public interface AgendaDao {
  @Query("SELECT * FROM Agenda")
  List<Agenda> getAgendas();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAgendas(List<Agenda> agendaList);

  @Query("DELETE FROM Agenda")
  void deleteAllAgendas();

  @Query("SELECT * FROM AgendaSessionsItem WHERE sessionId = :sessionId")
  AgendaSessionsItem getSession(String sessionId);

  @Query("SELECT * FROM AgendaSessionsItem WHERE sessionId IN (:sessionIds)")
  List<AgendaSessionsItem> getSessions(List<String> sessionIds);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertSession(AgendaSessionsItem agendaSessionsItem);

  @Query("DELETE FROM AgendaSessionsItem")
  void deleteAllSessions();

  @Query("DELETE FROM AgendaSessionsItem WHERE sessionId NOT IN (:sessionIds)")
  void deleteSessions(List<String> sessionIds);
}
