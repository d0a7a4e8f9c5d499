/*
 * Room access to the image_last_modified table: get returns the row for a url, and insert writes
 * one, replacing any row it conflicts with.
 */
package imagecache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageLastModified;

/**
 * The Last-Modified value last seen per image url.
 */
@Dao
public interface ImageLastModifiedDao {
  @Query("SELECT * FROM image_last_modified WHERE url = :url")
  ImageLastModified get(String url);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(ImageLastModified imageLastModified);
}
