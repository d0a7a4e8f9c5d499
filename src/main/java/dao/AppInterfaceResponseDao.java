/*
 * Declares Room access to the AppInterfaceResponse table: replace-insert one row, and read the
 * first row either whole or as its splash, cover and theme fields.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.auth.AuthImagesTuple;
import com.prinonor.ievent_remastered.models.AppInterfaceResponse;

/**
 * The stored event set-up, one row per event.
 */
@Dao
public interface AppInterfaceResponseDao {
  /**
   * Returns null when the table is empty.
   */
  @Query("SELECT * FROM AppInterfaceResponse LIMIT 1")
  AppInterfaceResponse query();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(AppInterfaceResponse appInterfaceResponse);

  @Query("SELECT splashUrl, coverUrls, theme FROM AppInterfaceResponse LIMIT 1")
  AuthImagesTuple queryAuth();

  @Query("SELECT * FROM AppInterfaceResponse LIMIT 1")
  AppInterfaceResponse getEvent();
}
