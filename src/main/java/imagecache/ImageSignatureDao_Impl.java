/*
 * Runs the lookup and the replacing insert for image_signature on a RoomDatabase, synchronously on
 * the calling thread. One insertion adapter, built in the constructor, serves every insert. get
 * binds the url into a pooled query and maps at most the first row to an ImageSignature.
 */
package imagecache;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageSignature;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageSignatureDao_Impl implements ImageSignatureDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ImageSignature> __insertionAdapterOfImageSignature;

  public ImageSignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageSignature = new EntityInsertionAdapter<ImageSignature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_signature` (`url`,`signature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageSignature value) {
        // Nulls go through bindNull rather than bindString, and indexes 1 and 2 match the url,
        // signature column order of the statement above.
        if (value.getUrl() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUrl()); }
        if (value.getSignature() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getSignature()); }
      }
    };
  }

  @Override
  public ImageSignature get(final String url) {
    final String _sql = "SELECT * FROM image_signature WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition url = NULL, which SQL never treats as true, so get(null)
    // finds nothing and returns null.
    if (url == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, url); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ImageSignature _result;
      // An unknown url gives null instead of throwing; only the first row is mapped even if more
      // matched.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ImageSignature(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the statement goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ImageSignature imageSignature) {
    __db.assertNotSuspendingTransaction();
    // The row is committed only when setTransactionSuccessful runs before endTransaction;
    // otherwise it is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageSignature.insert(imageSignature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private ImageSignature __entityCursorConverter_ImageSignature(Cursor cursor) {
    // Name lookup keeps the mapping independent of column order and throws if a column is absent.
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
    final String _tmpUrl = cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl);
    final String _tmpSignature = cursor.isNull(_cursorIndexOfSignature) ? null : cursor.getString(_cursorIndexOfSignature);
    return new ImageSignature(_tmpUrl, _tmpSignature);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
