/*
 * Declares Room access to stored Analytics rows: replace-insert one, fetch one by uuid, and delete
 * one by its entity.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Analytics;

/**
 * Tracked events waiting for upload.
 */
@Dao
public interface AnalyticsDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Analytics analytics);

  /**
   * Returns null when no row has that uuid.
   */
  @Query("SELECT * FROM Analytics WHERE uuid = :uuid")
  Analytics getAnalytics(String uuid);

  @Delete
  void delete(Analytics analytics);
}
