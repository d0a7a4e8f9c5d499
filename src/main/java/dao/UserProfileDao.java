/*
 * Room access to UserProfile: two reads that run the same query and each return a single row or
 * null, and an insert that replaces a conflicting row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.UserProfile;

/**
 * The signed-in user, one row.
 */
@Dao
public interface UserProfileDao {
  @Query("SELECT * FROM UserProfile LIMIT 1")
  UserProfile getUser();

  @Query("SELECT * FROM UserProfile LIMIT 1")
  UserProfile getUserProfile();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(UserProfile userProfile);
}
