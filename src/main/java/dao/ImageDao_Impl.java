/*
 * Persists an AppImagesResponse in Room. insert turns its list of strings into one string with
 * Converters and writes it with the message and event id. query maps the first row back through
 * the matching converter into a new AppImagesResponse. Insert runs in its own transaction, and
 * query returns null when the table is empty.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.database.Converters;
import com.prinonor.ievent_remastered.models.AppImagesResponse;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  private final EntityInsertionAdapter<AppImagesResponse> __insertionAdapterOfAppImagesResponse;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppImagesResponse = new EntityInsertionAdapter<AppImagesResponse>(__db) {
      @Override
      public String createQuery() {
        // The three placeholders are bound in column order: data, message, eventId. INSERT OR
        // REPLACE deletes any row clashing on a unique key before inserting.
        return "INSERT OR REPLACE INTO `AppImagesResponse` (`data`,`message`,`eventId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppImagesResponse value) {
        // The image list is stored as a single string, and a null conversion result is bound as
        // SQL NULL.
        final String _tmpData = __converters.fromStringList(value.getData());
        if (_tmpData == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpData); }
        if (value.getMessage() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getMessage()); }
        if (value.getEventId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getEventId()); }
      }
    };
  }

  @Override
  public void insert(final AppImagesResponse appImagesResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppImagesResponse.insert(appImagesResponse);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits if setTransactionSuccessful ran and rolls back
      // otherwise, so a failing insert leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public AppImagesResponse query() {
    final String _sql = "SELECT * FROM AppImagesResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AppImagesResponse _result;
      // With LIMIT 1 and no ORDER BY, SQLite chooses which row comes back when more than one
      // exists.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AppImagesResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private AppImagesResponse __entityCursorConverter_AppImagesResponse(Cursor cursor) {
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    // toStringList receives null for a NULL data column and decides what list, if any, to return.
    final List<String> _tmpData = __converters.toStringList(cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData));
    final String _tmpMessage = cursor.isNull(_cursorIndexOfMessage) ? null : cursor.getString(_cursorIndexOfMessage);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    // Column values go to the constructor in the same order in which they are bound on insert.
    return new AppImagesResponse(_tmpData, _tmpMessage, _tmpEventId);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
