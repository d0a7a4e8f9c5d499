/*
 * Implements UserProfileDao over a RoomDatabase, with an insert path and a read path that must
 * agree on the nine UserProfile columns. Writes go through an insertion adapter inside a
 * transaction. A Converters instance owned by this class turns the two name fields and the profile
 * picture into strings on insert, and the same instance turns them back into objects when a row is
 * read. getUser and getUserProfile run the identical query and share the private cursor converter,
 * so they return equal content for the same table state.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.prinonor.ievent_remastered.database.Converters;
import com.prinonor.ievent_remastered.models.LocalizedName;
import com.prinonor.ievent_remastered.models.ProfilePicture;
import com.prinonor.ievent_remastered.models.UserProfile;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDao_Impl implements UserProfileDao {
  private final RoomDatabase __db;
  // The single Converters instance flattens LocalizedName and ProfilePicture into text on insert
  // and rebuilds them on read, so the two directions stay paired.
  private final Converters __converters = new Converters();
  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indices below, from 1 for localizedLastName to 9 for
        // attendeeId. Moving a column means renumbering every bind.
        return "INSERT OR REPLACE INTO `UserProfile` (`localizedLastName`,`lastName`,`firstName`,`profilePicture`,`id`,`email`,`localizedFirstName`,`attendeeStatus`,`attendeeId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        if (value.getLocalizedLastName() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getLocalizedLastName()); }
        // Conversion happens before the null check, so NULL is bound whenever the converter
        // returns null, whatever the field held.
        final String _tmpLastName = __converters.fromLocalizedName(value.getLastName());
        if (_tmpLastName == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmpLastName); }
        final String _tmpFirstName = __converters.fromLocalizedName(value.getFirstName());
        if (_tmpFirstName == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmpFirstName); }
        final String _tmpProfilePicture = __converters.fromProfilePicture(value.getProfilePicture());
        if (_tmpProfilePicture == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmpProfilePicture); }
        if (value.getId() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getId()); }
        if (value.getEmail() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getEmail()); }
        if (value.getLocalizedFirstName() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getLocalizedFirstName()); }
        if (value.getAttendeeStatus() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getAttendeeStatus()); }
        // attendeeId is a primitive int, so it is always bound as a number, widened to long: 42 is
        // stored as 42.
        stmt.bindLong(9, value.getAttendeeId());
      }
    };
  }

  @Override
  public UserProfile getUser() {
    // Without ORDER BY, LIMIT 1 leaves SQLite to choose the row when more than one profile is
    // stored. With no rows, the method returns null.
    final String _sql = "SELECT * FROM UserProfile LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserProfile _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_UserProfile(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same query, mapping and null-on-empty result as getUser. Each call acquires and releases its
  // own pooled statement.
  @Override
  public UserProfile getUserProfile() {
    final String _sql = "SELECT * FROM UserProfile LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserProfile _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_UserProfile(_cursor);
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
  public void insert(final UserProfile userProfile) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProfile.insert(userProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private UserProfile __entityCursorConverter_UserProfile(Cursor cursor) {
    // Columns are looked up by name, not position, so SELECT * may return them in any order. A
    // missing column throws here, before any object is built.
    final int _cursorIndexOfLocalizedLastName = CursorUtil.getColumnIndexOrThrow(cursor, "localizedLastName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(cursor, "profilePicture");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfLocalizedFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "localizedFirstName");
    final int _cursorIndexOfAttendeeStatus = CursorUtil.getColumnIndexOrThrow(cursor, "attendeeStatus");
    final int _cursorIndexOfAttendeeId = CursorUtil.getColumnIndexOrThrow(cursor, "attendeeId");
    final String _tmpLocalizedLastName = cursor.isNull(_cursorIndexOfLocalizedLastName) ? null : cursor.getString(_cursorIndexOfLocalizedLastName);
    // The converter receives null for a NULL column, so Converters decides what a missing name
    // becomes.
    final LocalizedName _tmpLastName = __converters.toLocalizedName(cursor.isNull(_cursorIndexOfLastName) ? null : cursor.getString(_cursorIndexOfLastName));
    final LocalizedName _tmpFirstName = __converters.toLocalizedName(cursor.isNull(_cursorIndexOfFirstName) ? null : cursor.getString(_cursorIndexOfFirstName));
    final ProfilePicture _tmpProfilePicture = __converters.toProfilePicture(cursor.isNull(_cursorIndexOfProfilePicture) ? null : cursor.getString(_cursorIndexOfProfilePicture));
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpEmail = cursor.isNull(_cursorIndexOfEmail) ? null : cursor.getString(_cursorIndexOfEmail);
    final String _tmpLocalizedFirstName = cursor.isNull(_cursorIndexOfLocalizedFirstName) ? null : cursor.getString(_cursorIndexOfLocalizedFirstName);
    final String _tmpAttendeeStatus = cursor.isNull(_cursorIndexOfAttendeeStatus) ? null : cursor.getString(_cursorIndexOfAttendeeStatus);
    final int _tmpAttendeeId = cursor.getInt(_cursorIndexOfAttendeeId);
    // The profile is built with a no-argument constructor and setters, unlike SurveyStarted and
    // Welcome, so each column needs a matching setter.
    final UserProfile _entity = new UserProfile();
    _entity.setLocalizedLastName(_tmpLocalizedLastName);
    _entity.setLastName(_tmpLastName);
    _entity.setFirstName(_tmpFirstName);
    _entity.setProfilePicture(_tmpProfilePicture);
    _entity.setId(_tmpId);
    _entity.setEmail(_tmpEmail);
    _entity.setLocalizedFirstName(_tmpLocalizedFirstName);
    _entity.setAttendeeStatus(_tmpAttendeeStatus);
    _entity.setAttendeeId(_tmpAttendeeId);
    return _entity;
  }

  // Reports no converter classes for Room to provide. The Converters used here is created by this
  // class in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
