/*
 * Declares a single lookup of one key/value row by its key column.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.GeneralKeyValuePair;

/**
 * Stored key/value pairs.
 */
@Dao
public interface GeneralKeyValuePairDao {
  @Query("SELECT * FROM keyValuePair WHERE `key` = :key")
  GeneralKeyValuePair findByKey(String key);
}
