/*
 * Implements AnalyticsDao over a RoomDatabase for a table of six string columns. The constructor
 * builds two reusable adapters, one binding a whole Analytics into an INSERT OR REPLACE and one
 * binding only its uuid into a DELETE. insert and delete each run their adapter inside a
 * transaction. getAnalytics runs a pooled one-argument query and maps the first row through a
 * private cursor converter.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.models.Analytics;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDao_Impl implements AnalyticsDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Analytics> __insertionAdapterOfAnalytics;
  private final EntityDeletionOrUpdateAdapter<Analytics> __deletionAdapterOfAnalytics;

  public AnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalytics = new EntityInsertionAdapter<Analytics>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any stored row that conflicts on a key and writes this one in its
        // place.
        return "INSERT OR REPLACE INTO `Analytics` (`uuid`,`eventId`,`trackingType`,`device`,`udId`,`keyword`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Analytics value) {
        if (value.getUuid() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUuid()); }
        if (value.getEventId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getEventId()); }
        if (value.getTrackingType() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getTrackingType()); }
        if (value.getDevice() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDevice()); }
        if (value.getUdId() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getUdId()); }
        if (value.getKeyword() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getKeyword()); }
      }
    };
    this.__deletionAdapterOfAnalytics = new EntityDeletionOrUpdateAdapter<Analytics>(__db) {
      @Override
      public String createQuery() {
        // Matches on uuid alone; a null uuid binds NULL, and uuid = NULL is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `Analytics` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Analytics value) {
        if (value.getUuid() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUuid()); }
      }
    };
  }

  @Override
  public void insert(final Analytics analytics) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalytics.insert(analytics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Analytics getAnalytics(final String uuid) {
    final String _sql = "SELECT * FROM Analytics WHERE uuid = ?";
    // Pooled statement with one argument slot; it has to go back to the pool, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, which the = comparison never matches, so the method then returns
    // null.
    if (uuid == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, uuid); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Analytics _result;
      // Only the first row is read; an empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Analytics(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the statement released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final Analytics analytics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnalytics.handle(analytics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps the cursor's current row. Indexes are looked up by name, so the SELECT * column order
  // doesn't matter, and a missing column throws. NULL columns become null fields.
  private Analytics __entityCursorConverter_Analytics(Cursor cursor) {
    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfTrackingType = CursorUtil.getColumnIndexOrThrow(cursor, "trackingType");
    final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(cursor, "device");
    final int _cursorIndexOfUdId = CursorUtil.getColumnIndexOrThrow(cursor, "udId");
    final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
    final String _tmpUuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpTrackingType = cursor.isNull(_cursorIndexOfTrackingType) ? null : cursor.getString(_cursorIndexOfTrackingType);
    final String _tmpDevice = cursor.isNull(_cursorIndexOfDevice) ? null : cursor.getString(_cursorIndexOfDevice);
    final String _tmpUdId = cursor.isNull(_cursorIndexOfUdId) ? null : cursor.getString(_cursorIndexOfUdId);
    final String _tmpKeyword = cursor.isNull(_cursorIndexOfKeyword) ? null : cursor.getString(_cursorIndexOfKeyword);
    return new Analytics(_tmpUuid, _tmpEventId, _tmpTrackingType, _tmpDevice, _tmpUdId, _tmpKeyword);
  }

  // Empty list: this DAO needs no type converters, since all six columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
