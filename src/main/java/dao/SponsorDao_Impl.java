/*
 * Stores and reads SponsorsResponse rows through Room. The insertion adapter binds the event id
 * and the sponsor category list, which the shared Converters turns into a string. The query reads
 * at most one row back into a SponsorsResponse.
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
import com.prinonor.ievent_remastered.models.SponsorCategoryItem;
import com.prinonor.ievent_remastered.models.SponsorsResponse;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SponsorDao_Impl implements SponsorDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  private final EntityInsertionAdapter<SponsorsResponse> __insertionAdapterOfSponsorsResponse;

  public SponsorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSponsorsResponse = new EntityInsertionAdapter<SponsorsResponse>(__db) {
      @Override
      public String createQuery() {
        // event_id binds at position 1 and the converted category list at position 2.
        return "INSERT OR REPLACE INTO `SponsorsResponse` (`event_id`,`sponsorCategory`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SponsorsResponse value) {
        if (value.getEvent_id() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getEvent_id()); }
        // A null converter result binds SQL NULL in column 2.
        final String _tmpSponsorCategory = __converters.fromSponsorCategoryItemList(value.getSponsorCategory());
        if (_tmpSponsorCategory == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmpSponsorCategory); }
      }
    };
  }

  @Override
  public void insert(final SponsorsResponse sponsorsResponse) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, so a failure rolls it back, and a clashing stored
    // row is replaced only on success.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSponsorsResponse.insert(sponsorsResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SponsorsResponse query() {
    final String _sql = "SELECT * FROM SponsorsResponse LIMIT 1";
    // There are no bind arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SponsorsResponse _result;
      // Only the first row is read; an empty table gives null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_SponsorsResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads both columns by name, and a NULL category column reaches the converter as null.
  private SponsorsResponse __entityCursorConverter_SponsorsResponse(Cursor cursor) {
    final int _cursorIndexOfEvent_id = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
    final int _cursorIndexOfSponsorCategory = CursorUtil.getColumnIndexOrThrow(cursor, "sponsorCategory");
    final String _tmpEvent_id = cursor.isNull(_cursorIndexOfEvent_id) ? null : cursor.getString(_cursorIndexOfEvent_id);
    final List<SponsorCategoryItem> _tmpSponsorCategory = __converters.toSponsorCategoryItemList(cursor.isNull(_cursorIndexOfSponsorCategory) ? null : cursor.getString(_cursorIndexOfSponsorCategory));
    return new SponsorsResponse(_tmpEvent_id, _tmpSponsorCategory);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
