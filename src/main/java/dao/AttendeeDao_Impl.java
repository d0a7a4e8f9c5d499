/*
 * Implements AttendeeDao on a RoomDatabase for a 28-column Attendee table. The constructor
 * prepares a reusable DELETE statement and an INSERT OR REPLACE adapter. deleteAll and insertAll
 * each open their own transaction, so calling one after the other, with no outer transaction,
 * commits in two separate steps. getAll and getById run pooled queries and turn each returned row
 * into an Attendee through one private cursor converter. Five columns are ints bound and read
 * without NULL checks; the rest are nullable strings.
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
import com.prinonor.ievent_remastered.models.Attendee;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendeeDao_Impl implements AttendeeDao {
  private final RoomDatabase __db;
  // Compiled DELETE shared across deleteAll calls; it must be acquired before use and released
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  // Adapter that binds each Attendee into the prepared INSERT OR REPLACE; insertAll is its only
  // caller here.
  private final EntityInsertionAdapter<Attendee> __insertionAdapterOfAttendee;

  public AttendeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Attendee";
      }
    };
    this.__insertionAdapterOfAttendee = new EntityInsertionAdapter<Attendee>(__db) {
      @Override
      public String createQuery() {
        // Twenty-eight columns and twenty-eight placeholders; bind fills them by position, so this
        // list and bind must change together.
        return "INSERT OR REPLACE INTO `Attendee` (`country`,`pictureUrl`,`city`,`description`,`android`,`recoverCode`,`attendeeId`,`state`,`udid`,`firstName`,`headline`,`email`,`zip`,`lastUpdated`,`address`,`companyId`,`linkedinId`,`lastName`,`verified`,`pushNotification`,`dateAdded`,`eventId`,`accountId`,`phone`,`companyName`,`name`,`companyImage`,`imageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attendee value) {
        if (value.getCountry() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getCountry()); }
        if (value.getPictureUrl() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getPictureUrl()); }
        if (value.getCity() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getCity()); }
        if (value.getDescription() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDescription()); }
        // android, attendeeId, companyId, eventId and accountId are bound with bindLong and no
        // null check, matching the plain ints the cursor converter reads back.
        stmt.bindLong(5, value.getAndroid());
        if (value.getRecoverCode() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getRecoverCode()); }
        stmt.bindLong(7, value.getAttendeeId());
        if (value.getState() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getState()); }
        if (value.getUdid() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getUdid()); }
        if (value.getFirstName() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getFirstName()); }
        if (value.getHeadline() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getHeadline()); }
        if (value.getEmail() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getEmail()); }
        if (value.getZip() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getZip()); }
        if (value.getLastUpdated() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getLastUpdated()); }
        if (value.getAddress() == null) { stmt.bindNull(15); } else { stmt.bindString(15, value.getAddress()); }
        stmt.bindLong(16, value.getCompanyId());
        if (value.getLinkedinId() == null) { stmt.bindNull(17); } else { stmt.bindString(17, value.getLinkedinId()); }
        if (value.getLastName() == null) { stmt.bindNull(18); } else { stmt.bindString(18, value.getLastName()); }
        if (value.getVerified() == null) { stmt.bindNull(19); } else { stmt.bindString(19, value.getVerified()); }
        if (value.getPushNotification() == null) { stmt.bindNull(20); } else { stmt.bindString(20, value.getPushNotification()); }
        if (value.getDateAdded() == null) { stmt.bindNull(21); } else { stmt.bindString(21, value.getDateAdded()); }
        stmt.bindLong(22, value.getEventId());
        stmt.bindLong(23, value.getAccountId());
        if (value.getPhone() == null) { stmt.bindNull(24); } else { stmt.bindString(24, value.getPhone()); }
        if (value.getCompanyName() == null) { stmt.bindNull(25); } else { stmt.bindString(25, value.getCompanyName()); }
        if (value.getName() == null) { stmt.bindNull(26); } else { stmt.bindString(26, value.getName()); }
        if (value.getCompanyImage() == null) { stmt.bindNull(27); } else { stmt.bindString(27, value.getCompanyImage()); }
        if (value.getImageName() == null) { stmt.bindNull(28); } else { stmt.bindString(28, value.getImageName()); }
      }
    };
  }

  @Override
  public List<Attendee> getAll() {
    final String _sql = "SELECT * FROM Attendee";
    // No argument slots, as the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from getCount so the list doesn't need to grow while filling.
      final List<Attendee> _result = new ArrayList<Attendee>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, and
      // zero rows means no iteration.
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Attendee(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Attendee getById(final String id) {
    final String _sql = "SELECT * FROM Attendee WHERE attendeeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, id); }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Attendee _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Attendee(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // Runs before the statement is acquired, so if it throws there is nothing to release.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; the finally block hands it back after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an already empty table it changes nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits when setTransactionSuccessful was reached and rolls back otherwise, before the
      // statement is released.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<Attendee> attendeeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, setTransactionSuccessful
      // is skipped and none of the list is kept. Rows that conflict on a key replace the stored
      // ones, and an empty list writes nothing.
      __insertionAdapterOfAttendee.insert(attendeeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps the cursor's current row to an Attendee; getAll calls it once per row and getById once.
  // Column indexes are resolved by name on every call, so the SELECT * column order doesn't matter
  // and a missing column throws.
  private Attendee __entityCursorConverter_Attendee(Cursor cursor) {
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
    final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfAndroid = CursorUtil.getColumnIndexOrThrow(cursor, "android");
    final int _cursorIndexOfRecoverCode = CursorUtil.getColumnIndexOrThrow(cursor, "recoverCode");
    final int _cursorIndexOfAttendeeId = CursorUtil.getColumnIndexOrThrow(cursor, "attendeeId");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
    final int _cursorIndexOfUdid = CursorUtil.getColumnIndexOrThrow(cursor, "udid");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(cursor, "zip");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
    final int _cursorIndexOfLinkedinId = CursorUtil.getColumnIndexOrThrow(cursor, "linkedinId");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(cursor, "verified");
    final int _cursorIndexOfPushNotification = CursorUtil.getColumnIndexOrThrow(cursor, "pushNotification");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "dateAdded");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(cursor, "companyName");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfCompanyImage = CursorUtil.getColumnIndexOrThrow(cursor, "companyImage");
    final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(cursor, "imageName");
    final String _tmpCountry = cursor.isNull(_cursorIndexOfCountry) ? null : cursor.getString(_cursorIndexOfCountry);
    final String _tmpPictureUrl = cursor.isNull(_cursorIndexOfPictureUrl) ? null : cursor.getString(_cursorIndexOfPictureUrl);
    final String _tmpCity = cursor.isNull(_cursorIndexOfCity) ? null : cursor.getString(_cursorIndexOfCity);
    final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
    // Numeric columns are read with getInt and no NULL check, unlike the string columns, where
    // NULL becomes null.
    final int _tmpAndroid = cursor.getInt(_cursorIndexOfAndroid);
    final String _tmpRecoverCode = cursor.isNull(_cursorIndexOfRecoverCode) ? null : cursor.getString(_cursorIndexOfRecoverCode);
    final int _tmpAttendeeId = cursor.getInt(_cursorIndexOfAttendeeId);
    final String _tmpState = cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState);
    final String _tmpUdid = cursor.isNull(_cursorIndexOfUdid) ? null : cursor.getString(_cursorIndexOfUdid);
    final String _tmpFirstName = cursor.isNull(_cursorIndexOfFirstName) ? null : cursor.getString(_cursorIndexOfFirstName);
    final String _tmpHeadline = cursor.isNull(_cursorIndexOfHeadline) ? null : cursor.getString(_cursorIndexOfHeadline);
    final String _tmpEmail = cursor.isNull(_cursorIndexOfEmail) ? null : cursor.getString(_cursorIndexOfEmail);
    final String _tmpZip = cursor.isNull(_cursorIndexOfZip) ? null : cursor.getString(_cursorIndexOfZip);
    final String _tmpLastUpdated = cursor.isNull(_cursorIndexOfLastUpdated) ? null : cursor.getString(_cursorIndexOfLastUpdated);
    final String _tmpAddress = cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress);
    final int _tmpCompanyId = cursor.getInt(_cursorIndexOfCompanyId);
    final String _tmpLinkedinId = cursor.isNull(_cursorIndexOfLinkedinId) ? null : cursor.getString(_cursorIndexOfLinkedinId);
    final String _tmpLastName = cursor.isNull(_cursorIndexOfLastName) ? null : cursor.getString(_cursorIndexOfLastName);
    final String _tmpVerified = cursor.isNull(_cursorIndexOfVerified) ? null : cursor.getString(_cursorIndexOfVerified);
    final String _tmpPushNotification = cursor.isNull(_cursorIndexOfPushNotification) ? null : cursor.getString(_cursorIndexOfPushNotification);
    final String _tmpDateAdded = cursor.isNull(_cursorIndexOfDateAdded) ? null : cursor.getString(_cursorIndexOfDateAdded);
    final int _tmpEventId = cursor.getInt(_cursorIndexOfEventId);
    final int _tmpAccountId = cursor.getInt(_cursorIndexOfAccountId);
    final String _tmpPhone = cursor.isNull(_cursorIndexOfPhone) ? null : cursor.getString(_cursorIndexOfPhone);
    final String _tmpCompanyName = cursor.isNull(_cursorIndexOfCompanyName) ? null : cursor.getString(_cursorIndexOfCompanyName);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpCompanyImage = cursor.isNull(_cursorIndexOfCompanyImage) ? null : cursor.getString(_cursorIndexOfCompanyImage);
    final String _tmpImageName = cursor.isNull(_cursorIndexOfImageName) ? null : cursor.getString(_cursorIndexOfImageName);
    // Arguments are positional in the same order as the insert's column list; the constructor's
    // parameter order must stay in step with both.
    return new Attendee(_tmpCountry, _tmpPictureUrl, _tmpCity, _tmpDescription, _tmpAndroid, _tmpRecoverCode, _tmpAttendeeId, _tmpState, _tmpUdid, _tmpFirstName, _tmpHeadline, _tmpEmail, _tmpZip, _tmpLastUpdated, _tmpAddress, _tmpCompanyId, _tmpLinkedinId, _tmpLastName, _tmpVerified, _tmpPushNotification, _tmpDateAdded, _tmpEventId, _tmpAccountId, _tmpPhone, _tmpCompanyName, _tmpName, _tmpCompanyImage, _tmpImageName);
  }

  // Empty list: every column is a string or an int, so this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
