package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Advertisements;

/**
 * Ad events waiting for upload.
 */
@Dao
public interface AdvertisementDao {
  /**
   * Replaces any row that has the same primary key.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Advertisements advertisements);

  /**
   * Returns null when no row has that uuid.
   */
  @Query("SELECT * FROM Advertisements WHERE uuid = :uuid")
  Advertisements getAdvertisement(String uuid);

  /**
   * Removes the row that matches the object's uuid; the other fields play no part.
   */
  @Delete
  void delete(Advertisements advertisements);
}
