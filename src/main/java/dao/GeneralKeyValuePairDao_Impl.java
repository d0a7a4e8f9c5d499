/*
 * Looks up one row of keyValuePair by key and maps its key and value columns into a
 * GeneralKeyValuePair. It returns null when no row matches.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.prinonor.ievent_remastered.models.GeneralKeyValuePair;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeneralKeyValuePairDao_Impl implements GeneralKeyValuePairDao {
  private final RoomDatabase __db;

  public GeneralKeyValuePairDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public GeneralKeyValuePair findByKey(final String key) {
    // The key column is quoted with backticks because KEY is an SQL keyword.
    final String _sql = "SELECT * FROM keyValuePair WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and `key` = NULL is never true in SQL, so findByKey(null) returns
    // null.
    if (key == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, key); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final GeneralKeyValuePair _result;
      // If several rows share the key, only the first one is returned.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_GeneralKeyValuePair(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private GeneralKeyValuePair __entityCursorConverter_GeneralKeyValuePair(Cursor cursor) {
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    // NULL key or value columns come back as null strings rather than empty ones.
    final String _tmpKey = cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey);
    final String _tmpValue = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    return new GeneralKeyValuePair(_tmpKey, _tmpValue);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
