/*
 * Room implementation of AgendaBookmarkDao over a table with a single agendaId text column. insert
 * uses INSERT OR ABORT, so inserting an id already present throws out of the insert call and its
 * transaction rolls back. delete removes by agendaId and does nothing for an absent id. getAll
 * reads every row into a list, and getById looks up one id, returning null when it is absent.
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
import com.prinonor.ievent_remastered.models.AgendaBookmark;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgendaBookmarkDao_Impl implements AgendaBookmarkDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<AgendaBookmark> __insertionAdapterOfAgendaBookmark_ABORT;
  private final EntityDeletionOrUpdateAdapter<AgendaBookmark> __deletionAdapterOfAgendaBookmark;

  public AgendaBookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgendaBookmark_ABORT = new EntityInsertionAdapter<AgendaBookmark>(__db) {
      @Override
      public String createQuery() {
        // With ABORT, a duplicate agendaId raises a constraint exception out of insert. Callers
        // that may repeat an id need to check getById first or catch the exception.
        return "INSERT OR ABORT INTO `AgendaBookmark` (`agendaId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgendaBookmark value) {
        if (value.getAgendaId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAgendaId()); }
      }
    };
    this.__deletionAdapterOfAgendaBookmark = new EntityDeletionOrUpdateAdapter<AgendaBookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AgendaBookmark` WHERE `agendaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgendaBookmark value) {
        // The delete matches on agendaId only; no other state of the object plays a part.
        if (value.getAgendaId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getAgendaId()); }
      }
    };
  }

  @Override
  public void insert(final AgendaBookmark agendaBookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgendaBookmark_ABORT.insert(agendaBookmark);
      // This line is not reached when the insert throws, so endTransaction rolls the failed insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AgendaBookmark agendaBookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAgendaBookmark.handle(agendaBookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AgendaBookmark> getAll() {
    final String _sql = "SELECT * FROM AgendaBookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<AgendaBookmark> _result = new ArrayList<AgendaBookmark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_AgendaBookmark(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AgendaBookmark getById(final String agendaId) {
    final String _sql = "SELECT * FROM AgendaBookmark WHERE agendaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so getById(null) returns null.
    if (agendaId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, agendaId); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AgendaBookmark _result;
      // Only the first matching row is mapped; no match yields null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AgendaBookmark(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so a failed mapping still frees the cursor and the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  private AgendaBookmark __entityCursorConverter_AgendaBookmark(Cursor cursor) {
    final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(cursor, "agendaId");
    // A NULL agendaId column becomes a null field rather than an empty string.
    final String _tmpAgendaId = cursor.isNull(_cursorIndexOfAgendaId) ? null : cursor.getString(_cursorIndexOfAgendaId);
    return new AgendaBookmark(_tmpAgendaId);
  }

  // No converter classes are needed for a plain text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
