/*
 * Creates, checks and opens the SQLite schema behind AppDatabase, and hands out its data access
 * objects. createOpenHelper wraps a RoomOpenHelper delegate whose methods create, drop, validate
 * and open 23 data tables, then passes that callback to the SQLite helper factory from the
 * configuration. createInvalidationTracker watches the same 23 table names. Each table's shape is
 * written out separately in the CREATE statements, the DROP statements, the expected TableInfo
 * built during validation and the tracker's name list, so a schema change has to be made in all of
 * them, together with the identity hash. The 25 DAO getters each build their implementation on
 * first call, keep it in a volatile field, and guard creation with a lock on the database object.
 */
package com.prinonor.ievent_remastered.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.AdsDao;
import dao.AdsDao_Impl;
import dao.AdsResponseDao;
import dao.AdsResponseDao_Impl;
import dao.AdvertisementDao;
import dao.AdvertisementDao_Impl;
import dao.AgendaBookmarkDao;
import dao.AgendaBookmarkDao_Impl;
import dao.AgendaDao;
import dao.AgendaDao_Impl;
import dao.AnalyticsDao;
import dao.AnalyticsDao_Impl;
import dao.AppInterfaceResponseDao;
import dao.AppInterfaceResponseDao_Impl;
import dao.AttendeeDao;
import dao.AttendeeDao_Impl;
import dao.AttendeeGlobalSettingsDao;
import dao.AttendeeGlobalSettingsDao_Impl;
import dao.AttendingAgendaDao;
import dao.AttendingAgendaDao_Impl;
import dao.AttendingSpeakerDao;
import dao.AttendingSpeakerDao_Impl;
import dao.ContactDao;
import dao.ContactDao_Impl;
import dao.GeneralKeyValuePairDao;
import dao.GeneralKeyValuePairDao_Impl;
import dao.HotelDao;
import dao.HotelDao_Impl;
import dao.ImageDao;
import dao.ImageDao_Impl;
import dao.LocationDao;
import dao.LocationDao_Impl;
import dao.PollDao;
import dao.PollDao_Impl;
import dao.SpeakerDao;
import dao.SpeakerDao_Impl;
import dao.SponsorDao;
import dao.SponsorDao_Impl;
import dao.SurveyDao;
import dao.SurveyDao_Impl;
import dao.SurveyStartedDao;
import dao.SurveyStartedDao_Impl;
import dao.UserProfileDao;
import dao.UserProfileDao_Impl;
import dao.WelcomeDao;
import dao.WelcomeDao_Impl;

import imagecache.ImageLastModifiedDao;
import imagecache.ImageLastModifiedDao_Impl;
import imagecache.ImageSignatureDao;
import imagecache.ImageSignatureDao_Impl;

