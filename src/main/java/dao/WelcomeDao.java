/*
 * Room access to the Welcome table: insert with replace on conflict, delete every row, and read
 * one row or null.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Welcome;

/**
 * The stored welcome page.
 */
@Dao
public interface WelcomeDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Welcome welcome);

  @Query("DELETE FROM Welcome")
  void deleteAll();

  @Query("SELECT * FROM Welcome LIMIT 1")
  Welcome query();
}
