/*
 * Declares the Room queries that read, clear and replace the stored attendee settings row. The
 * read returns at most one row, and the insert replaces on conflict.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings;

/**
 * The attendee list settings, one row.
 */
@Dao
public interface AttendeeGlobalSettingsDao {
  @Query("SELECT * FROM AtttendeeGlobalSettings LIMIT 1")
  AtttendeeGlobalSettings get();

  @Query("DELETE FROM AtttendeeGlobalSettings")
  void deleteAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(AtttendeeGlobalSettings atttendeeGlobalSettings);
}
