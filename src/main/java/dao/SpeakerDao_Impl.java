/*
 * Runs the three SpeakerDao operations on the given RoomDatabase. The read takes a pooled query,
 * binds the advisor value and turns each cursor row into a Speakers object through the private
 * cursor converter. The delete reuses one shared prepared statement, and bulk inserts go through
 * an insertion adapter that binds fourteen columns. Each write runs inside its own transaction.
 * The sessions list is stored as a single string that the Converters instance writes and parses.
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
import com.prinonor.ievent_remastered.models.SessionsItem;
import com.prinonor.ievent_remastered.models.Speakers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeakerDao_Impl implements SpeakerDao {
  // Database that every query, statement and transaction in this class runs against.
  private final RoomDatabase __db;
  // Turns the sessions list into the string kept in the sessions column when binding inserts, and
  // back into a list when reading rows.
  private final Converters __converters = new Converters();
  // Delete statement compiled once and reused; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAdvisor;
  // Binds a Speakers object to the INSERT OR REPLACE statement for every call to insertAll.
  private final EntityInsertionAdapter<Speakers> __insertionAdapterOfSpeakers;

  public SpeakerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByAdvisor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Speakers WHERE advisor = ?";
      }
    };
    this.__insertionAdapterOfSpeakers = new EntityInsertionAdapter<Speakers>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions used below: sessions is 1, advisor is 9 and
        // status is 14.
        return "INSERT OR REPLACE INTO `Speakers` (`sessions`,`smallImage`,`thumbImage`,`speakerId`,`description`,`title`,`eventId`,`checkin`,`advisor`,`companyName`,`name`,`largeImage`,`orderId`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Speakers value) {
        // The sessions list goes through the converter before binding, and a null result is stored
        // as SQL NULL.
        final String _tmpSessions = __converters.fromSessionsItemList(value.getSessions());
        // Each nullable field binds NULL instead of a string, so missing values come back as null
        // when read.
        if (_tmpSessions == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpSessions); }
        if (value.getSmallImage() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getSmallImage()); }
        if (value.getThumbImage() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getThumbImage()); }
        if (value.getSpeakerId() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getSpeakerId()); }
        if (value.getDescription() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDescription()); }
        if (value.getTitle() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getTitle()); }
        if (value.getEventId() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getEventId()); }
        if (value.getCheckin() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getCheckin()); }
        if (value.getAdvisor() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getAdvisor()); }
        if (value.getCompanyName() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getCompanyName()); }
        if (value.getName() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getName()); }
        if (value.getLargeImage() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getLargeImage()); }
        if (value.getOrderId() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getOrderId()); }
        if (value.getStatus() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getStatus()); }
      }
    };
  }

  @Override
  public List<Speakers> getByAdvisor(final String advisor) {
    final String _sql = "SELECT * FROM Speakers WHERE advisor = ?";
    // Takes a pooled query object sized for one bind argument; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null advisor binds NULL, and because advisor = NULL is never true in SQL, the method then
    // returns an empty list.
    if (advisor == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, advisor); }
    // Throws if a suspending transaction is active on this thread, since this blocking call cannot
    // join it.
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; false means the cursor is not copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count, and rows are converted in cursor order.
      final List<Speakers> _result = new ArrayList<Speakers>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Speakers(_cursor));
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen even when conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByAdvisor(final String advisor) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared delete statement, which is handed back only after the transaction has
    // ended, whatever the outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAdvisor.acquire();
    int _argIndex = 1;
    // As with the read, a null advisor deletes nothing because a comparison with NULL never
    // matches.
    if (advisor == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, advisor); }
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so deleting zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAdvisor.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<Speakers> speakersList) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row fails to bind or insert, the
    // exception skips setTransactionSuccessful and no row of the batch is kept.
    __db.beginTransaction();
    try {
      // Rows that clash with a stored row on a unique key replace it, as the OR REPLACE clause
      // directs.
      __insertionAdapterOfSpeakers.insert(speakersList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Builds one Speakers from the cursor's current row. Column indices are looked up by name on
  // every call, and a missing column throws.
  private Speakers __entityCursorConverter_Speakers(Cursor cursor) {
    final int _cursorIndexOfSessions = CursorUtil.getColumnIndexOrThrow(cursor, "sessions");
    final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(cursor, "smallImage");
    final int _cursorIndexOfThumbImage = CursorUtil.getColumnIndexOrThrow(cursor, "thumbImage");
    final int _cursorIndexOfSpeakerId = CursorUtil.getColumnIndexOrThrow(cursor, "speakerId");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfCheckin = CursorUtil.getColumnIndexOrThrow(cursor, "checkin");
    final int _cursorIndexOfAdvisor = CursorUtil.getColumnIndexOrThrow(cursor, "advisor");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(cursor, "companyName");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(cursor, "largeImage");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    // The sessions text, or null for a NULL column, is parsed back into a list by the converter.
    final List<SessionsItem> _tmpSessions = __converters.toSessionsItemList(cursor.isNull(_cursorIndexOfSessions) ? null : cursor.getString(_cursorIndexOfSessions));
    final String _tmpSmallImage = cursor.isNull(_cursorIndexOfSmallImage) ? null : cursor.getString(_cursorIndexOfSmallImage);
    final String _tmpThumbImage = cursor.isNull(_cursorIndexOfThumbImage) ? null : cursor.getString(_cursorIndexOfThumbImage);
    final String _tmpSpeakerId = cursor.isNull(_cursorIndexOfSpeakerId) ? null : cursor.getString(_cursorIndexOfSpeakerId);
    final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpCheckin = cursor.isNull(_cursorIndexOfCheckin) ? null : cursor.getString(_cursorIndexOfCheckin);
    final String _tmpAdvisor = cursor.isNull(_cursorIndexOfAdvisor) ? null : cursor.getString(_cursorIndexOfAdvisor);
    final String _tmpCompanyName = cursor.isNull(_cursorIndexOfCompanyName) ? null : cursor.getString(_cursorIndexOfCompanyName);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpLargeImage = cursor.isNull(_cursorIndexOfLargeImage) ? null : cursor.getString(_cursorIndexOfLargeImage);
    final String _tmpOrderId = cursor.isNull(_cursorIndexOfOrderId) ? null : cursor.getString(_cursorIndexOfOrderId);
    final String _tmpStatus = cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getString(_cursorIndexOfStatus);
    // Constructor arguments follow the same order as the insert columns, fourteen in all.
    return new Speakers(_tmpSessions, _tmpSmallImage, _tmpThumbImage, _tmpSpeakerId, _tmpDescription, _tmpTitle, _tmpEventId, _tmpCheckin, _tmpAdvisor, _tmpCompanyName, _tmpName, _tmpLargeImage, _tmpOrderId, _tmpStatus);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
