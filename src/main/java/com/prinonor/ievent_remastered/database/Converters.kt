/*
 * Room type converters that store object and list columns as JSON text and turn them back, using
 * one Gson instance. Each from-method hands its value to write, which keeps null as null and
 * returns Gson's JSON otherwise. Each to-method hands the column text to read, which builds a
 * TypeToken for the declared return type, so Gson keeps the element type of generic lists. Every
 * stored type has a matching from and to pair, so a column must be read back as the same type it
 * was written with.
 */
package com.prinonor.ievent_remastered.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Attendees
import com.prinonor.ievent_remastered.models.CoverUrls
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.GlobalSettings
import com.prinonor.ievent_remastered.models.GroupContactsItem
import com.prinonor.ievent_remastered.models.Hotel
import com.prinonor.ievent_remastered.models.LocalizedName
import com.prinonor.ievent_remastered.models.MenuItem
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.models.PresentedBy
import com.prinonor.ievent_remastered.models.ProfilePicture
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.SessionsItem
import com.prinonor.ievent_remastered.models.ShareMicrosite
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.models.Theme

/**
 * Stores the columns that hold objects or lists as their JSON text, in the same shape the server
 * sends them. A null value stays NULL in its column.
 */
class Converters {
    /**
     * An empty list is written as "[]" and reads back as an empty list. Only a null list gives a
     * NULL column.
     */
    @TypeConverter
    fun fromAgendaSessionsItemList(value: List<AgendaSessionsItem>?): String? = write(value)

    @TypeConverter
    fun toAgendaSessionsItemList(value: String?): List<AgendaSessionsItem>? = read(value)

    @TypeConverter
    fun fromAttendees(value: Attendees?): String? = write(value)

    @TypeConverter
    fun toAttendees(value: String?): Attendees? = read(value)

    @TypeConverter
    fun fromCoverUrls(value: CoverUrls?): String? = write(value)

    @TypeConverter
    fun toCoverUrls(value: String?): CoverUrls? = read(value)

    @TypeConverter
    fun fromDataItemList(value: List<DataItem>?): String? = write(value)

    @TypeConverter
    fun toDataItemList(value: String?): List<DataItem>? = read(value)

    @TypeConverter
    fun fromGlobalSettings(value: GlobalSettings?): String? = write(value)

    @TypeConverter
    fun toGlobalSettings(value: String?): GlobalSettings? = read(value)

    @TypeConverter
    fun fromGroupContactsItemList(value: List<GroupContactsItem>?): String? = write(value)

    @TypeConverter
    fun toGroupContactsItemList(value: String?): List<GroupContactsItem>? = read(value)

    @TypeConverter
    fun fromHotel(value: Hotel?): String? = write(value)

    @TypeConverter
    fun toHotel(value: String?): Hotel? = read(value)

    @TypeConverter
    fun fromLocalizedName(value: LocalizedName?): String? = write(value)

    @TypeConverter
    fun toLocalizedName(value: String?): LocalizedName? = read(value)

    @TypeConverter
    fun fromMenuItemList(value: List<MenuItem>?): String? = write(value)

    @TypeConverter
    fun toMenuItemList(value: String?): List<MenuItem>? = read(value)

    @TypeConverter
    fun fromPinsItemList(value: List<PinsItem>?): String? = write(value)

    @TypeConverter
    fun toPinsItemList(value: String?): List<PinsItem>? = read(value)

    @TypeConverter
    fun fromPresentedBy(value: PresentedBy?): String? = write(value)

    @TypeConverter
    fun toPresentedBy(value: String?): PresentedBy? = read(value)

    @TypeConverter
    fun fromProfilePicture(value: ProfilePicture?): String? = write(value)

    @TypeConverter
    fun toProfilePicture(value: String?): ProfilePicture? = read(value)

    @TypeConverter
    fun fromQuestionDataItemList(value: List<QuestionDataItem>?): String? = write(value)

    @TypeConverter
    fun toQuestionDataItemList(value: String?): List<QuestionDataItem>? = read(value)

    /**
     * Room picks a converter by the column's declared type, so this pair serves columns declared
     * as ArrayList<QuestionsItem>. Its TypeToken makes Gson build an ArrayList when reading.
     */
    @TypeConverter
    fun fromQuestionsItemList(value: ArrayList<QuestionsItem>?): String? = write(value)

    @TypeConverter
    fun toQuestionsItemList(value: String?): ArrayList<QuestionsItem>? = read(value)

    @TypeConverter
    fun fromSessionsItemList(value: List<SessionsItem>?): String? = write(value)

    @TypeConverter
    fun toSessionsItemList(value: String?): List<SessionsItem>? = read(value)

    @TypeConverter
    fun fromShareMicrosite(value: ShareMicrosite?): String? = write(value)

    @TypeConverter
    fun toShareMicrosite(value: String?): ShareMicrosite? = read(value)

    @TypeConverter
    fun fromSpeakersItemList(value: List<SpeakersItem>?): String? = write(value)

    @TypeConverter
    fun toSpeakersItemList(value: String?): List<SpeakersItem>? = read(value)

    @TypeConverter
    fun fromSponsorCategoryItemList(value: List<SponsorCategoryItem>?): String? = write(value)

    @TypeConverter
    fun toSponsorCategoryItemList(value: String?): List<SponsorCategoryItem>? = read(value)

    /**
     * Plain string lists map directly, for example listOf("a", "b") becomes ["a","b"] and reads
     * back as the same two-element list.
     */
    @TypeConverter
    fun fromStringList(value: List<String>?): String? = write(value)

    @TypeConverter
    fun toStringList(value: String?): List<String>? = read(value)

    @TypeConverter
    fun fromTheme(value: Theme?): String? = write(value)

    @TypeConverter
    fun toTheme(value: String?): Theme? = read(value)

    /**
     * A null value skips Gson, so Room stores NULL. Any other value is serialized by Gson
     * reflecting over its fields.
     */
    private fun write(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * Inline and reified, so the anonymous TypeToken subclass captures the full type, such as
     * List<SpeakersItem>. Without it, Gson would return generic maps instead of model objects.
     * Text that is not valid JSON makes fromJson throw, and the exception leaves the Room read.
     */
    private inline fun <reified T> read(value: String?): T? =
        value?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    companion object {
        /**
         * One Gson instance is shared by every converter call. A Gson instance can be used from
         * several threads at once.
         */
        private val gson = Gson()
    }
}
