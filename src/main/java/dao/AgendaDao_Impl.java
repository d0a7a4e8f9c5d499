/*
 * Room implementation of AgendaDao over two tables. In Agenda, the sessions list is stored as one
 * serialized text column. In AgendaSessionsItem, the speakers, pdfUrl and map lists are serialized
 * the same way, through a shared Converters instance. Inserts use INSERT OR REPLACE adapters, and
 * the fixed deletes use shared prepared statements, all built once in the constructor. The two IN
 * queries build their SQL on every call, because the placeholder count depends on the list size.
 * Reads map each row by column name and rebuild the lists through the matching to converter, so
 * each from and to pair must round-trip.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.database.Converters;
import com.prinonor.ievent_remastered.models.Agenda;
import com.prinonor.ievent_remastered.models.AgendaSessionsItem;
import com.prinonor.ievent_remastered.models.PinsItem;
import com.prinonor.ievent_remastered.models.SpeakersItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgendaDao_Impl implements AgendaDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  // Adapters and shared statements are created once per DAO and reused across calls. A shared
  // statement hands out its compiled statement through acquire, and each acquire must be paired
  // with a release.
  private final EntityInsertionAdapter<Agenda> __insertionAdapterOfAgenda;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAgendas;
  private final EntityInsertionAdapter<AgendaSessionsItem> __insertionAdapterOfAgendaSessionsItem;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;

  public AgendaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgenda = new EntityInsertionAdapter<Agenda>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an agendaId of 0, leaving the key for the database
        // to assign. Any other value, such as 5, is written as given and replaces a row that
        // already holds it.
        return "INSERT OR REPLACE INTO `Agenda` (`sessions`,`typeId`,`name`,`agendaId`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Agenda value) {
        final String _tmpSessions = __converters.fromAgendaSessionsItemList(value.getSessions());
        if (_tmpSessions == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpSessions); }
        // typeId is a nullable Integer bound as a long; NULL comes back as null in
        // __entityCursorConverter_Agenda.
        if (value.getTypeId() == null) { stmt.bindNull(2); } else { stmt.bindLong(2, value.getTypeId()); }
        if (value.getName() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getName()); }
        // agendaId is a primitive int, so it binds directly with no null branch.
        stmt.bindLong(4, value.getAgendaId());
      }
    };
    this.__preparedStmtOfDeleteAllAgendas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Agenda";
      }
    };
    this.__insertionAdapterOfAgendaSessionsItem = new EntityInsertionAdapter<AgendaSessionsItem>(__db) {
      @Override
      public String createQuery() {
        // The eleven columns appear in this order, and the bind indexes 1 to 11 below follow it,
        // with speakers at 1 and dateFrom at 11.
        return "INSERT OR REPLACE INTO `AgendaSessionsItem` (`speakers`,`name`,`icon`,`sessionId`,`sessionTypeId`,`description`,`pdfUrl`,`dateTo`,`type`,`map`,`dateFrom`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgendaSessionsItem value) {
        final String _tmpSpeakers = __converters.fromSpeakersItemList(value.getSpeakers());
        if (_tmpSpeakers == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpSpeakers); }
        if (value.getName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getName()); }
        if (value.getIcon() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getIcon()); }
        stmt.bindLong(4, value.getSessionId());
        if (value.getSessionTypeId() == null) { stmt.bindNull(5); } else { stmt.bindLong(5, value.getSessionTypeId()); }
        if (value.getDescription() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getDescription()); }
        // pdfUrl is a list of strings, stored as one text column through fromStringList and read
        // back with toStringList.
        final String _tmpPdfUrl = __converters.fromStringList(value.getPdfUrl());
        if (_tmpPdfUrl == null) { stmt.bindNull(7); } else { stmt.bindString(7, _tmpPdfUrl); }
        if (value.getDateTo() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getDateTo()); }
        if (value.getType() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getType()); }
        final String _tmpMap = __converters.fromPinsItemList(value.getMap());
        if (_tmpMap == null) { stmt.bindNull(10); } else { stmt.bindString(10, _tmpMap); }
        if (value.getDateFrom() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getDateFrom()); }
      }
    };
    this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AgendaSessionsItem";
      }
    };
  }

  @Override
  public List<Agenda> getAgendas() {
    final String _sql = "SELECT * FROM Agenda";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; an empty table returns an empty list, not null.
      final List<Agenda> _result = new ArrayList<Agenda>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Agenda(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAgendas(final List<Agenda> agendaList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every Agenda in the list is written in this one transaction, so a failure on any row rolls
      // back the whole batch.
      __insertionAdapterOfAgenda.insert(agendaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAgendas() {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is taken before the transaction and handed back in finally after the
    // transaction ends, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAgendas.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAgendas.release(_stmt);
    }
  }

  @Override
  public AgendaSessionsItem getSession(final String sessionId) {
    final String _sql = "SELECT * FROM AgendaSessionsItem WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the result is null.
    if (sessionId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, sessionId); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AgendaSessionsItem _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AgendaSessionsItem(_cursor);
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
  public List<AgendaSessionsItem> getSessions(final List<String> sessionIds) {
    // The IN list gets one placeholder per id, so the SQL text varies with the list size; for ids
    // "3" and "7" it reads IN (?,?). An empty list produces IN (), which SQLite accepts and which
    // matches nothing, so the result is an empty list. A very long list can exceed SQLite's limit
    // on bound parameters.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM AgendaSessionsItem WHERE sessionId IN (");
    final int _inputSize = sessionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      // A null id binds NULL, which IN never matches.
      if (_item == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _item); }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AgendaSessionsItem> _result = new ArrayList<AgendaSessionsItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_AgendaSessionsItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSession(final AgendaSessionsItem agendaSessionsItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgendaSessionsItem.insert(agendaSessionsItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSessions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSessions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSessions.release(_stmt);
    }
  }

  // Keeps only the listed sessions: with stored ids 1, 2 and 3 and a list holding "2", rows 1 and
  // 3 are deleted. An empty list yields NOT IN (), which is true for every row, so all sessions
  // are deleted.
  @Override
  public void deleteSessions(final List<String> sessionIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AgendaSessionsItem WHERE sessionId NOT IN (");
    final int _inputSize = sessionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    __db.assertNotSuspendingTransaction();
    // Compiled afresh on every call instead of using a shared statement, because the SQL text
    // depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      // A null in the list changes the outcome. For every row not otherwise listed, NOT IN then
      // evaluates to NULL rather than true, so no row is deleted at all.
      if (_item == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, _item); }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private Agenda __entityCursorConverter_Agenda(Cursor cursor) {
    final int _cursorIndexOfSessions = CursorUtil.getColumnIndexOrThrow(cursor, "sessions");
    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(cursor, "agendaId");
    // A NULL sessions column is passed to toAgendaSessionsItemList as null rather than as empty
    // text.
    final List<AgendaSessionsItem> _tmpSessions = __converters.toAgendaSessionsItemList(cursor.isNull(_cursorIndexOfSessions) ? null : cursor.getString(_cursorIndexOfSessions));
    final Integer _tmpTypeId = cursor.isNull(_cursorIndexOfTypeId) ? null : cursor.getInt(_cursorIndexOfTypeId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Read without a null check, because the field is a primitive int.
    final int _tmpAgendaId = cursor.getInt(_cursorIndexOfAgendaId);
    return new Agenda(_tmpSessions, _tmpTypeId, _tmpName, _tmpAgendaId);
  }

  private AgendaSessionsItem __entityCursorConverter_AgendaSessionsItem(Cursor cursor) {
    final int _cursorIndexOfSpeakers = CursorUtil.getColumnIndexOrThrow(cursor, "speakers");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
    final int _cursorIndexOfSessionTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "sessionTypeId");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pdfUrl");
    final int _cursorIndexOfDateTo = CursorUtil.getColumnIndexOrThrow(cursor, "dateTo");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(cursor, "map");
    final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(cursor, "dateFrom");
    final List<SpeakersItem> _tmpSpeakers = __converters.toSpeakersItemList(cursor.isNull(_cursorIndexOfSpeakers) ? null : cursor.getString(_cursorIndexOfSpeakers));
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpIcon = cursor.isNull(_cursorIndexOfIcon) ? null : cursor.getString(_cursorIndexOfIcon);
    // sessionId is likewise a primitive int, read without a null check.
    final int _tmpSessionId = cursor.getInt(_cursorIndexOfSessionId);
    final Integer _tmpSessionTypeId = cursor.isNull(_cursorIndexOfSessionTypeId) ? null : cursor.getInt(_cursorIndexOfSessionTypeId);
    final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
    final List<String> _tmpPdfUrl = __converters.toStringList(cursor.isNull(_cursorIndexOfPdfUrl) ? null : cursor.getString(_cursorIndexOfPdfUrl));
    final String _tmpDateTo = cursor.isNull(_cursorIndexOfDateTo) ? null : cursor.getString(_cursorIndexOfDateTo);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final List<PinsItem> _tmpMap = __converters.toPinsItemList(cursor.isNull(_cursorIndexOfMap) ? null : cursor.getString(_cursorIndexOfMap));
    final String _tmpDateFrom = cursor.isNull(_cursorIndexOfDateFrom) ? null : cursor.getString(_cursorIndexOfDateFrom);
    // The constructor arguments must follow AgendaSessionsItem's declared order, from speakers
    // first to dateFrom last.
    return new AgendaSessionsItem(_tmpSpeakers, _tmpName, _tmpIcon, _tmpSessionId, _tmpSessionTypeId, _tmpDescription, _tmpPdfUrl, _tmpDateTo, _tmpType, _tmpMap, _tmpDateFrom);
  }

  // Returns an empty list; this DAO lists no required converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
