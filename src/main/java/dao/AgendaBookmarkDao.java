package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.AgendaBookmark;
import java.util.List;

/**
 * Bookmarked sessions. A second insert of the same agendaId fails on the primary key.
 */
@Dao
public interface AgendaBookmarkDao {
  @Insert(onConflict = OnConflictStrategy.ABORT)
  void insert(AgendaBookmark agendaBookmark);

  @Delete
  void delete(AgendaBookmark agendaBookmark);

  @Query("SELECT * FROM AgendaBookmark")
  List<AgendaBookmark> getAll();

  @Query("SELECT * FROM AgendaBookmark WHERE agendaId = :agendaId")
  AgendaBookmark getById(String agendaId);
}
