package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.AdsResponse;

/**
 * The stored ads response, one row per event.
 */
@Dao
public interface AdsResponseDao {
  /**
   * REPLACE overwrites the row sharing the new row's primary key instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(AdsResponse adsResponse);

  /**
   * Without ORDER BY, any one stored row may come back.
   */
  @Query("SELECT * FROM AdsResponse LIMIT 1")
  AdsResponse query();
}
