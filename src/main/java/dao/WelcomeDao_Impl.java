/*
 * Implements WelcomeDao over a RoomDatabase with three operations that share one database handle.
 * insert goes through a reused insertion adapter, deleteAll removes every row through a shared
 * precompiled statement, and query reads one row mapped by the private cursor converter. Both
 * writes run in a transaction, so a failure leaves the table as it was. Calling deleteAll and then
 * a successful insert leaves only the inserted row, which query then returns.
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
import com.prinonor.ievent_remastered.models.Welcome;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WelcomeDao_Impl implements WelcomeDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Welcome> __insertionAdapterOfWelcome;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WelcomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWelcome = new EntityInsertionAdapter<Welcome>(__db) {
      @Override
      public String createQuery() {
        // desc is quoted in backticks because DESC is an SQL keyword. The five columns fix bind
        // indices 1 to 5 in bind below.
        return "INSERT OR REPLACE INTO `Welcome` (`eventId`,`imagepath`,`welcomeId`,`title`,`desc`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Welcome value) {
        if (value.getEventId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getEventId()); }
        if (value.getImagepath() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getImagepath()); }
        if (value.getWelcomeId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getWelcomeId()); }
        if (value.getTitle() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getTitle()); }
        if (value.getDesc() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDesc()); }
      }
    };
    // Compiled once and reused across deleteAll calls: acquire hands out the statement and release
    // returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Welcome";
      }
    };
  }

  @Override
  public void insert(final Welcome welcome) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWelcome.insert(welcome);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and returned in finally only after the
    // transaction ends, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Welcome query() {
    // Without ORDER BY, SQLite decides which row LIMIT 1 returns if several are stored. An empty
    // table yields null.
    final String _sql = "SELECT * FROM Welcome LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Welcome _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Welcome(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Welcome __entityCursorConverter_Welcome(Cursor cursor) {
    // Columns are found by name, so the column order of SELECT * does not matter. A column missing
    // from the table throws here.
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(cursor, "imagepath");
    final int _cursorIndexOfWelcomeId = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpImagepath = cursor.isNull(_cursorIndexOfImagepath) ? null : cursor.getString(_cursorIndexOfImagepath);
    final String _tmpWelcomeId = cursor.isNull(_cursorIndexOfWelcomeId) ? null : cursor.getString(_cursorIndexOfWelcomeId);
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final String _tmpDesc = cursor.isNull(_cursorIndexOfDesc) ? null : cursor.getString(_cursorIndexOfDesc);
    // The constructor takes the values in the same order as the insert's columns: eventId,
    // imagepath, welcomeId, title, desc.
    return new Welcome(_tmpEventId, _tmpImagepath, _tmpWelcomeId, _tmpTitle, _tmpDesc);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
