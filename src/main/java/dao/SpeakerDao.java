/*
 * Declares the Room operations on the Speakers table: fetch every row with a given advisor value,
 * delete those rows, and bulk insert with replacement.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Speakers;
import java.util.List;

/**
 * Speakers and advisors, told apart by advisor ("1" or "0").
 */
@Dao
public interface SpeakerDao {
  @Query("SELECT * FROM Speakers WHERE advisor = :advisor")
  List<Speakers> getByAdvisor(String advisor);

  @Query("DELETE FROM Speakers WHERE advisor = :advisor")
  void deleteByAdvisor(String advisor);

  /**
   * A new row that clashes with a stored one on a unique key replaces it instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<Speakers> speakersList);
}
