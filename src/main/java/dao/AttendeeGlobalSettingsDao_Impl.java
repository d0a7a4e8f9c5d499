/*
 * Implements the settings DAO over a RoomDatabase. get reads at most one row and maps it to an
 * AtttendeeGlobalSettings, deleteAll empties the table, and insert writes a row with INSERT OR
 * REPLACE. The attendees value passes through the shared Converters instance as a string on write
 * and back on read. Writes run inside their own transaction. Reads borrow a pooled query object
 * and release it, together with the cursor, in a finally block.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.database.Converters;
import com.prinonor.ievent_remastered.models.Attendees;
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendeeGlobalSettingsDao_Impl implements AttendeeGlobalSettingsDao {
  private final RoomDatabase __db;
  // One Converters instance serves both the insert binder and the cursor mapper, so writes and
  // reads go through the same pair of conversion methods.
  private final Converters __converters = new Converters();
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final EntityInsertionAdapter<AtttendeeGlobalSettings> __insertionAdapterOfAtttendeeGlobalSettings;

  public AttendeeGlobalSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AtttendeeGlobalSettings";
      }
    };
    this.__insertionAdapterOfAtttendeeGlobalSettings = new EntityInsertionAdapter<AtttendeeGlobalSettings>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unset id goes in as NULL and the database can
        // assign the key; a nonzero id is written as given.
        return "INSERT OR REPLACE INTO `AtttendeeGlobalSettings` (`id`,`attendees`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AtttendeeGlobalSettings value) {
        stmt.bindLong(1, value.getId());
        final String _tmpAttendees = __converters.fromAttendees(value.getAttendees());
        // A null from the converter is bound as SQL NULL, because bindString does not accept null.
        if (_tmpAttendees == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmpAttendees); }
      }
    };
  }

  @Override
  public AtttendeeGlobalSettings get() {
    final String _sql = "SELECT * FROM AtttendeeGlobalSettings LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AtttendeeGlobalSettings _result;
      // Only the first row is mapped. An empty table yields null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AtttendeeGlobalSettings(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction begins and handed back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without setTransactionSuccessful, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final AtttendeeGlobalSettings atttendeeGlobalSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAtttendeeGlobalSettings.insert(atttendeeGlobalSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private AtttendeeGlobalSettings __entityCursorConverter_AtttendeeGlobalSettings(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAttendees = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
    final int _tmpId = cursor.getInt(_cursorIndexOfId);
    // A NULL attendees column is passed to the converter as null rather than read as a string.
    final Attendees _tmpAttendees = __converters.toAttendees(cursor.isNull(_cursorIndexOfAttendees) ? null : cursor.getString(_cursorIndexOfAttendees));
    return new AtttendeeGlobalSettings(_tmpId, _tmpAttendees);
  }

  // Empty, so no provided type converters need to be registered on the database builder for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
