/*
 * Implements SurveyStartedDao over a RoomDatabase. getById runs a one-argument SELECT and maps the
 * first row, if there is one, through the private cursor converter. insert writes through a reused
 * insertion adapter inside a transaction. The started flag is stored as 1 or 0 and read back as
 * nonzero-means-true, so true is written as 1 and read as 1 != 0, which is true.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.models.SurveyStarted;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyStartedDao_Impl implements SurveyStartedDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<SurveyStarted> __insertionAdapterOfSurveyStarted;

  public SurveyStartedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once for each DAO. Its INSERT OR REPLACE makes a row that clashes on a key replace the
    // old row instead of failing.
    this.__insertionAdapterOfSurveyStarted = new EntityInsertionAdapter<SurveyStarted>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SurveyStarted` (`surveyId`,`started`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SurveyStarted value) {
        // Bind index 1 is surveyId and index 2 is started, matching the column order in
        // createQuery. A null id is bound as SQL NULL.
        if (value.getSurveyId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getSurveyId()); }
        stmt.bindLong(2, value.getStarted() ? 1 : 0);
      }
    };
  }

  @Override
  public SurveyStarted getById(final String surveyId) {
    final String _sql = "SELECT * FROM SurveyStarted WHERE surveyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null surveyId is bound as NULL, and = NULL never matches in SQL, so such a call returns
    // null.
    if (surveyId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, surveyId); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SurveyStarted _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_SurveyStarted(_cursor);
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
  public void insert(final SurveyStarted surveyStarted) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfSurveyStarted.insert(surveyStarted);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private SurveyStarted __entityCursorConverter_SurveyStarted(Cursor cursor) {
    final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(cursor, "surveyId");
    final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(cursor, "started");
    final String _tmpSurveyId = cursor.isNull(_cursorIndexOfSurveyId) ? null : cursor.getString(_cursorIndexOfSurveyId);
    final boolean _tmpStarted = cursor.getInt(_cursorIndexOfStarted) != 0;
    return new SurveyStarted(_tmpSurveyId, _tmpStarted);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
