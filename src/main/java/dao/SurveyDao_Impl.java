/*
 * Implements SurveyDao on a RoomDatabase. Reads take a pooled query and map each cursor row to a
 * Survey through the private converter, which fills a new Survey by setters. The delete reuses one
 * shared prepared statement, and single and batch inserts share one insertion adapter that binds
 * eighteen columns. Every write runs in its own transaction. Question data, presenter and
 * questions to submit are kept as strings written and parsed by the Converters instance, and the
 * skip flag is kept as an integer.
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
import com.prinonor.ievent_remastered.models.PresentedBy;
import com.prinonor.ievent_remastered.models.QuestionDataItem;
import com.prinonor.ievent_remastered.models.QuestionsItem;
import com.prinonor.ievent_remastered.models.Survey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyDao_Impl implements SurveyDao {
  private final RoomDatabase __db;
  // Used in both directions: it turns question lists and the presenter into strings on insert, and
  // back into objects when rows are read.
  private final Converters __converters = new Converters();
  // Delete by surveyId, compiled once; every acquire is matched by a release after the transaction
  // ends.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;
  // Shared by insert and insertAll, so both write the same eighteen columns in the same order.
  private final EntityInsertionAdapter<Survey> __insertionAdapterOfSurvey;

  public SurveyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Survey WHERE surveyId = ?";
      }
    };
    this.__insertionAdapterOfSurvey = new EntityInsertionAdapter<Survey>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list, from startSurvey at 1 to uniqueId at 18. Adding
        // a column means changing this string, the bind method and the cursor converter together.
        return "INSERT OR REPLACE INTO `Survey` (`startSurvey`,`refId`,`surveyFormLogo`,`coverScreenContent`,`title`,`startType`,`surveyType`,`questionData`,`presentedBy`,`startTime`,`surveyId`,`eventId`,`resultCode`,`startDate`,`isAnyQuestionSkip`,`questionsToSubmit`,`surveyStatus`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Survey value) {
        if (value.getStartSurvey() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getStartSurvey()); }
        if (value.getRefId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getRefId()); }
        if (value.getSurveyFormLogo() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getSurveyFormLogo()); }
        if (value.getCoverScreenContent() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getCoverScreenContent()); }
        if (value.getTitle() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getTitle()); }
        if (value.getStartType() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getStartType()); }
        if (value.getSurveyType() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getSurveyType()); }
        // The question data list is stored as converter-produced text, and a null result binds
        // NULL.
        final String _tmpQuestionData = __converters.fromQuestionDataItemList(value.getQuestionData());
        if (_tmpQuestionData == null) { stmt.bindNull(8); } else { stmt.bindString(8, _tmpQuestionData); }
        // The presenter object is flattened in the same way into one string column.
        final String _tmpPresentedBy = __converters.fromPresentedBy(value.getPresentedBy());
        if (_tmpPresentedBy == null) { stmt.bindNull(9); } else { stmt.bindString(9, _tmpPresentedBy); }
        if (value.getStartTime() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getStartTime()); }
        if (value.getSurveyId() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getSurveyId()); }
        if (value.getEventId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getEventId()); }
        if (value.getResultCode() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getResultCode()); }
        if (value.getStartDate() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getStartDate()); }
        // The Boolean skip flag is stored in three states: true binds 1, false binds 0, and null
        // binds NULL.
        final Integer _tmpIsAnyQuestionSkip = value.getAnyQuestionSkip() == null ? null : (value.getAnyQuestionSkip() ? 1 : 0);
        if (_tmpIsAnyQuestionSkip == null) { stmt.bindNull(15); } else { stmt.bindLong(15, _tmpIsAnyQuestionSkip); }
        // The questions to submit are stored as converted text in column 16.
        final String _tmpQuestionsToSubmit = __converters.fromQuestionsItemList(value.getQuestionsToSubmit());
        if (_tmpQuestionsToSubmit == null) { stmt.bindNull(16); } else { stmt.bindString(16, _tmpQuestionsToSubmit); }
        if (value.getSurveyStatus() == null) { stmt.bindNull(17); } else { stmt.bindString(17, value.getSurveyStatus()); }
        if (value.getUniqueId() == null) { stmt.bindNull(18); } else { stmt.bindString(18, value.getUniqueId()); }
      }
    };
  }

  @Override
  public List<Survey> getAllSurveys() {
    final String _sql = "SELECT * FROM Survey";
    // There are no arguments to bind, so the pooled query has zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every Survey row is returned in a list presized to the row count; an empty table gives an
      // empty list, not null.
      final List<Survey> _result = new ArrayList<Survey>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Survey(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String surveyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null surveyId binds NULL, and surveyId = NULL matches no row, so nothing is deleted.
    if (surveyId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, surveyId); }
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned, so an unknown id is silently a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction before releasing keeps the shared statement held until the delete
      // is committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Survey getSurveyById(final String surveyId) {
    final String _sql = "SELECT * FROM Survey WHERE surveyId = ?";
    // One bind slot is used for the surveyId, and the query goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (surveyId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, surveyId); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Survey _result;
      // Only the first matching row is read. With no match the method returns null, and a null
      // surveyId also yields null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Survey(_cursor);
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
  public void insert(final Survey survey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces a stored survey that clashes on a unique key; the transaction rolls back if
      // binding or the write throws.
      __insertionAdapterOfSurvey.insert(survey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Survey> surveyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch shares one transaction, so either every survey in the list is written or, on an
      // exception, none is.
      __insertionAdapterOfSurvey.insert(surveyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps the current cursor row to a Survey, looking up all eighteen column indices by name on
  // each call; a missing column throws.
  private Survey __entityCursorConverter_Survey(Cursor cursor) {
    final int _cursorIndexOfStartSurvey = CursorUtil.getColumnIndexOrThrow(cursor, "startSurvey");
    final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(cursor, "refId");
    final int _cursorIndexOfSurveyFormLogo = CursorUtil.getColumnIndexOrThrow(cursor, "surveyFormLogo");
    final int _cursorIndexOfCoverScreenContent = CursorUtil.getColumnIndexOrThrow(cursor, "coverScreenContent");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(cursor, "startType");
    final int _cursorIndexOfSurveyType = CursorUtil.getColumnIndexOrThrow(cursor, "surveyType");
    final int _cursorIndexOfQuestionData = CursorUtil.getColumnIndexOrThrow(cursor, "questionData");
    final int _cursorIndexOfPresentedBy = CursorUtil.getColumnIndexOrThrow(cursor, "presentedBy");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
    final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(cursor, "surveyId");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(cursor, "resultCode");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
    final int _cursorIndexOfIsAnyQuestionSkip = CursorUtil.getColumnIndexOrThrow(cursor, "isAnyQuestionSkip");
    final int _cursorIndexOfQuestionsToSubmit = CursorUtil.getColumnIndexOrThrow(cursor, "questionsToSubmit");
    final int _cursorIndexOfSurveyStatus = CursorUtil.getColumnIndexOrThrow(cursor, "surveyStatus");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
    final String _tmpStartSurvey = cursor.isNull(_cursorIndexOfStartSurvey) ? null : cursor.getString(_cursorIndexOfStartSurvey);
    final String _tmpRefId = cursor.isNull(_cursorIndexOfRefId) ? null : cursor.getString(_cursorIndexOfRefId);
    final String _tmpSurveyFormLogo = cursor.isNull(_cursorIndexOfSurveyFormLogo) ? null : cursor.getString(_cursorIndexOfSurveyFormLogo);
    final String _tmpCoverScreenContent = cursor.isNull(_cursorIndexOfCoverScreenContent) ? null : cursor.getString(_cursorIndexOfCoverScreenContent);
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final String _tmpStartType = cursor.isNull(_cursorIndexOfStartType) ? null : cursor.getString(_cursorIndexOfStartType);
    final String _tmpSurveyType = cursor.isNull(_cursorIndexOfSurveyType) ? null : cursor.getString(_cursorIndexOfSurveyType);
    // Text from a NULL column reaches the converter as null; the same holds for the presenter and
    // the questions to submit.
    final List<QuestionDataItem> _tmpQuestionData = __converters.toQuestionDataItemList(cursor.isNull(_cursorIndexOfQuestionData) ? null : cursor.getString(_cursorIndexOfQuestionData));
    final PresentedBy _tmpPresentedBy = __converters.toPresentedBy(cursor.isNull(_cursorIndexOfPresentedBy) ? null : cursor.getString(_cursorIndexOfPresentedBy));
    final String _tmpStartTime = cursor.isNull(_cursorIndexOfStartTime) ? null : cursor.getString(_cursorIndexOfStartTime);
    final String _tmpSurveyId = cursor.isNull(_cursorIndexOfSurveyId) ? null : cursor.getString(_cursorIndexOfSurveyId);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpResultCode = cursor.isNull(_cursorIndexOfResultCode) ? null : cursor.getString(_cursorIndexOfResultCode);
    final String _tmpStartDate = cursor.isNull(_cursorIndexOfStartDate) ? null : cursor.getString(_cursorIndexOfStartDate);
    // Reads the stored flag as an int and maps it back: 0 gives false, 1 or any other nonzero
    // value gives true, and NULL gives null.
    final Integer _tmpIsAnyQuestionSkipInt = cursor.isNull(_cursorIndexOfIsAnyQuestionSkip) ? null : cursor.getInt(_cursorIndexOfIsAnyQuestionSkip);
    final Boolean _tmpIsAnyQuestionSkip = _tmpIsAnyQuestionSkipInt == null ? null : _tmpIsAnyQuestionSkipInt != 0;
    // Unlike question data, this column comes back as an ArrayList, matching the converter's
    // return type.
    final ArrayList<QuestionsItem> _tmpQuestionsToSubmit = __converters.toQuestionsItemList(cursor.isNull(_cursorIndexOfQuestionsToSubmit) ? null : cursor.getString(_cursorIndexOfQuestionsToSubmit));
    final String _tmpSurveyStatus = cursor.isNull(_cursorIndexOfSurveyStatus) ? null : cursor.getString(_cursorIndexOfSurveyStatus);
    final String _tmpUniqueId = cursor.isNull(_cursorIndexOfUniqueId) ? null : cursor.getString(_cursorIndexOfUniqueId);
    // Unlike Speakers, a Survey is built empty and then filled by setters, one per column.
    final Survey _entity = new Survey();
    _entity.setStartSurvey(_tmpStartSurvey);
    _entity.setRefId(_tmpRefId);
    _entity.setSurveyFormLogo(_tmpSurveyFormLogo);
    _entity.setCoverScreenContent(_tmpCoverScreenContent);
    _entity.setTitle(_tmpTitle);
    _entity.setStartType(_tmpStartType);
    _entity.setSurveyType(_tmpSurveyType);
    _entity.setQuestionData(_tmpQuestionData);
    _entity.setPresentedBy(_tmpPresentedBy);
    _entity.setStartTime(_tmpStartTime);
    _entity.setSurveyId(_tmpSurveyId);
    _entity.setEventId(_tmpEventId);
    _entity.setResultCode(_tmpResultCode);
    _entity.setStartDate(_tmpStartDate);
    _entity.setAnyQuestionSkip(_tmpIsAnyQuestionSkip);
    _entity.setQuestionsToSubmit(_tmpQuestionsToSubmit);
    _entity.setSurveyStatus(_tmpSurveyStatus);
    _entity.setUniqueId(_tmpUniqueId);
    return _entity;
  }

  // Reports no extra converter classes for Room to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
