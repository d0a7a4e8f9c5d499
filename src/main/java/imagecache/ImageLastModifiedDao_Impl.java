/*
 * Runs the lookup and the replacing insert for image_last_modified on a RoomDatabase,
 * synchronously on the calling thread. The constructor builds one insertion adapter that each
 * insert call reuses. get binds the url into a pooled query and maps at most the first row to an
 * ImageLastModified.
 */
package imagecache;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageLastModified;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageLastModifiedDao_Impl implements ImageLastModifiedDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ImageLastModified> __insertionAdapterOfImageLastModified;

  public ImageLastModifiedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageLastModified = new EntityInsertionAdapter<ImageLastModified>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_last_modified` (`url`,`lastModified`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageLastModified value) {
        // Nulls go through bindNull rather than bindString, and indexes 1 and 2 follow the url,
        // lastModified column order of the statement above.
        if (value.getUrl() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUrl()); }
        if (value.getLastModified() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getLastModified()); }
      }
    };
  }

  @Override
  public ImageLastModified get(final String url) {
    final String _sql = "SELECT * FROM image_last_modified WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and since url = NULL is never true in SQL, get(null) returns null.
    if (url == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, url); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ImageLastModified _result;
      // No matching row yields null rather than an exception; if several rows matched, only the
      // first is read.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ImageLastModified(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ImageLastModified imageLastModified) {
    __db.assertNotSuspendingTransaction();
    // Commits only if setTransactionSuccessful is reached before endTransaction; a failed insert
    // rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageLastModified.insert(imageLastModified);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private ImageLastModified __entityCursorConverter_ImageLastModified(Cursor cursor) {
    // Columns are looked up by name, so the mapping holds whatever order SELECT * yields; a
    // missing column throws.
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
    final String _tmpUrl = cursor.isNull(_cursorIndexOfUrl) ? null : cursor.getString(_cursorIndexOfUrl);
    final String _tmpLastModified = cursor.isNull(_cursorIndexOfLastModified) ? null : cursor.getString(_cursorIndexOfLastModified);
    return new ImageLastModified(_tmpUrl, _tmpLastModified);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
