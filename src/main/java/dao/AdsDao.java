package dao;

import androidx.room.Dao;

/**
 * Kept for the AdsResponse table beside AdsResponseDao; no query is served through it.
 */
@Dao
public interface AdsDao {
}
