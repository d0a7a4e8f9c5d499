/*
 * Declares the app's Room database: the entity list, schema version and type converters, plus one
 * abstract DAO accessor per data area, which Room implements. It also overrides clearAllTables
 * with a version that deletes the rows of each table named in TABLES inside one transaction. It
 * then forces a full WAL checkpoint and a VACUUM so the freed space leaves the file.
 */
package com.prinonor.ievent_remastered.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageLastModified
import com.prinonor.ievent_remastered.handler.glide.withlastmodified.model.ImageSignature
import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.models.GeneralKeyValuePair
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.models.SponsorsResponse
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.models.Welcome
import dao.AdsDao
import dao.AdsResponseDao
import dao.AdvertisementDao
import dao.AgendaBookmarkDao
import dao.AgendaDao
import dao.AnalyticsDao
import dao.AppInterfaceResponseDao
import dao.AttendeeDao
import dao.AttendeeGlobalSettingsDao
import dao.AttendingAgendaDao
import dao.AttendingSpeakerDao
import dao.ContactDao
import dao.GeneralKeyValuePairDao
import dao.HotelDao
import dao.ImageDao
import dao.LocationDao
import dao.PollDao
import dao.SpeakerDao
import dao.SponsorDao
import dao.SurveyDao
import dao.SurveyStartedDao
import dao.UserProfileDao
import dao.WelcomeDao
import imagecache.ImageLastModifiedDao
import imagecache.ImageSignatureDao

/**
 * The app's local database. Room builds AppDatabase_Impl, which holds the schema and hands out
 * the DAOs.
 */
@Database(
    entities = [GeneralKeyValuePair::class, UserProfile::class, Speakers::class, AppInterfaceResponse::class,
        Welcome::class, Attendee::class, SponsorsResponse::class, HotelInfoResponse::class, Contacts::class,
        Agenda::class, AgendaSessionsItem::class, LocationItem::class, AppImagesResponse::class, AdsResponse::class,
        AtttendeeGlobalSettings::class, Analytics::class, Advertisements::class, ImageLastModified::class,
        ImageSignature::class, SurveyStarted::class, AgendaBookmark::class, Survey::class, Poll::class],
    version = 41,
    exportSchema = false
)
/**
 * Room stores field types it can't hold natively through the methods of Converters.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor's implementation comes from Room; AdsLocalDataSource and BookmarkRepository
     * call them on the disk executor.
     */
    abstract fun adsResponseDao(): AdsResponseDao
    abstract fun advertisementDao(): AdvertisementDao
    abstract fun agendaDao(): AgendaDao
    abstract fun attendingAgendaDao(): AttendingAgendaDao
    abstract fun analyticsDao(): AnalyticsDao
    abstract fun attendingSpeakerDao(): AttendingSpeakerDao
    abstract fun appInterfaceResponseDao(): AppInterfaceResponseDao
    abstract fun attendeeDao(): AttendeeDao
    abstract fun attendeeGlobalSettingsDao(): AttendeeGlobalSettingsDao
    abstract fun contactDao(): ContactDao
    abstract fun hotelDao(): HotelDao
    abstract fun imageLastModifiedDao(): ImageLastModifiedDao
    abstract fun adsDao(): AdsDao
    abstract fun imageDao(): ImageDao
    abstract fun pollDao(): PollDao
    abstract fun speakerDao(): SpeakerDao
    abstract fun sponsorDao(): SponsorDao
    abstract fun surveyDao(): SurveyDao
    abstract fun surveyStartedDao(): SurveyStartedDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun welcomeDao(): WelcomeDao
    abstract fun agendaBookmarkDao(): AgendaBookmarkDao
    abstract fun imageSignatureDao(): ImageSignatureDao
    abstract fun generalKeyValuePairDao(): GeneralKeyValuePairDao
    abstract fun locationDao(): LocationDao

    /**
     * Empties every table in one transaction, then checkpoints and compacts the file. Must not run
     * on the main thread.
     */
    override fun clearAllTables() {
        // Room's check throws when this is called on the main thread, before any table is touched.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // This is RoomDatabase's beginTransaction, on the same writable database as db, so all
            // the deletes commit or roll back together.
            beginTransaction()
            for (table in TABLES) {
                // A name missing from TABLES keeps its rows; an unknown name makes execSQL throw,
                // and the finally still ends the transaction, undoing the deletes already done.
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise every
            // delete is undone.
            endTransaction()
            // A FULL checkpoint copies the write-ahead log into the main file before VACUUM
            // rebuilds it; the cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller had one
            // open around this call.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    companion object {
        /**
         * One name per entity, in the same order as the entities list: 23 of each. A new entity
         * needs its table name added here, or clearAllTables leaves its rows.
         */
        private val TABLES = listOf("keyValuePair", "UserProfile", "Speakers", "AppInterfaceResponse", "Welcome",
            "Attendee", "SponsorsResponse", "HotelInfoResponse", "Contacts", "Agenda", "AgendaSessionsItem",
            "LocationItem", "AppImagesResponse", "AdsResponse", "AtttendeeGlobalSettings", "Analytics",
            "Advertisements", "image_last_modified", "image_signature", "SurveyStarted", "AgendaBookmark", "Survey",
            "Poll")
    }
}
