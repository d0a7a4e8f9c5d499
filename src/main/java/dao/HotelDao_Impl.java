/*
 * Stores and loads a HotelInfoResponse through Room. insert turns the Hotel object into a string
 * with Converters and writes it with the event id. query reads the first row back into a new
 * object through its setters. Each insert runs in its own transaction, and query returns null on
 * an empty table.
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
import com.prinonor.ievent_remastered.models.Hotel;
import com.prinonor.ievent_remastered.models.HotelInfoResponse;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HotelDao_Impl implements HotelDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  private final EntityInsertionAdapter<HotelInfoResponse> __insertionAdapterOfHotelInfoResponse;

  public HotelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotelInfoResponse = new EntityInsertionAdapter<HotelInfoResponse>(__db) {
      @Override
      public String createQuery() {
        // No id column is listed. Under INSERT OR REPLACE, a row is replaced only when it clashes
        // on a unique or primary key among hotel and event_id.
        return "INSERT OR REPLACE INTO `HotelInfoResponse` (`hotel`,`event_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotelInfoResponse value) {
        final String _tmpHotel = __converters.fromHotel(value.getHotel());
        // A null returned by the converter becomes SQL NULL; event_id is handled the same way on
        // the next line.
        if (_tmpHotel == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpHotel); }
        if (value.getEvent_id() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getEvent_id()); }
      }
    };
  }

  @Override
  public HotelInfoResponse query() {
    final String _sql = "SELECT * FROM HotelInfoResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final HotelInfoResponse _result;
      // This is the first row only. With no ORDER BY, SQLite chooses which row comes back when
      // several exist.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_HotelInfoResponse(_cursor);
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
  public void insert(final HotelInfoResponse hotelInfoResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles and binds the statement. The surrounding transaction commits only if
      // the call returns without throwing.
      __insertionAdapterOfHotelInfoResponse.insert(hotelInfoResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private HotelInfoResponse __entityCursorConverter_HotelInfoResponse(Cursor cursor) {
    final int _cursorIndexOfHotel = CursorUtil.getColumnIndexOrThrow(cursor, "hotel");
    final int _cursorIndexOfEvent_id = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
    // A NULL hotel column reaches toHotel as null.
    final Hotel _tmpHotel = __converters.toHotel(cursor.isNull(_cursorIndexOfHotel) ? null : cursor.getString(_cursorIndexOfHotel));
    final String _tmpEvent_id = cursor.isNull(_cursorIndexOfEvent_id) ? null : cursor.getString(_cursorIndexOfEvent_id);
    final HotelInfoResponse _entity = new HotelInfoResponse();
    _entity.setHotel(_tmpHotel);
    _entity.setEvent_id(_tmpEvent_id);
    return _entity;
  }

  // No provided converters are required for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
