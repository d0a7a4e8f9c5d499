/*
 * Declares Room access to the SponsorsResponse table: an insert that replaces on conflict, and a
 * query that returns at most one stored row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.SponsorsResponse;

/**
 * The stored sponsors response, one row per event.
 */
@Dao
public interface SponsorDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(SponsorsResponse sponsorsResponse);

  @Query("SELECT * FROM SponsorsResponse LIMIT 1")
  SponsorsResponse query();
}
