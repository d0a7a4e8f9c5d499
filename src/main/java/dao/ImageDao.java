/*
 * Declares the Room insert, which replaces on conflict, and a read of the first row for the stored
 * app image list response.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.AppImagesResponse;

/**
 * The stored image list, one row per event.
 */
@Dao
public interface ImageDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(AppImagesResponse appImagesResponse);

  @Query("SELECT * FROM AppImagesResponse LIMIT 1")
  AppImagesResponse query();
}
