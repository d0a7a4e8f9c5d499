/*
 * Backs LocationDao with Room. getLocation maps the first LocationItem row, deleteAll empties the
 * table with a reusable compiled DELETE, and insert writes the image, pins and location id with
 * INSERT OR REPLACE. The pins list travels as one string through Converters in both directions.
 * Each write runs in its own transaction, and the pooled objects are released in finally blocks so
 * a thrown exception does not leak them.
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
import com.prinonor.ievent_remastered.models.LocationItem;
import com.prinonor.ievent_remastered.models.PinsItem;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  // Compiled once and shared, so every acquire must be paired with a release around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final EntityInsertionAdapter<LocationItem> __insertionAdapterOfLocationItem;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LocationItem";
      }
    };
    this.__insertionAdapterOfLocationItem = new EntityInsertionAdapter<LocationItem>(__db) {
      @Override
      public String createQuery() {
        // The bound positions are 1 for image, 2 for pins as a converted string, and 3 for
        // locationId.
        return "INSERT OR REPLACE INTO `LocationItem` (`image`,`pins`,`locationId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationItem value) {
        if (value.getImage() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getImage()); }
        // The pins list becomes one string, and a null result is stored as SQL NULL.
        final String _tmpPins = __converters.fromPinsItemList(value.getPins());
        if (_tmpPins == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmpPins); }
        if (value.getLocationId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getLocationId()); }
      }
    };
  }

  @Override
  public LocationItem getLocation() {
    final String _sql = "SELECT * FROM LocationItem LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LocationItem _result;
      // An empty table gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_LocationItem(_cursor);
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins and returned after it ends, so it is
    // released even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This marks the delete for commit. An exception skips it, so endTransaction rolls the
      // delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final LocationItem locationItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // deleteAll and insert each open their own transaction, so calling one after the other is
      // not atomic.
      __insertionAdapterOfLocationItem.insert(locationItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private LocationItem __entityCursorConverter_LocationItem(Cursor cursor) {
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
    final int _cursorIndexOfPins = CursorUtil.getColumnIndexOrThrow(cursor, "pins");
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "locationId");
    final String _tmpImage = cursor.isNull(_cursorIndexOfImage) ? null : cursor.getString(_cursorIndexOfImage);
    // toPinsItemList gets null for a NULL pins column.
    final List<PinsItem> _tmpPins = __converters.toPinsItemList(cursor.isNull(_cursorIndexOfPins) ? null : cursor.getString(_cursorIndexOfPins));
    final String _tmpLocationId = cursor.isNull(_cursorIndexOfLocationId) ? null : cursor.getString(_cursorIndexOfLocationId);
    return new LocationItem(_tmpImage, _tmpPins, _tmpLocationId);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
