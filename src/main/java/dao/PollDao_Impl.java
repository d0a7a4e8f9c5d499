/*
 * Implements PollDao on Room for the nineteen-column Poll table. Writes go through one insertion
 * adapter that binds every column in a fixed order. It turns the two question lists into strings
 * with Converters and the two Boolean flags into 1, 0 or NULL. The cursor mapper reverses each of
 * those steps, so the two must change together when a column changes. Single inserts, list inserts
 * and the delete by id each run in their own transaction, while reads borrow a pooled query and
 * release it with the cursor in finally.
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
import com.prinonor.ievent_remastered.models.Poll;
import com.prinonor.ievent_remastered.models.QuestionDataItem;
import com.prinonor.ievent_remastered.models.QuestionsItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PollDao_Impl implements PollDao {
  private final RoomDatabase __db;
  // Shared by the binder and the cursor mapper for the questionData and questionsToSubmit columns.
  private final Converters __converters = new Converters();
  // Reused by both insert and insertAll, so single and batch writes bind columns the same way.
  private final EntityInsertionAdapter<Poll> __insertionAdapterOfPoll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PollDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoll = new EntityInsertionAdapter<Poll>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders are bound by position in bind below. Adding a column means
        // updating this list, the bind indices and the cursor mapper together. OR REPLACE removes
        // a row that clashes on a unique key before inserting.
        return "INSERT OR REPLACE INTO `Poll` (`startPoll`,`startDatetime`,`pollCode`,`sessionId`,`title`,`questionData`,`duration`,`startTime`,`adId`,`eventId`,`pollId`,`canParticipate`,`resultCode`,`notificationMsg`,`isAnyQuestionSkip`,`unlock`,`questionsToSubmit`,`pollStatus`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Poll value) {
        // Each nullable String is bound as SQL NULL when absent, because bindString rejects null.
        if (value.getStartPoll() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getStartPoll()); }
        if (value.getStartDatetime() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getStartDatetime()); }
        if (value.getPollCode() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getPollCode()); }
        if (value.getSessionId() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getSessionId()); }
        if (value.getTitle() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getTitle()); }
        // questionData, a list of QuestionDataItem, is stored as one converted string at position
        // 6.
        final String _tmpQuestionData = __converters.fromQuestionDataItemList(value.getQuestionData());
        if (_tmpQuestionData == null) { stmt.bindNull(6); } else { stmt.bindString(6, _tmpQuestionData); }
        if (value.getDuration() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getDuration()); }
        if (value.getStartTime() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getStartTime()); }
        if (value.getAdId() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getAdId()); }
        if (value.getEventId() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getEventId()); }
        if (value.getPollId() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getPollId()); }
        if (value.getCanParticipate() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getCanParticipate()); }
        if (value.getResultCode() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getResultCode()); }
        if (value.getNotificationMsg() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getNotificationMsg()); }
        // This is a tri-state Boolean: null stays NULL, true becomes 1 and false becomes 0, so
        // Boolean.FALSE binds the long 0.
        final Integer _tmpIsAnyQuestionSkip = value.getAnyQuestionSkip() == null ? null : (value.getAnyQuestionSkip() ? 1 : 0);
        if (_tmpIsAnyQuestionSkip == null) { stmt.bindNull(15); } else { stmt.bindLong(15, _tmpIsAnyQuestionSkip); }
        final Integer _tmpUnlock = value.getUnlock() == null ? null : (value.getUnlock() ? 1 : 0);
        if (_tmpUnlock == null) { stmt.bindNull(16); } else { stmt.bindLong(16, _tmpUnlock); }
        // questionsToSubmit is stored as one converted string at position 17.
        final String _tmpQuestionsToSubmit = __converters.fromQuestionsItemList(value.getQuestionsToSubmit());
        if (_tmpQuestionsToSubmit == null) { stmt.bindNull(17); } else { stmt.bindString(17, _tmpQuestionsToSubmit); }
        if (value.getPollStatus() == null) { stmt.bindNull(18); } else { stmt.bindString(18, value.getPollStatus()); }
        if (value.getUniqueId() == null) { stmt.bindNull(19); } else { stmt.bindString(19, value.getUniqueId()); }
      }
    };
    // The delete is compiled once and reused across calls to deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Poll WHERE pollId = ?";
      }
    };
  }

  @Override
  public Poll getPollById(final String pollId) {
    final String _sql = "SELECT * FROM Poll WHERE pollId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pollId binds NULL, which never equals anything in SQL, so the lookup returns null.
    if (pollId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, pollId); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Poll _result;
      // If several rows share a pollId, only the first is returned; if none match, the result is
      // null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Poll(_cursor);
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
  public void insert(final Poll poll) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the poll and executes it. An exception skips
      // setTransactionSuccessful, so the insert rolls back.
      __insertionAdapterOfPoll.insert(poll);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Poll> pollList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every poll in the list goes in one transaction, so if any insert throws, all of them roll
      // back. An empty list changes nothing.
      __insertionAdapterOfPoll.insert(pollList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String pollId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. A null id binds NULL and deletes no row.
    if (pollId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, pollId); }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the compiled statement is free for the next caller even
      // when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Poll> getAllPolls() {
    final String _sql = "SELECT * FROM Poll";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<Poll> _result = new ArrayList<Poll>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row exactly once.
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Poll(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Each column is looked up by name rather than position, so the mapping holds for whatever
  // column order SELECT * returns; a missing column throws.
  private Poll __entityCursorConverter_Poll(Cursor cursor) {
    final int _cursorIndexOfStartPoll = CursorUtil.getColumnIndexOrThrow(cursor, "startPoll");
    final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "startDatetime");
    final int _cursorIndexOfPollCode = CursorUtil.getColumnIndexOrThrow(cursor, "pollCode");
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfQuestionData = CursorUtil.getColumnIndexOrThrow(cursor, "questionData");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
    final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfPollId = CursorUtil.getColumnIndexOrThrow(cursor, "pollId");
    final int _cursorIndexOfCanParticipate = CursorUtil.getColumnIndexOrThrow(cursor, "canParticipate");
    final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(cursor, "resultCode");
    final int _cursorIndexOfNotificationMsg = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMsg");
    final int _cursorIndexOfIsAnyQuestionSkip = CursorUtil.getColumnIndexOrThrow(cursor, "isAnyQuestionSkip");
    final int _cursorIndexOfUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "unlock");
    final int _cursorIndexOfQuestionsToSubmit = CursorUtil.getColumnIndexOrThrow(cursor, "questionsToSubmit");
    final int _cursorIndexOfPollStatus = CursorUtil.getColumnIndexOrThrow(cursor, "pollStatus");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
    final String _tmpStartPoll = cursor.isNull(_cursorIndexOfStartPoll) ? null : cursor.getString(_cursorIndexOfStartPoll);
    final String _tmpStartDatetime = cursor.isNull(_cursorIndexOfStartDatetime) ? null : cursor.getString(_cursorIndexOfStartDatetime);
    final String _tmpPollCode = cursor.isNull(_cursorIndexOfPollCode) ? null : cursor.getString(_cursorIndexOfPollCode);
    final String _tmpSessionId = cursor.isNull(_cursorIndexOfSessionId) ? null : cursor.getString(_cursorIndexOfSessionId);
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    // A NULL questionData column is handed to the converter as null.
    final List<QuestionDataItem> _tmpQuestionData = __converters.toQuestionDataItemList(cursor.isNull(_cursorIndexOfQuestionData) ? null : cursor.getString(_cursorIndexOfQuestionData));
    final String _tmpDuration = cursor.isNull(_cursorIndexOfDuration) ? null : cursor.getString(_cursorIndexOfDuration);
    final String _tmpStartTime = cursor.isNull(_cursorIndexOfStartTime) ? null : cursor.getString(_cursorIndexOfStartTime);
    final String _tmpAdId = cursor.isNull(_cursorIndexOfAdId) ? null : cursor.getString(_cursorIndexOfAdId);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpPollId = cursor.isNull(_cursorIndexOfPollId) ? null : cursor.getString(_cursorIndexOfPollId);
    final String _tmpCanParticipate = cursor.isNull(_cursorIndexOfCanParticipate) ? null : cursor.getString(_cursorIndexOfCanParticipate);
    final String _tmpResultCode = cursor.isNull(_cursorIndexOfResultCode) ? null : cursor.getString(_cursorIndexOfResultCode);
    final String _tmpNotificationMsg = cursor.isNull(_cursorIndexOfNotificationMsg) ? null : cursor.getString(_cursorIndexOfNotificationMsg);
    // The value is read as an Integer first so that a NULL column stays null instead of reading as
    // 0.
    final Integer _tmpIsAnyQuestionSkipInt = cursor.isNull(_cursorIndexOfIsAnyQuestionSkip) ? null : cursor.getInt(_cursorIndexOfIsAnyQuestionSkip);
    // Any nonzero value counts as true: a stored 1 gives TRUE and a stored 0 gives FALSE.
    final Boolean _tmpIsAnyQuestionSkip = _tmpIsAnyQuestionSkipInt == null ? null : _tmpIsAnyQuestionSkipInt != 0;
    // unlock follows the same 1, 0 or NULL reading as isAnyQuestionSkip.
    final Integer _tmpUnlockInt = cursor.isNull(_cursorIndexOfUnlock) ? null : cursor.getInt(_cursorIndexOfUnlock);
    final Boolean _tmpUnlock = _tmpUnlockInt == null ? null : _tmpUnlockInt != 0;
    // As with questionData, a NULL column becomes a null argument to toQuestionsItemList.
    final ArrayList<QuestionsItem> _tmpQuestionsToSubmit = __converters.toQuestionsItemList(cursor.isNull(_cursorIndexOfQuestionsToSubmit) ? null : cursor.getString(_cursorIndexOfQuestionsToSubmit));
    final String _tmpPollStatus = cursor.isNull(_cursorIndexOfPollStatus) ? null : cursor.getString(_cursorIndexOfPollStatus);
    final String _tmpUniqueId = cursor.isNull(_cursorIndexOfUniqueId) ? null : cursor.getString(_cursorIndexOfUniqueId);
    // Built with the no-arg constructor, then filled by setters, one for each column read above.
    final Poll _entity = new Poll();
    _entity.setStartPoll(_tmpStartPoll);
    _entity.setStartDatetime(_tmpStartDatetime);
    _entity.setPollCode(_tmpPollCode);
    _entity.setSessionId(_tmpSessionId);
    _entity.setTitle(_tmpTitle);
    _entity.setQuestionData(_tmpQuestionData);
    _entity.setDuration(_tmpDuration);
    _entity.setStartTime(_tmpStartTime);
    _entity.setAdId(_tmpAdId);
    _entity.setEventId(_tmpEventId);
    _entity.setPollId(_tmpPollId);
    _entity.setCanParticipate(_tmpCanParticipate);
    _entity.setResultCode(_tmpResultCode);
    _entity.setNotificationMsg(_tmpNotificationMsg);
    _entity.setAnyQuestionSkip(_tmpIsAnyQuestionSkip);
    _entity.setUnlock(_tmpUnlock);
    _entity.setQuestionsToSubmit(_tmpQuestionsToSubmit);
    _entity.setPollStatus(_tmpPollStatus);
    _entity.setUniqueId(_tmpUniqueId);
    return _entity;
  }

  // No provided converters are needed, because Converters is instantiated directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