/**
 * Room's builder finds this class by AppDatabase's name plus the _Impl suffix and creates it by
 * reflection, so it has to keep that name, its package and a no-argument constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is written only by its matching getter, inside a block
  // synchronized on this object. It is volatile so that a thread reading it without the lock sees
  // either null or a fully constructed instance.
  private volatile AdsResponseDao adsResponseDao;

  // Comes from the imagecache package rather than dao, but is cached and created exactly like the
  // DAO fields around it.
  private volatile ImageLastModifiedDao imageLastModifiedDao;

  private volatile SurveyStartedDao surveyStartedDao;

  private volatile AdvertisementDao advertisementDao;

  private volatile PollDao pollDao;

  private volatile SurveyDao surveyDao;

  private volatile AdsDao adsDao;

  private volatile UserProfileDao userProfileDao;

  private volatile SpeakerDao speakerDao;

  private volatile AppInterfaceResponseDao appInterfaceResponseDao;

  private volatile WelcomeDao welcomeDao;

  private volatile AttendeeDao attendeeDao;

  private volatile AttendeeGlobalSettingsDao attendeeGlobalSettingsDao;

  private volatile SponsorDao sponsorDao;

  private volatile HotelDao hotelDao;

  private volatile AgendaDao agendaDao;

  private volatile ImageDao imageDao;

  private volatile AttendingSpeakerDao attendingSpeakerDao;

  private volatile AnalyticsDao analyticsDao;

  private volatile ContactDao contactDao;

  private volatile AttendingAgendaDao attendingAgendaDao;

  private volatile AgendaBookmarkDao agendaBookmarkDao;

  // Also from the imagecache package; filled only by imageSignatureDao().
  private volatile ImageSignatureDao imageSignatureDao;

  private volatile GeneralKeyValuePairDao generalKeyValuePairDao;

  private volatile LocationDao locationDao;

  // Room calls this while initialising the database. The helper it returns owns the SQLite
  // connection, and the RoomOpenHelper callback inside it turns file creation, upgrade and open
  // into calls on the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper creates, upgrades or checks the file and calls back into this delegate, which
    // carries the schema version 41. The two strings passed after the delegate are the identity
    // hash and a legacy hash. The first must equal the value createAllTables writes into
    // room_master_table, or Room's identity check fails when it opens a file that this code
    // created.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(41) {
      // Called for a file that has no tables yet, and again after dropAllTables during a
      // destructive migration. IF NOT EXISTS leaves any table that is already present unchanged,
      // so an old shape survives this step and is only caught by onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyValuePair holds at most one row per key, since key is the primary key. value may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `keyValuePair` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // UserProfile is keyed by the TEXT column id, not by attendeeId. attendeeId must be
        // non-null but is not unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`localizedLastName` TEXT, `lastName` TEXT, `firstName` TEXT, `profilePicture` TEXT, `id` TEXT NOT NULL, `email` TEXT, `localizedFirstName` TEXT, `attendeeStatus` TEXT, `attendeeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // speakerId is the TEXT key. sessions is the only other column declared NOT NULL, so
        // SQLite rejects an insert that leaves it null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Speakers` (`sessions` TEXT NOT NULL, `smallImage` TEXT, `thumbImage` TEXT, `speakerId` TEXT NOT NULL, `description` TEXT, `title` TEXT, `eventId` TEXT, `checkin` TEXT, `advisor` TEXT, `companyName` TEXT, `name` TEXT, `largeImage` TEXT, `orderId` TEXT, `status` TEXT, PRIMARY KEY(`speakerId`))");
        // One row per eventId. Apart from the key, dates and menu are the only NOT NULL columns.
        // androidStableVersion is the single INTEGER column and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppInterfaceResponse` (`coverUrls` TEXT, `linkedinStatus` TEXT, `companyId` TEXT, `timezone` TEXT, `coverImages` TEXT, `presentedBy` TEXT, `description` TEXT, `dates` TEXT NOT NULL, `title` TEXT, `dateAdded` TEXT, `boothMap` TEXT, `eventId` TEXT NOT NULL, `accountId` TEXT, `welcomeStatus` TEXT, `logo` TEXT, `splashUrl` TEXT, `splashRedirectUrl` TEXT, `androidStableVersion` INTEGER, `theme` TEXT, `indoorMap` TEXT, `status` TEXT, `micrositeUrl` TEXT, `share` TEXT, `globalSettings` TEXT, `menu` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // desc is backtick-quoted like the other column names in this statement; left bare, it
        // would parse as the DESC keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Welcome` (`eventId` TEXT, `imagepath` TEXT, `welcomeId` TEXT NOT NULL, `title` TEXT, `desc` TEXT, PRIMARY KEY(`welcomeId`))");
        // In Attendee, eventId, accountId, companyId, android and attendeeId are INTEGER NOT NULL,
        // and imageName is TEXT NOT NULL. eventId is INTEGER here, while most other tables store
        // eventId as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attendee` (`country` TEXT, `pictureUrl` TEXT, `city` TEXT, `description` TEXT, `android` INTEGER NOT NULL, `recoverCode` TEXT, `attendeeId` INTEGER NOT NULL, `state` TEXT, `udid` TEXT, `firstName` TEXT, `headline` TEXT, `email` TEXT, `zip` TEXT, `lastUpdated` TEXT, `address` TEXT, `companyId` INTEGER NOT NULL, `linkedinId` TEXT, `lastName` TEXT, `verified` TEXT, `pushNotification` TEXT, `dateAdded` TEXT, `eventId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `phone` TEXT, `companyName` TEXT, `name` TEXT, `companyImage` TEXT, `imageName` TEXT NOT NULL, PRIMARY KEY(`attendeeId`))");
        // The key column is spelled event_id here and in HotelInfoResponse, not eventId.
        // Validation compares names exactly, so the spelling must stay the same everywhere it
        // appears.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SponsorsResponse` (`event_id` TEXT NOT NULL, `sponsorCategory` TEXT, PRIMARY KEY(`event_id`))");
        // At most one hotel row per event_id. hotel is nullable, so a row can exist with no hotel
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotelInfoResponse` (`hotel` TEXT, `event_id` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
        // contactId is an INTEGER PRIMARY KEY with AUTOINCREMENT. SQLite tracks the highest id it
        // has used in sqlite_sequence and does not reuse ids from deleted rows. groupContacts must
        // be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`groupContacts` TEXT NOT NULL, `groupHeading` TEXT, `contactPosition` TEXT, `contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // agendaId auto-increments like contactId. typeId is INTEGER and nullable, and sessions
        // must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Agenda` (`sessions` TEXT NOT NULL, `typeId` INTEGER, `name` TEXT, `agendaId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // sessionId is the INTEGER key, with no AUTOINCREMENT. Besides it, speakers, pdfUrl and
        // map are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgendaSessionsItem` (`speakers` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `sessionId` INTEGER NOT NULL, `sessionTypeId` INTEGER, `description` TEXT, `pdfUrl` TEXT NOT NULL, `dateTo` TEXT, `type` TEXT, `map` TEXT NOT NULL, `dateFrom` TEXT, PRIMARY KEY(`sessionId`))");
        // locationId is a TEXT key; image and pins may both be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationItem` (`image` TEXT, `pins` TEXT, `locationId` TEXT NOT NULL, PRIMARY KEY(`locationId`))");
        // At most one row per eventId, holding nullable data and message columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppImagesResponse` (`data` TEXT, `message` TEXT, `eventId` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // Shares AppImagesResponse's keying: at most one row per eventId, with a single nullable
        // data column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdsResponse` (`data` TEXT, `eventId` TEXT NOT NULL, PRIMARY KEY(`eventId`))");
        // The table name is spelled with three t's, and that exact spelling is repeated in the
        // drop list, the validation and the tracker list. id auto-increments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AtttendeeGlobalSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attendees` TEXT)");
        // Analytics rows are keyed by a TEXT uuid; all five other columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Analytics` (`uuid` TEXT NOT NULL, `eventId` TEXT, `trackingType` TEXT, `device` TEXT, `udId` TEXT, `keyword` TEXT, PRIMARY KEY(`uuid`))");
        // Same first five columns as Analytics, plus type and adId, keyed by uuid in the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Advertisements` (`uuid` TEXT NOT NULL, `eventId` TEXT, `trackingType` TEXT, `device` TEXT, `udId` TEXT, `type` TEXT, `adId` TEXT, PRIMARY KEY(`uuid`))");
        // One lastModified value per url; both columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_last_modified` (`url` TEXT NOT NULL, `lastModified` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // One signature per url; both columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_signature` (`url` TEXT NOT NULL, `signature` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // started is INTEGER NOT NULL, keyed by surveyId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SurveyStarted` (`surveyId` TEXT NOT NULL, `started` INTEGER NOT NULL, PRIMARY KEY(`surveyId`))");
        // A single-column table: a row is either present for an agendaId or absent. agendaId is
        // TEXT here, while Agenda.agendaId is INTEGER, and the schema declares no link between the
        // two.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgendaBookmark` (`agendaId` TEXT NOT NULL, PRIMARY KEY(`agendaId`))");
        // surveyId is the key, and surveyStatus and uniqueId are also NOT NULL. isAnyQuestionSkip
        // is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Survey` (`startSurvey` TEXT, `refId` TEXT, `surveyFormLogo` TEXT, `coverScreenContent` TEXT, `title` TEXT, `startType` TEXT, `surveyType` TEXT, `questionData` TEXT, `presentedBy` TEXT, `startTime` TEXT, `surveyId` TEXT NOT NULL, `eventId` TEXT, `resultCode` TEXT, `startDate` TEXT, `isAnyQuestionSkip` INTEGER, `questionsToSubmit` TEXT, `surveyStatus` TEXT NOT NULL, `uniqueId` TEXT NOT NULL, PRIMARY KEY(`surveyId`))");
        // pollId is the key, and pollStatus and uniqueId are also NOT NULL. isAnyQuestionSkip and
        // unlock are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Poll` (`startPoll` TEXT, `startDatetime` TEXT, `pollCode` TEXT, `sessionId` TEXT, `title` TEXT, `questionData` TEXT, `duration` TEXT, `startTime` TEXT, `adId` TEXT, `eventId` TEXT, `pollId` TEXT NOT NULL, `canParticipate` TEXT, `resultCode` TEXT, `notificationMsg` TEXT, `isAnyQuestionSkip` INTEGER, `unlock` INTEGER, `questionsToSubmit` TEXT, `pollStatus` TEXT NOT NULL, `uniqueId` TEXT NOT NULL, PRIMARY KEY(`pollId`))");
        // room_master_table is not in dropAllTables' list, so it survives a destructive migration,
        // and this statement then leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any existing row with the same id, so running this again
        // keeps a single row. The hash written here is the same string passed as the identity hash
        // to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0f68efa037074c8f25b74defbc1d43d')");
      }

      // Used on Room's destructive migration path when no migration covers the version change. It
      // drops the 23 data tables, which createAllTables then recreates empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `keyValuePair`");
        _db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `Speakers`");
        _db.execSQL("DROP TABLE IF EXISTS `AppInterfaceResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `Welcome`");
        _db.execSQL("DROP TABLE IF EXISTS `Attendee`");
        _db.execSQL("DROP TABLE IF EXISTS `SponsorsResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `HotelInfoResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `Agenda`");
        _db.execSQL("DROP TABLE IF EXISTS `AgendaSessionsItem`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationItem`");
        _db.execSQL("DROP TABLE IF EXISTS `AppImagesResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `AdsResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `AtttendeeGlobalSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `Analytics`");
        _db.execSQL("DROP TABLE IF EXISTS `Advertisements`");
        _db.execSQL("DROP TABLE IF EXISTS `image_last_modified`");
        _db.execSQL("DROP TABLE IF EXISTS `image_signature`");
        _db.execSQL("DROP TABLE IF EXISTS `SurveyStarted`");
        _db.execSQL("DROP TABLE IF EXISTS `AgendaBookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `Survey`");
        _db.execSQL("DROP TABLE IF EXISTS `Poll`");
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Runs only after all drops have finished, so callbacks see a database with no data
            // tables. The list size is read once, before the loop starts.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables has run and the new schema has passed
      // validation, so builder callbacks see the tables already in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so that the invalidation tracker set up on the next
        // line, and any callback that runs after it, work against this database.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before user callbacks run, so
        // writes those callbacks make are tracked.
        internalInitInvalidationTracker(_db);
        // The same null-guarded loop as in onCreate, now passing the opened connection to each
        // registered callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. dropFtsSyncTriggers removes FTS sync triggers that Room
      // created, so that migrations can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is done after migrations here; RoomOpenHelper still validates the schema after
      // they run.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares every expected table with the one found on disk; the first mismatch fails validation.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 2 matches keyValuePair's two columns. The map is keyed by column name,
        // so the order of columns in the CREATE statement does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsKeyValuePair = new HashMap<String, TableInfo.Column>(2);
        // The arguments are: name, declared type, NOT NULL, position in the primary key (1 for the
        // only key column, 0 otherwise), default value and origin flag. So `key` TEXT NOT NULL
        // PRIMARY KEY becomes TEXT, true, 1, null.
        _columnsKeyValuePair.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // value is nullable and not part of the key, so false and 0. Making it NOT NULL in
        // createAllTables without changing false here would fail validation on a freshly created
        // file.
        _columnsKeyValuePair.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected. A foreign key added to the entity would have to appear
        // both in the CREATE statement and in this set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValuePair = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected. An index found on disk that is missing here makes the sets
        // differ, and validation fails.
        final HashSet<TableInfo.Index> _indicesKeyValuePair = new HashSet<TableInfo.Index>(0);
        // The expectation is stored under the SQL table name keyValuePair; the failure message
        // below also names the entity class, which differs from the table name.
        final TableInfo _infoKeyValuePair = new TableInfo("keyValuePair", _columnsKeyValuePair, _foreignKeysKeyValuePair, _indicesKeyValuePair);
        final TableInfo _existingKeyValuePair = TableInfo.read(_db, "keyValuePair");
        // Equality covers column names, type affinity, nullability, key positions, foreign keys
        // and indices. Because types are reduced to an affinity, a VARCHAR column on disk would
        // still match TEXT, but INTEGER against TEXT would not.
        if (! _infoKeyValuePair.equals(_existingKeyValuePair)) {
          // The message names the table, then the entity class, then prints both shapes in full.
          // Returning here means later tables are never read, so only this table appears in the
          // message.
          return new RoomOpenHelper.ValidationResult(false, "keyValuePair(com.prinonor.ievent_remastered.models.GeneralKeyValuePair).\n"
                  + " Expected:\n" + _infoKeyValuePair + "\n"
                  + " Found:\n" + _existingKeyValuePair);
        }
        // Nine columns. id is the key, at position 1. attendeeId is INTEGER and true, 0: it must
        // be non-null but is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(9);
        _columnsUserProfile.put("localizedLastName", new TableInfo.Column("localizedLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("profilePicture", new TableInfo.Column("profilePicture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("localizedFirstName", new TableInfo.Column("localizedFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("attendeeStatus", new TableInfo.Column("attendeeStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("attendeeId", new TableInfo.Column("attendeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "UserProfile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.prinonor.ievent_remastered.models.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // Fourteen columns. speakerId is the key, at position 1, and sessions is the only other
        // entry marked not-null, matching the DDL.
        final HashMap<String, TableInfo.Column> _columnsSpeakers = new HashMap<String, TableInfo.Column>(14);
        _columnsSpeakers.put("sessions", new TableInfo.Column("sessions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("smallImage", new TableInfo.Column("smallImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("thumbImage", new TableInfo.Column("thumbImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("speakerId", new TableInfo.Column("speakerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("checkin", new TableInfo.Column("checkin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("advisor", new TableInfo.Column("advisor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("largeImage", new TableInfo.Column("largeImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeakers.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeakers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeakers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeakers = new TableInfo("Speakers", _columnsSpeakers, _foreignKeysSpeakers, _indicesSpeakers);
        final TableInfo _existingSpeakers = TableInfo.read(_db, "Speakers");
        if (! _infoSpeakers.equals(_existingSpeakers)) {
          return new RoomOpenHelper.ValidationResult(false, "Speakers(com.prinonor.ievent_remastered.models.Speakers).\n"
                  + " Expected:\n" + _infoSpeakers + "\n"
                  + " Found:\n" + _existingSpeakers);
        }
        // Twenty-five columns, the widest expectation after Attendee. eventId is the key. dates
        // and menu are marked not-null, and androidStableVersion is the only INTEGER entry.
        final HashMap<String, TableInfo.Column> _columnsAppInterfaceResponse = new HashMap<String, TableInfo.Column>(25);
        _columnsAppInterfaceResponse.put("coverUrls", new TableInfo.Column("coverUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("linkedinStatus", new TableInfo.Column("linkedinStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("coverImages", new TableInfo.Column("coverImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("presentedBy", new TableInfo.Column("presentedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("dates", new TableInfo.Column("dates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("dateAdded", new TableInfo.Column("dateAdded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("boothMap", new TableInfo.Column("boothMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("welcomeStatus", new TableInfo.Column("welcomeStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("splashUrl", new TableInfo.Column("splashUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("splashRedirectUrl", new TableInfo.Column("splashRedirectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("androidStableVersion", new TableInfo.Column("androidStableVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("indoorMap", new TableInfo.Column("indoorMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("micrositeUrl", new TableInfo.Column("micrositeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("share", new TableInfo.Column("share", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("globalSettings", new TableInfo.Column("globalSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInterfaceResponse.put("menu", new TableInfo.Column("menu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInterfaceResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInterfaceResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInterfaceResponse = new TableInfo("AppInterfaceResponse", _columnsAppInterfaceResponse, _foreignKeysAppInterfaceResponse, _indicesAppInterfaceResponse);
        final TableInfo _existingAppInterfaceResponse = TableInfo.read(_db, "AppInterfaceResponse");
        if (! _infoAppInterfaceResponse.equals(_existingAppInterfaceResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "AppInterfaceResponse(com.prinonor.ievent_remastered.models.AppInterfaceResponse).\n"
                  + " Expected:\n" + _infoAppInterfaceResponse + "\n"
                  + " Found:\n" + _existingAppInterfaceResponse);
        }
        // Here desc is only a map key and a plain string, so it needs no quoting. The backticks
        // matter only in the SQL text.
        final HashMap<String, TableInfo.Column> _columnsWelcome = new HashMap<String, TableInfo.Column>(5);
        _columnsWelcome.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcome.put("imagepath", new TableInfo.Column("imagepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcome.put("welcomeId", new TableInfo.Column("welcomeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcome.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWelcome.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWelcome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWelcome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWelcome = new TableInfo("Welcome", _columnsWelcome, _foreignKeysWelcome, _indicesWelcome);
        final TableInfo _existingWelcome = TableInfo.read(_db, "Welcome");
        if (! _infoWelcome.equals(_existingWelcome)) {
          return new RoomOpenHelper.ValidationResult(false, "Welcome(com.prinonor.ievent_remastered.models.Welcome).\n"
                  + " Expected:\n" + _infoWelcome + "\n"
                  + " Found:\n" + _existingWelcome);
        }
        // Twenty-eight columns. Changing the Java type behind eventId, accountId, companyId,
        // android or attendeeId to a string type would change the affinity from INTEGER to TEXT
        // and make existing files fail this check.
        final HashMap<String, TableInfo.Column> _columnsAttendee = new HashMap<String, TableInfo.Column>(28);
        _columnsAttendee.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("android", new TableInfo.Column("android", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("recoverCode", new TableInfo.Column("recoverCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("attendeeId", new TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("udid", new TableInfo.Column("udid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("headline", new TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("linkedinId", new TableInfo.Column("linkedinId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("verified", new TableInfo.Column("verified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("pushNotification", new TableInfo.Column("pushNotification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("dateAdded", new TableInfo.Column("dateAdded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("companyImage", new TableInfo.Column("companyImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttendee.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttendee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttendee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttendee = new TableInfo("Attendee", _columnsAttendee, _foreignKeysAttendee, _indicesAttendee);
        final TableInfo _existingAttendee = TableInfo.read(_db, "Attendee");
        if (! _infoAttendee.equals(_existingAttendee)) {
          return new RoomOpenHelper.ValidationResult(false, "Attendee(com.prinonor.ievent_remastered.models.Attendee).\n"
                  + " Expected:\n" + _infoAttendee + "\n"
                  + " Found:\n" + _existingAttendee);
        }
        // The key name event_id must match the DDL exactly. Writing eventId here would reject
        // every SponsorsResponse table that is already on disk.
        final HashMap<String, TableInfo.Column> _columnsSponsorsResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsSponsorsResponse.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSponsorsResponse.put("sponsorCategory", new TableInfo.Column("sponsorCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSponsorsResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSponsorsResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSponsorsResponse = new TableInfo("SponsorsResponse", _columnsSponsorsResponse, _foreignKeysSponsorsResponse, _indicesSponsorsResponse);
        final TableInfo _existingSponsorsResponse = TableInfo.read(_db, "SponsorsResponse");
        if (! _infoSponsorsResponse.equals(_existingSponsorsResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "SponsorsResponse(com.prinonor.ievent_remastered.models.SponsorsResponse).\n"
                  + " Expected:\n" + _infoSponsorsResponse + "\n"
                  + " Found:\n" + _existingSponsorsResponse);
        }
        // The key column is added to the map second. Since the map is keyed by name, that order
        // has no effect.
        final HashMap<String, TableInfo.Column> _columnsHotelInfoResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsHotelInfoResponse.put("hotel", new TableInfo.Column("hotel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotelInfoResponse.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotelInfoResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotelInfoResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotelInfoResponse = new TableInfo("HotelInfoResponse", _columnsHotelInfoResponse, _foreignKeysHotelInfoResponse, _indicesHotelInfoResponse);
        final TableInfo _existingHotelInfoResponse = TableInfo.read(_db, "HotelInfoResponse");
        if (! _infoHotelInfoResponse.equals(_existingHotelInfoResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "HotelInfoResponse(com.prinonor.ievent_remastered.models.HotelInfoResponse).\n"
                  + " Expected:\n" + _infoHotelInfoResponse + "\n"
                  + " Found:\n" + _existingHotelInfoResponse);
        }
        // AUTOINCREMENT is not part of what TableInfo records, so contactId is expected simply as
        // INTEGER, not-null, key position 1.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(4);
        _columnsContacts.put("groupContacts", new TableInfo.Column("groupContacts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("groupHeading", new TableInfo.Column("groupHeading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contactPosition", new TableInfo.Column("contactPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "Contacts(com.prinonor.ievent_remastered.models.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // agendaId is expected the same way as contactId. typeId is INTEGER and false, 0, matching
        // its nullable declaration.
        final HashMap<String, TableInfo.Column> _columnsAgenda = new HashMap<String, TableInfo.Column>(4);
        _columnsAgenda.put("sessions", new TableInfo.Column("sessions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgenda.put("typeId", new TableInfo.Column("typeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgenda.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgenda.put("agendaId", new TableInfo.Column("agendaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgenda = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgenda = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgenda = new TableInfo("Agenda", _columnsAgenda, _foreignKeysAgenda, _indicesAgenda);
        final TableInfo _existingAgenda = TableInfo.read(_db, "Agenda");
        if (! _infoAgenda.equals(_existingAgenda)) {
          return new RoomOpenHelper.ValidationResult(false, "Agenda(com.prinonor.ievent_remastered.models.Agenda).\n"
                  + " Expected:\n" + _infoAgenda + "\n"
                  + " Found:\n" + _existingAgenda);
        }
        // Eleven columns. Apart from the key sessionId, the entries marked true are speakers,
        // pdfUrl and map.
        final HashMap<String, TableInfo.Column> _columnsAgendaSessionsItem = new HashMap<String, TableInfo.Column>(11);
        _columnsAgendaSessionsItem.put("speakers", new TableInfo.Column("speakers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("sessionTypeId", new TableInfo.Column("sessionTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("pdfUrl", new TableInfo.Column("pdfUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("dateTo", new TableInfo.Column("dateTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("map", new TableInfo.Column("map", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaSessionsItem.put("dateFrom", new TableInfo.Column("dateFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaSessionsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaSessionsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaSessionsItem = new TableInfo("AgendaSessionsItem", _columnsAgendaSessionsItem, _foreignKeysAgendaSessionsItem, _indicesAgendaSessionsItem);
        final TableInfo _existingAgendaSessionsItem = TableInfo.read(_db, "AgendaSessionsItem");
        if (! _infoAgendaSessionsItem.equals(_existingAgendaSessionsItem)) {
          return new RoomOpenHelper.ValidationResult(false, "AgendaSessionsItem(com.prinonor.ievent_remastered.models.AgendaSessionsItem).\n"
                  + " Expected:\n" + _infoAgendaSessionsItem + "\n"
                  + " Found:\n" + _existingAgendaSessionsItem);
        }
        // Three columns with locationId as the TEXT key; image and pins are false, 0.
        final HashMap<String, TableInfo.Column> _columnsLocationItem = new HashMap<String, TableInfo.Column>(3);
        _columnsLocationItem.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationItem.put("pins", new TableInfo.Column("pins", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationItem.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationItem = new TableInfo("LocationItem", _columnsLocationItem, _foreignKeysLocationItem, _indicesLocationItem);
        final TableInfo _existingLocationItem = TableInfo.read(_db, "LocationItem");
        if (! _infoLocationItem.equals(_existingLocationItem)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationItem(com.prinonor.ievent_remastered.models.LocationItem).\n"
                  + " Expected:\n" + _infoLocationItem + "\n"
                  + " Found:\n" + _existingLocationItem);
        }
        // eventId is the key at position 1. data and message are both nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAppImagesResponse = new HashMap<String, TableInfo.Column>(3);
        _columnsAppImagesResponse.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppImagesResponse.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppImagesResponse.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppImagesResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppImagesResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppImagesResponse = new TableInfo("AppImagesResponse", _columnsAppImagesResponse, _foreignKeysAppImagesResponse, _indicesAppImagesResponse);
        final TableInfo _existingAppImagesResponse = TableInfo.read(_db, "AppImagesResponse");
        if (! _infoAppImagesResponse.equals(_existingAppImagesResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "AppImagesResponse(com.prinonor.ievent_remastered.models.AppImagesResponse).\n"
                  + " Expected:\n" + _infoAppImagesResponse + "\n"
                  + " Found:\n" + _existingAppImagesResponse);
        }
        // Two columns, keyed by eventId like AppImagesResponse.
        final HashMap<String, TableInfo.Column> _columnsAdsResponse = new HashMap<String, TableInfo.Column>(2);
        _columnsAdsResponse.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdsResponse.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdsResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdsResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdsResponse = new TableInfo("AdsResponse", _columnsAdsResponse, _foreignKeysAdsResponse, _indicesAdsResponse);
        final TableInfo _existingAdsResponse = TableInfo.read(_db, "AdsResponse");
        if (! _infoAdsResponse.equals(_existingAdsResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "AdsResponse(com.prinonor.ievent_remastered.models.AdsResponse).\n"
                  + " Expected:\n" + _infoAdsResponse + "\n"
                  + " Found:\n" + _existingAdsResponse);
        }
        // The expected table name has three t's, matching createAllTables. A one-letter difference
        // would make TableInfo.read look at a table that does not exist, and validation would
        // fail.
        final HashMap<String, TableInfo.Column> _columnsAtttendeeGlobalSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsAtttendeeGlobalSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAtttendeeGlobalSettings.put("attendees", new TableInfo.Column("attendees", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAtttendeeGlobalSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAtttendeeGlobalSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAtttendeeGlobalSettings = new TableInfo("AtttendeeGlobalSettings", _columnsAtttendeeGlobalSettings, _foreignKeysAtttendeeGlobalSettings, _indicesAtttendeeGlobalSettings);
        final TableInfo _existingAtttendeeGlobalSettings = TableInfo.read(_db, "AtttendeeGlobalSettings");
        if (! _infoAtttendeeGlobalSettings.equals(_existingAtttendeeGlobalSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "AtttendeeGlobalSettings(com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings).\n"
                  + " Expected:\n" + _infoAtttendeeGlobalSettings + "\n"
                  + " Found:\n" + _existingAtttendeeGlobalSettings);
        }
        // Six columns keyed by uuid. Only uuid is marked not-null.
        final HashMap<String, TableInfo.Column> _columnsAnalytics = new HashMap<String, TableInfo.Column>(6);
        _columnsAnalytics.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalytics.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalytics.put("trackingType", new TableInfo.Column("trackingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalytics.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalytics.put("udId", new TableInfo.Column("udId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalytics.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalytics = new TableInfo("Analytics", _columnsAnalytics, _foreignKeysAnalytics, _indicesAnalytics);
        final TableInfo _existingAnalytics = TableInfo.read(_db, "Analytics");
        if (! _infoAnalytics.equals(_existingAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "Analytics(com.prinonor.ievent_remastered.models.Analytics).\n"
                  + " Expected:\n" + _infoAnalytics + "\n"
                  + " Found:\n" + _existingAnalytics);
        }
        // Seven columns. The failure message points at the Advertisements entity class.
        final HashMap<String, TableInfo.Column> _columnsAdvertisements = new HashMap<String, TableInfo.Column>(7);
        _columnsAdvertisements.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("trackingType", new TableInfo.Column("trackingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("udId", new TableInfo.Column("udId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisements.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertisements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvertisements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvertisements = new TableInfo("Advertisements", _columnsAdvertisements, _foreignKeysAdvertisements, _indicesAdvertisements);
        final TableInfo _existingAdvertisements = TableInfo.read(_db, "Advertisements");
        if (! _infoAdvertisements.equals(_existingAdvertisements)) {
          return new RoomOpenHelper.ValidationResult(false, "Advertisements(com.prinonor.ievent_remastered.models.Advertisements).\n"
                  + " Expected:\n" + _infoAdvertisements + "\n"
                  + " Found:\n" + _existingAdvertisements);
        }
        // Both columns are marked true here. The failure message names an entity class in a
        // different package from the models used above.
        final HashMap<String, TableInfo.Column> _columnsImageLastModified = new HashMap<String, TableInfo.Column>(2);
        _columnsImageLastModified.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageLastModified.put("lastModified", new TableInfo.Column("lastModified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageLastModified = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageLastModified = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageLastModified = new TableInfo("image_last_modified", _columnsImageLastModified, _foreignKeysImageLastModified, _indicesImageLastModified);
        final TableInfo _existingImageLastModified = TableInfo.read(_db, "image_last_modified");
        if (! _infoImageLastModified.equals(_existingImageLastModified)) {
          return new RoomOpenHelper.ValidationResult(false, "image_last_modified(com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageLastModified).\n"
                  + " Expected:\n" + _infoImageLastModified + "\n"
                  + " Found:\n" + _existingImageLastModified);
        }
        // Same two-column shape as image_last_modified, with signature in place of lastModified.
        final HashMap<String, TableInfo.Column> _columnsImageSignature = new HashMap<String, TableInfo.Column>(2);
        _columnsImageSignature.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageSignature.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageSignature = new TableInfo("image_signature", _columnsImageSignature, _foreignKeysImageSignature, _indicesImageSignature);
        final TableInfo _existingImageSignature = TableInfo.read(_db, "image_signature");
        if (! _infoImageSignature.equals(_existingImageSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "image_signature(com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageSignature).\n"
                  + " Expected:\n" + _infoImageSignature + "\n"
                  + " Found:\n" + _existingImageSignature);
        }
        // started is INTEGER, not-null and outside the key; surveyId is the key.
        final HashMap<String, TableInfo.Column> _columnsSurveyStarted = new HashMap<String, TableInfo.Column>(2);
        _columnsSurveyStarted.put("surveyId", new TableInfo.Column("surveyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyStarted.put("started", new TableInfo.Column("started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveyStarted = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveyStarted = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveyStarted = new TableInfo("SurveyStarted", _columnsSurveyStarted, _foreignKeysSurveyStarted, _indicesSurveyStarted);
        final TableInfo _existingSurveyStarted = TableInfo.read(_db, "SurveyStarted");
        if (! _infoSurveyStarted.equals(_existingSurveyStarted)) {
          return new RoomOpenHelper.ValidationResult(false, "SurveyStarted(com.prinonor.ievent_remastered.models.SurveyStarted).\n"
                  + " Expected:\n" + _infoSurveyStarted + "\n"
                  + " Found:\n" + _existingSurveyStarted);
        }
        // A capacity of 1 for the single agendaId column, which is TEXT and is the key.
        final HashMap<String, TableInfo.Column> _columnsAgendaBookmark = new HashMap<String, TableInfo.Column>(1);
        _columnsAgendaBookmark.put("agendaId", new TableInfo.Column("agendaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaBookmark = new TableInfo("AgendaBookmark", _columnsAgendaBookmark, _foreignKeysAgendaBookmark, _indicesAgendaBookmark);
        final TableInfo _existingAgendaBookmark = TableInfo.read(_db, "AgendaBookmark");
        if (! _infoAgendaBookmark.equals(_existingAgendaBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "AgendaBookmark(com.prinonor.ievent_remastered.models.AgendaBookmark).\n"
                  + " Expected:\n" + _infoAgendaBookmark + "\n"
                  + " Found:\n" + _existingAgendaBookmark);
        }
        // Eighteen columns. Besides the key surveyId, surveyStatus and uniqueId are marked
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(18);
        _columnsSurvey.put("startSurvey", new TableInfo.Column("startSurvey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("surveyFormLogo", new TableInfo.Column("surveyFormLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("coverScreenContent", new TableInfo.Column("coverScreenContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("startType", new TableInfo.Column("startType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("surveyType", new TableInfo.Column("surveyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("questionData", new TableInfo.Column("questionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("presentedBy", new TableInfo.Column("presentedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("surveyId", new TableInfo.Column("surveyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("resultCode", new TableInfo.Column("resultCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("isAnyQuestionSkip", new TableInfo.Column("isAnyQuestionSkip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("questionsToSubmit", new TableInfo.Column("questionsToSubmit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("surveyStatus", new TableInfo.Column("surveyStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurvey = new TableInfo("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(_db, "Survey");
        if (! _infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "Survey(com.prinonor.ievent_remastered.models.Survey).\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
        // Nineteen columns, the last table checked. pollId is the key, and pollStatus and uniqueId
        // are marked not-null.
        final HashMap<String, TableInfo.Column> _columnsPoll = new HashMap<String, TableInfo.Column>(19);
        _columnsPoll.put("startPoll", new TableInfo.Column("startPoll", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("startDatetime", new TableInfo.Column("startDatetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("pollCode", new TableInfo.Column("pollCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("questionData", new TableInfo.Column("questionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("pollId", new TableInfo.Column("pollId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("canParticipate", new TableInfo.Column("canParticipate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("resultCode", new TableInfo.Column("resultCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("notificationMsg", new TableInfo.Column("notificationMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("isAnyQuestionSkip", new TableInfo.Column("isAnyQuestionSkip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("unlock", new TableInfo.Column("unlock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("questionsToSubmit", new TableInfo.Column("questionsToSubmit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("pollStatus", new TableInfo.Column("pollStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoll.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoll = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoll = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoll = new TableInfo("Poll", _columnsPoll, _foreignKeysPoll, _indicesPoll);
        final TableInfo _existingPoll = TableInfo.read(_db, "Poll");
        if (! _infoPoll.equals(_existingPoll)) {
          return new RoomOpenHelper.ValidationResult(false, "Poll(com.prinonor.ievent_remastered.models.Poll).\n"
                  + " Expected:\n" + _infoPoll + "\n"
                  + " Found:\n" + _existingPoll);
        }
        // Reached only when all 23 tables have matched; a successful result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0f68efa037074c8f25b74defbc1d43d", "308ad45f7a08537126c642c70663fdf6");
    // The helper is given the context, the database name and the callback built above. With the
    // framework's factory, a null name from the configuration gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation is chosen
    // there. This method supplies only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches 23 names, the same set createAllTables creates. The two empty maps mean
  // there are no FTS shadow tables and no views. A table left out of this list would report no
  // changes to observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "keyValuePair","UserProfile","Speakers","AppInterfaceResponse","Welcome","Attendee","SponsorsResponse","HotelInfoResponse","Contacts","Agenda","AgendaSessionsItem","LocationItem","AppImagesResponse","AdsResponse","AtttendeeGlobalSettings","Analytics","Advertisements","image_last_modified","image_signature","SurveyStarted","AgendaBookmark","Survey","Poll");
  }

  // Maps each DAO interface to the converter classes its implementation declares it needs. Room's
  // initialisation looks for each listed converter among the instances supplied to the builder and
  // fails if one is missing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The values come from the static getRequiredConverters of the matching _Impl class. A DAO
    // missing from this map is not checked for converters at all.
    _typeConvertersMap.put(AdsDao.class, AdsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeakerDao.class, SpeakerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppInterfaceResponseDao.class, AppInterfaceResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WelcomeDao.class, WelcomeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendeeDao.class, AttendeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendeeGlobalSettingsDao.class, AttendeeGlobalSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SponsorDao.class, SponsorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HotelDao.class, HotelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendaDao.class, AgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendingSpeakerDao.class, AttendingSpeakerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticsDao.class, AnalyticsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendingAgendaDao.class, AttendingAgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdsResponseDao.class, AdsResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageLastModifiedDao.class, ImageLastModifiedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageSignatureDao.class, ImageSignatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SurveyStartedDao.class, SurveyStartedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdvertisementDao.class, AdvertisementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendaBookmarkDao.class, AgendaBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollDao.class, PollDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SurveyDao.class, SurveyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeneralKeyValuePairDao.class, GeneralKeyValuePairDao_Impl.getRequiredConverters());
    // Entries run to 25, one per DAO field. The order of insertion does not matter in a HashMap.
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so Room requires no auto-migration spec instances from the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a fixed-size empty list, so there are no auto-migrations. Version changes rely on
  // migrations added to the builder, or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns the single AdsResponseDao_Impl for this database and builds it on the first call. The
  // first null check runs without a lock, so later calls return at once.
  @Override
  public AdsResponseDao adsResponseDao() {
    if (adsResponseDao != null) {
      return adsResponseDao;
    } else {
      // Locks this database object, the same monitor all 25 getters use, so two threads that both
      // reach this point on first access create only one instance.
      synchronized(this) {
        // Re-checks under the lock: another thread may have assigned the field between the
        // unlocked check and taking the monitor. Without this, a second instance would overwrite
        // the first.
        if(adsResponseDao == null) {
          // The volatile write makes the finished object visible to threads that read the field
          // without the lock.
          adsResponseDao = new AdsResponseDao_Impl(this);
        }
        // Returns inside the lock the instance now stored, whether this thread or an earlier one
        // created it.
        return adsResponseDao;
      }
    }
  }

  // Same lazy pattern as adsResponseDao(). AdvertisementDao_Impl receives this database in its
  // constructor and is reused on later calls.
  @Override
  public AdvertisementDao advertisementDao() {
    if (advertisementDao != null) {
      return advertisementDao;
    } else {
      synchronized(this) {
        if(advertisementDao == null) {
          advertisementDao = new AdvertisementDao_Impl(this);
        }
        return advertisementDao;
      }
    }
  }

  // While AgendaDao_Impl is being built, this thread holds the monitor on the database, so a
  // concurrent first call to any other getter waits until construction ends.
  @Override
  public AgendaDao agendaDao() {
    if (agendaDao != null) {
      return agendaDao;
    } else {
      synchronized(this) {
        if(agendaDao == null) {
          agendaDao = new AgendaDao_Impl(this);
        }
        return agendaDao;
      }
    }
  }

  // The field is private and assigned only in this method, so callers always get back the instance
  // cached here.
  @Override
  public AttendingAgendaDao attendingAgendaDao() {
    if (attendingAgendaDao != null) {
      return attendingAgendaDao;
    } else {
      synchronized(this) {
        if(attendingAgendaDao == null) {
          attendingAgendaDao = new AttendingAgendaDao_Impl(this);
        }
        return attendingAgendaDao;
      }
    }
  }

  // AnalyticsDao_Impl is built only on demand; if this getter is never called, no instance is
  // created.
  @Override
  public AnalyticsDao analyticsDao() {
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          analyticsDao = new AnalyticsDao_Impl(this);
        }
        return analyticsDao;
      }
    }
  }

  // Both the unlocked and the locked null checks are needed to return one shared
  // AttendingSpeakerDao_Impl.
  @Override
  public AttendingSpeakerDao attendingSpeakerDao() {
    if (attendingSpeakerDao != null) {
      return attendingSpeakerDao;
    } else {
      synchronized(this) {
        if(attendingSpeakerDao == null) {
          attendingSpeakerDao = new AttendingSpeakerDao_Impl(this);
        }
        return attendingSpeakerDao;
      }
    }
  }

  // After the first call, the cached AppInterfaceResponseDao_Impl is returned on the fast path
  // without entering the synchronized block.
  @Override
  public AppInterfaceResponseDao appInterfaceResponseDao() {
    if (appInterfaceResponseDao != null) {
      return appInterfaceResponseDao;
    } else {
      synchronized(this) {
        if(appInterfaceResponseDao == null) {
          appInterfaceResponseDao = new AppInterfaceResponseDao_Impl(this);
        }
        return appInterfaceResponseDao;
      }
    }
  }

  // AttendeeDao_Impl is constructed with this database object; the field then holds it for later
  // calls.
  @Override
  public AttendeeDao attendeeDao() {
    if (attendeeDao != null) {
      return attendeeDao;
    } else {
      synchronized(this) {
        if(attendeeDao == null) {
          attendeeDao = new AttendeeDao_Impl(this);
        }
        return attendeeDao;
      }
    }
  }

  // This getter's name is spelled with two t's, while the table name in the schema has three.
  // Neither name is derived from the other.
  @Override
  public AttendeeGlobalSettingsDao attendeeGlobalSettingsDao() {
    if (attendeeGlobalSettingsDao != null) {
      return attendeeGlobalSettingsDao;
    } else {
      synchronized(this) {
        if(attendeeGlobalSettingsDao == null) {
          attendeeGlobalSettingsDao = new AttendeeGlobalSettingsDao_Impl(this);
        }
        return attendeeGlobalSettingsDao;
      }
    }
  }

  // A lazy single-instance getter. ContactDao_Impl is created at most once, because creation
  // happens only while the monitor is held and the field is still null.
  @Override
  public ContactDao contactDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new ContactDao_Impl(this);
        }
        return contactDao;
      }
    }
  }

  // A non-null value seen on the unlocked path is a fully built HotelDao_Impl, because the field
  // is volatile.
  @Override
  public HotelDao hotelDao() {
    if (hotelDao != null) {
      return hotelDao;
    } else {
      synchronized(this) {
        if(hotelDao == null) {
          hotelDao = new HotelDao_Impl(this);
        }
        return hotelDao;
      }
    }
  }

  // Takes the same volatile-field and lock pattern as the dao package getters, although the type
  // comes from imagecache.
  @Override
  public ImageLastModifiedDao imageLastModifiedDao() {
    if (imageLastModifiedDao != null) {
      return imageLastModifiedDao;
    } else {
      synchronized(this) {
        if(imageLastModifiedDao == null) {
          imageLastModifiedDao = new ImageLastModifiedDao_Impl(this);
        }
        return imageLastModifiedDao;
      }
    }
  }

  // AdsDao and AdsResponseDao have separate fields and getters, so calling this one never creates
  // the other.
  @Override
  public AdsDao adsDao() {
    if (adsDao != null) {
      return adsDao;
    } else {
      synchronized(this) {
        if(adsDao == null) {
          adsDao = new AdsDao_Impl(this);
        }
        return adsDao;
      }
    }
  }

  // ImageDao_Impl is created once under the lock and then kept in the field.
  @Override
  public ImageDao imageDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDao_Impl(this);
        }
        return imageDao;
      }
    }
  }

  // The first call pays for building PollDao_Impl; later calls cost one volatile read.
  @Override
  public PollDao pollDao() {
    if (pollDao != null) {
      return pollDao;
    } else {
      synchronized(this) {
        if(pollDao == null) {
          pollDao = new PollDao_Impl(this);
        }
        return pollDao;
      }
    }
  }

  // If SpeakerDao_Impl's constructor throws, the field stays null and the next call tries
  // construction again.
  @Override
  public SpeakerDao speakerDao() {
    if (speakerDao != null) {
      return speakerDao;
    } else {
      synchronized(this) {
        if(speakerDao == null) {
          speakerDao = new SpeakerDao_Impl(this);
        }
        return speakerDao;
      }
    }
  }

  // Both branches return the field only after it is known to be non-null, so this returns a
  // SponsorDao_Impl unless its constructor throws.
  @Override
  public SponsorDao sponsorDao() {
    if (sponsorDao != null) {
      return sponsorDao;
    } else {
      synchronized(this) {
        if(sponsorDao == null) {
          sponsorDao = new SponsorDao_Impl(this);
        }
        return sponsorDao;
      }
    }
  }

  // The outer test avoids the lock once the field is set. The inner test stops two threads
  // arriving together from both creating a SurveyDao_Impl.
  @Override
  public SurveyDao surveyDao() {
    if (surveyDao != null) {
      return surveyDao;
    } else {
      synchronized(this) {
        if(surveyDao == null) {
          surveyDao = new SurveyDao_Impl(this);
        }
        return surveyDao;
      }
    }
  }

  // SurveyStartedDao_Impl is created lazily and cached, following the same steps as surveyDao().
  @Override
  public SurveyStartedDao surveyStartedDao() {
    if (surveyStartedDao != null) {
      return surveyStartedDao;
    } else {
      synchronized(this) {
        if(surveyStartedDao == null) {
          surveyStartedDao = new SurveyStartedDao_Impl(this);
        }
        return surveyStartedDao;
      }
    }
  }

  // Returns the cached UserProfileDao_Impl, creating it under the shared monitor on the first
  // call.
  @Override
  public UserProfileDao userProfileDao() {
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDao_Impl(this);
        }
        return userProfileDao;
      }
    }
  }

  // WelcomeDao_Impl is built on first use and held in the volatile field for later calls.
  @Override
  public WelcomeDao welcomeDao() {
    if (welcomeDao != null) {
      return welcomeDao;
    } else {
      synchronized(this) {
        if(welcomeDao == null) {
          welcomeDao = new WelcomeDao_Impl(this);
        }
        return welcomeDao;
      }
    }
  }

  // AgendaBookmarkDao_Impl is created at most once; concurrent first callers receive the same
  // object.
  @Override
  public AgendaBookmarkDao agendaBookmarkDao() {
    if (agendaBookmarkDao != null) {
      return agendaBookmarkDao;
    } else {
      synchronized(this) {
        if(agendaBookmarkDao == null) {
          agendaBookmarkDao = new AgendaBookmarkDao_Impl(this);
        }
        return agendaBookmarkDao;
      }
    }
  }

  // The second getter for an imagecache type; it builds ImageSignatureDao_Impl lazily under the
  // same lock.
  @Override
  public ImageSignatureDao imageSignatureDao() {
    if (imageSignatureDao != null) {
      return imageSignatureDao;
    } else {
      synchronized(this) {
        if(imageSignatureDao == null) {
          imageSignatureDao = new ImageSignatureDao_Impl(this);
        }
        return imageSignatureDao;
      }
    }
  }

  // GeneralKeyValuePairDao_Impl is created on the first request and returned directly afterwards.
  @Override
  public GeneralKeyValuePairDao generalKeyValuePairDao() {
    if (generalKeyValuePairDao != null) {
      return generalKeyValuePairDao;
    } else {
      synchronized(this) {
        if(generalKeyValuePairDao == null) {
          generalKeyValuePairDao = new GeneralKeyValuePairDao_Impl(this);
        }
        return generalKeyValuePairDao;
      }
    }
  }

  // The last of the 25 getters. A new DAO here needs a volatile field, a getter of this shape and
  // an entry in getRequiredTypeConverters.
  @Override
  public LocationDao locationDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDao_Impl(this);
        }
        return locationDao;
      }
    }
  }
}
