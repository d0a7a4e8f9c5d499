/*
 * Declares the Room read of the first stored hotel response and its insert, which replaces a row
 * that clashes on a key.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.HotelInfoResponse;

/**
 * The stored hotel, one row per event.
 */
@Dao
public interface HotelDao {
  @Query("SELECT * FROM HotelInfoResponse LIMIT 1")
  HotelInfoResponse query();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(HotelInfoResponse hotelInfoResponse);
}
