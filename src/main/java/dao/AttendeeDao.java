/*
 * Declares Room access to cached Attendee rows: read all or one by attendeeId, clear the table,
 * and replace-insert a whole list.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Attendee;
import java.util.List;

/**
 * The cached attendee list.
 */
@Dao
public interface AttendeeDao {
  @Query("SELECT * FROM Attendee")
  List<Attendee> getAll();

  /**
   * Returns null when no row matches.
   */
  @Query("SELECT * FROM Attendee WHERE attendeeId = :id")
  Attendee getById(String id);

  @Query("DELETE FROM Attendee")
  void deleteAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<Attendee> attendeeList);
}
