/*
 * Implements AppInterfaceResponseDao on a RoomDatabase for a 25-column table in which seven fields
 * are objects or lists stored as strings. One Converters instance serves both directions. The
 * insertion adapter turns those fields into strings before binding, and the cursor converter turns
 * the strings back when a row is read. insert writes through the adapter inside a transaction.
 * query and getEvent run the same LIMIT 1 select and share the full-row converter, while queryAuth
 * reads just three columns into an AuthImagesTuple. Each of the three reads returns null when the
 * table holds no row.
 */
package dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.auth.AuthImagesTuple;
import com.prinonor.ievent_remastered.database.Converters;
import com.prinonor.ievent_remastered.models.AppInterfaceResponse;
import com.prinonor.ievent_remastered.models.CoverUrls;
import com.prinonor.ievent_remastered.models.GlobalSettings;
import com.prinonor.ievent_remastered.models.MenuItem;
import com.prinonor.ievent_remastered.models.PresentedBy;
import com.prinonor.ievent_remastered.models.ShareMicrosite;
import com.prinonor.ievent_remastered.models.Theme;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInterfaceResponseDao_Impl implements AppInterfaceResponseDao {
  private final RoomDatabase __db;
  // Single converter instance used by the insert binding and by every read, so each stored object
  // field is written and parsed by the same pair of methods.
  private final Converters __converters = new Converters();
  // Adapter that binds one AppInterfaceResponse into the prepared INSERT OR REPLACE; insert is its
  // only caller here.
  private final EntityInsertionAdapter<AppInterfaceResponse> __insertionAdapterOfAppInterfaceResponse;

  public AppInterfaceResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInterfaceResponse = new EntityInsertionAdapter<AppInterfaceResponse>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns and twenty-five placeholders. bind fills them by position, so this
        // list and bind must change together and in the same order.
        return "INSERT OR REPLACE INTO `AppInterfaceResponse` (`coverUrls`,`linkedinStatus`,`companyId`,`timezone`,`coverImages`,`presentedBy`,`description`,`dates`,`title`,`dateAdded`,`boothMap`,`eventId`,`accountId`,`welcomeStatus`,`logo`,`splashUrl`,`splashRedirectUrl`,`androidStableVersion`,`theme`,`indoorMap`,`status`,`micrositeUrl`,`share`,`globalSettings`,`menu`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInterfaceResponse value) {
        final String _tmpCoverUrls = __converters.fromCoverUrls(value.getCoverUrls());
        if (_tmpCoverUrls == null) { stmt.bindNull(1); } else { stmt.bindString(1, _tmpCoverUrls); }
        if (value.getLinkedinStatus() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getLinkedinStatus()); }
        if (value.getCompanyId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getCompanyId()); }
        if (value.getTimezone() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getTimezone()); }
        if (value.getCoverImages() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getCoverImages()); }
        final String _tmpPresentedBy = __converters.fromPresentedBy(value.getPresentedBy());
        if (_tmpPresentedBy == null) { stmt.bindNull(6); } else { stmt.bindString(6, _tmpPresentedBy); }
        if (value.getDescription() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getDescription()); }
        final String _tmpDates = __converters.fromStringList(value.getDates());
        if (_tmpDates == null) { stmt.bindNull(8); } else { stmt.bindString(8, _tmpDates); }
        if (value.getTitle() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getTitle()); }
        if (value.getDateAdded() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getDateAdded()); }
        if (value.getBoothMap() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getBoothMap()); }
        if (value.getEventId() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getEventId()); }
        if (value.getAccountId() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getAccountId()); }
        if (value.getWelcomeStatus() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getWelcomeStatus()); }
        if (value.getLogo() == null) { stmt.bindNull(15); } else { stmt.bindString(15, value.getLogo()); }
        if (value.getSplashUrl() == null) { stmt.bindNull(16); } else { stmt.bindString(16, value.getSplashUrl()); }
        if (value.getSplashRedirectUrl() == null) { stmt.bindNull(17); } else { stmt.bindString(17, value.getSplashRedirectUrl()); }
        // The one numeric column: the Integer is unboxed and bound as a long, so 42 goes in as
        // 42L; the null check comes first, so unboxing never meets null.
        if (value.getAndroidStableVersion() == null) { stmt.bindNull(18); } else { stmt.bindLong(18, value.getAndroidStableVersion()); }
        final String _tmpTheme = __converters.fromTheme(value.getTheme());
        if (_tmpTheme == null) { stmt.bindNull(19); } else { stmt.bindString(19, _tmpTheme); }
        if (value.getIndoorMap() == null) { stmt.bindNull(20); } else { stmt.bindString(20, value.getIndoorMap()); }
        if (value.getStatus() == null) { stmt.bindNull(21); } else { stmt.bindString(21, value.getStatus()); }
        if (value.getMicrositeUrl() == null) { stmt.bindNull(22); } else { stmt.bindString(22, value.getMicrositeUrl()); }
        final String _tmpShare = __converters.fromShareMicrosite(value.getShare());
        if (_tmpShare == null) { stmt.bindNull(23); } else { stmt.bindString(23, _tmpShare); }
        final String _tmpGlobalSettings = __converters.fromGlobalSettings(value.getGlobalSettings());
        if (_tmpGlobalSettings == null) { stmt.bindNull(24); } else { stmt.bindString(24, _tmpGlobalSettings); }
        final String _tmpMenu = __converters.fromMenuItemList(value.getMenu());
        if (_tmpMenu == null) { stmt.bindNull(25); } else { stmt.bindString(25, _tmpMenu); }
      }
    };
  }

  @Override
  public AppInterfaceResponse query() {
    final String _sql = "SELECT * FROM AppInterfaceResponse LIMIT 1";
    // No argument slots, as the SQL has no placeholders; the pooled statement is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AppInterfaceResponse _result;
      // An empty table leaves moveToFirst false, so the result is null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AppInterfaceResponse(_cursor);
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
  public void insert(final AppInterfaceResponse appInterfaceResponse) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if it completes; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInterfaceResponse.insert(appInterfaceResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AuthImagesTuple queryAuth() {
    // Selects only the three columns AuthImagesTuple takes, so the full-row converter can't be
    // used and the mapping is done inline below.
    final String _sql = "SELECT splashUrl, coverUrls, theme FROM AppInterfaceResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved before the row check, so a missing column throws even when the table
      // is empty.
      final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "splashUrl");
      final int _cursorIndexOfCoverUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrls");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final AuthImagesTuple _result;
      if (_cursor.moveToFirst()) {
        final String _tmpSplashUrl = _cursor.isNull(_cursorIndexOfSplashUrl) ? null : _cursor.getString(_cursorIndexOfSplashUrl);
        // coverUrls and theme are stored as strings and parsed with the same Converters methods as
        // the full-row read; the splash URL needs no conversion.
        final CoverUrls _tmpCoverUrls = __converters.toCoverUrls(_cursor.isNull(_cursorIndexOfCoverUrls) ? null : _cursor.getString(_cursorIndexOfCoverUrls));
        final Theme _tmpTheme = __converters.toTheme(_cursor.isNull(_cursorIndexOfTheme) ? null : _cursor.getString(_cursorIndexOfTheme));
        // Constructor arguments go in the order splash URL, cover URLs, theme, matching the SELECT
        // list.
        _result = new AuthImagesTuple(_tmpSplashUrl, _tmpCoverUrls, _tmpTheme);
      } else {
        // No row gives null, not a tuple of null fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInterfaceResponse getEvent() {
    final String _sql = "SELECT * FROM AppInterfaceResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AppInterfaceResponse _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_AppInterfaceResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an AppInterfaceResponse from the cursor's current row, so callers must move onto a row
  // first. Indexes are resolved by name on each call, which keeps the SELECT * column order
  // irrelevant; a missing column throws.
  private AppInterfaceResponse __entityCursorConverter_AppInterfaceResponse(Cursor cursor) {
    final int _cursorIndexOfCoverUrls = CursorUtil.getColumnIndexOrThrow(cursor, "coverUrls");
    final int _cursorIndexOfLinkedinStatus = CursorUtil.getColumnIndexOrThrow(cursor, "linkedinStatus");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "companyId");
    final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
    final int _cursorIndexOfCoverImages = CursorUtil.getColumnIndexOrThrow(cursor, "coverImages");
    final int _cursorIndexOfPresentedBy = CursorUtil.getColumnIndexOrThrow(cursor, "presentedBy");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(cursor, "dates");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "dateAdded");
    final int _cursorIndexOfBoothMap = CursorUtil.getColumnIndexOrThrow(cursor, "boothMap");
    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
    final int _cursorIndexOfWelcomeStatus = CursorUtil.getColumnIndexOrThrow(cursor, "welcomeStatus");
    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
    final int _cursorIndexOfSplashUrl = CursorUtil.getColumnIndexOrThrow(cursor, "splashUrl");
    final int _cursorIndexOfSplashRedirectUrl = CursorUtil.getColumnIndexOrThrow(cursor, "splashRedirectUrl");
    final int _cursorIndexOfAndroidStableVersion = CursorUtil.getColumnIndexOrThrow(cursor, "androidStableVersion");
    final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
    final int _cursorIndexOfIndoorMap = CursorUtil.getColumnIndexOrThrow(cursor, "indoorMap");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfMicrositeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "micrositeUrl");
    final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(cursor, "share");
    final int _cursorIndexOfGlobalSettings = CursorUtil.getColumnIndexOrThrow(cursor, "globalSettings");
    final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(cursor, "menu");
    // For converter-backed columns a NULL column hands null to the to-method; what comes back then
    // is decided by Converters.
    final CoverUrls _tmpCoverUrls = __converters.toCoverUrls(cursor.isNull(_cursorIndexOfCoverUrls) ? null : cursor.getString(_cursorIndexOfCoverUrls));
    final String _tmpLinkedinStatus = cursor.isNull(_cursorIndexOfLinkedinStatus) ? null : cursor.getString(_cursorIndexOfLinkedinStatus);
    final String _tmpCompanyId = cursor.isNull(_cursorIndexOfCompanyId) ? null : cursor.getString(_cursorIndexOfCompanyId);
    final String _tmpTimezone = cursor.isNull(_cursorIndexOfTimezone) ? null : cursor.getString(_cursorIndexOfTimezone);
    final String _tmpCoverImages = cursor.isNull(_cursorIndexOfCoverImages) ? null : cursor.getString(_cursorIndexOfCoverImages);
    final PresentedBy _tmpPresentedBy = __converters.toPresentedBy(cursor.isNull(_cursorIndexOfPresentedBy) ? null : cursor.getString(_cursorIndexOfPresentedBy));
    final String _tmpDescription = cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
    // dates is stored as one string and rebuilt into a List<String> by toStringList, the reverse
    // of fromStringList in bind.
    final List<String> _tmpDates = __converters.toStringList(cursor.isNull(_cursorIndexOfDates) ? null : cursor.getString(_cursorIndexOfDates));
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final String _tmpDateAdded = cursor.isNull(_cursorIndexOfDateAdded) ? null : cursor.getString(_cursorIndexOfDateAdded);
    final String _tmpBoothMap = cursor.isNull(_cursorIndexOfBoothMap) ? null : cursor.getString(_cursorIndexOfBoothMap);
    final String _tmpEventId = cursor.isNull(_cursorIndexOfEventId) ? null : cursor.getString(_cursorIndexOfEventId);
    final String _tmpAccountId = cursor.isNull(_cursorIndexOfAccountId) ? null : cursor.getString(_cursorIndexOfAccountId);
    final String _tmpWelcomeStatus = cursor.isNull(_cursorIndexOfWelcomeStatus) ? null : cursor.getString(_cursorIndexOfWelcomeStatus);
    final String _tmpLogo = cursor.isNull(_cursorIndexOfLogo) ? null : cursor.getString(_cursorIndexOfLogo);
    final String _tmpSplashUrl = cursor.isNull(_cursorIndexOfSplashUrl) ? null : cursor.getString(_cursorIndexOfSplashUrl);
    final String _tmpSplashRedirectUrl = cursor.isNull(_cursorIndexOfSplashRedirectUrl) ? null : cursor.getString(_cursorIndexOfSplashRedirectUrl);
    // Checked for NULL before getInt so an absent version stays null rather than being read as an
    // int.
    final Integer _tmpAndroidStableVersion = cursor.isNull(_cursorIndexOfAndroidStableVersion) ? null : cursor.getInt(_cursorIndexOfAndroidStableVersion);
    final Theme _tmpTheme = __converters.toTheme(cursor.isNull(_cursorIndexOfTheme) ? null : cursor.getString(_cursorIndexOfTheme));
    final String _tmpIndoorMap = cursor.isNull(_cursorIndexOfIndoorMap) ? null : cursor.getString(_cursorIndexOfIndoorMap);
    final String _tmpStatus = cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getString(_cursorIndexOfStatus);
    final String _tmpMicrositeUrl = cursor.isNull(_cursorIndexOfMicrositeUrl) ? null : cursor.getString(_cursorIndexOfMicrositeUrl);
    final ShareMicrosite _tmpShare = __converters.toShareMicrosite(cursor.isNull(_cursorIndexOfShare) ? null : cursor.getString(_cursorIndexOfShare));
    final GlobalSettings _tmpGlobalSettings = __converters.toGlobalSettings(cursor.isNull(_cursorIndexOfGlobalSettings) ? null : cursor.getString(_cursorIndexOfGlobalSettings));
    // menu is rebuilt into a List<MenuItem> by toMenuItemList, the reverse of fromMenuItemList
    // used when binding position 25.
    final List<MenuItem> _tmpMenu = __converters.toMenuItemList(cursor.isNull(_cursorIndexOfMenu) ? null : cursor.getString(_cursorIndexOfMenu));
    // Arguments are positional in the same order as the insert's column list, so a swap between
    // two string fields would still compile yet put data in the wrong field.
    return new AppInterfaceResponse(_tmpCoverUrls, _tmpLinkedinStatus, _tmpCompanyId, _tmpTimezone, _tmpCoverImages, _tmpPresentedBy, _tmpDescription, _tmpDates, _tmpTitle, _tmpDateAdded, _tmpBoothMap, _tmpEventId, _tmpAccountId, _tmpWelcomeStatus, _tmpLogo, _tmpSplashUrl, _tmpSplashRedirectUrl, _tmpAndroidStableVersion, _tmpTheme, _tmpIndoorMap, _tmpStatus, _tmpMicrositeUrl, _tmpShare, _tmpGlobalSettings, _tmpMenu);
  }

  // Empty list: the Converters this DAO uses is created in its own field, so none has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
