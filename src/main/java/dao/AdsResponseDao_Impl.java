/*
 * Room implementation of AdsResponseDao that stores each AdsResponse as two text columns: the data
 * list serialized by Converters, and the event id. insert binds both columns into an INSERT OR
 * REPLACE inside a transaction. query reads at most one row and rebuilds the object through the
 * same Converters, so fromDataItemList and toDataItemList must stay each other's inverse.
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
import com.prinonor.ievent_remastered.models.AdsResponse;
import com.prinonor.ievent_remastered.models.DataItem;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdsResponseDao_Impl implements AdsResponseDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  private final EntityInsertionAdapter<AdsResponse> __insertionAdapterOfAdsResponse;

  public AdsResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdsResponse = new EntityInsertionAdapter<AdsResponse>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: data is 1 and eventId is 2.
        return "INSERT OR REPLACE INTO `AdsResponse` (`data`,`eventId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdsResponse value) {
        final String _tmpData = __converters.fromDataItemList(value.getData());
        // A null serialized list is stored as SQL NULL, and on reading, a NULL column reaches
        // toDataItemList as null.
        if (_tmpData == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpData); }
        if (value.getEventId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getEventId()); }
      }
    };
  }

  @Override
  public void insert(final AdsResponse adsResponse) {
    // This is Room's check against blocking calls inside a suspending transaction. The write then
    // commits only when setTransactionSuccessful is reached before endTransaction; otherwise it
    // rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdsResponse.insert(adsResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AdsResponse query() {
    final String _sql = "SELECT * FROM AdsResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AdsResponse _result;
      // An empty table leaves moveToFirst false, and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AdsResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when the conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  private AdsResponse __entityCursorConverter_AdsResponse(Cursor cursor) {
    // Columns are looked up by name, so a missing column throws rather than reading the wrong
    // index.
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final List<DataItem> _tmpData = __converters.toDataItemList(cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData));
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    return new AdsResponse(_tmpData, _tmpEventId);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
