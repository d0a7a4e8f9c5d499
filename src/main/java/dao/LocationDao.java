/*
 * Declares the Room operations on the stored venue map table: read the first row, delete every
 * row, and insert with replace on conflict.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.LocationItem;

/**
 * The stored venue map, one row.
 */
@Dao
public interface LocationDao {
  @Query("SELECT * FROM LocationItem LIMIT 1")
  LocationItem getLocation();

  @Query("DELETE FROM LocationItem")
  void deleteAll();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(LocationItem locationItem);
}
