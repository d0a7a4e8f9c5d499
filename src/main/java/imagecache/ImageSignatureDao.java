/*
 * Room access to the image_signature table: get returns the row for a url, and insert writes one,
 * replacing any row it conflicts with.
 */
package imagecache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageSignature;

/**
 * The cache signature in use per image url.
 */
@Dao
public interface ImageSignatureDao {
  @Query("SELECT * FROM image_signature WHERE url = :url")
  ImageSignature get(String url);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(ImageSignature imageSignature);
}
