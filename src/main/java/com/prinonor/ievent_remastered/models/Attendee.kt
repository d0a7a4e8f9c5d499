/*
 * Holds attendee data: the Attendee row, the list display settings and the response wrapper. An
 * Attendee travels through a Parcel as a list of 23 strings, then an array of five ints, then the
 * unstored private flag. The public Parcel constructor reads the two arrays and passes them to a
 * private constructor, which spreads them into the primary one and then reads the flag last.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * An attendee of the event as the attendee list shows it.
 */
@Entity(tableName = "Attendee")
data class Attendee(
    val country: String? = null,
    val pictureUrl: String? = null,
    val city: String? = null,
    val description: String? = null,
    val android: Int = 0,
    val recoverCode: String? = null,
    @PrimaryKey val attendeeId: Int = 0,
    val state: String? = null,
    val udid: String? = null,
    val firstName: String? = null,
    val headline: String? = null,
    val email: String? = null,
    val zip: String? = null,
    val lastUpdated: String? = null,
    val address: String? = null,
    val companyId: Int = 0,
    val linkedinId: String? = null,
    val lastName: String? = null,
    val verified: String? = null,
    val pushNotification: String? = null,
    val dateAdded: String? = null,
    val eventId: Int = 0,
    val accountId: Int = 0,
    val phone: String? = null,
    val companyName: String? = null,
    val name: String? = null,
    val companyImage: String? = null,
    val imageName: String = ""
) : Parcelable {

    /**
     * "yes" when the attendee hides their contact details; sent by the server, not stored.
     */
    @Ignore
    var `private`: String? = null

    /**
     * The address with city, state, zip and country, leaving out the blank parts.
     */
    val fullAddress: String
        get() = listOf(address, city, state, zip, country).filter { !it.isNullOrBlank() }.joinToString(", ")

    /**
     * Positions are tied to writeToParcel. values[i] is the i-th string written, and numbers holds
     * android, attendeeId, companyId, eventId and accountId in that order, so numbers[1] is
     * attendeeId. imageName is non-null, so values[22]!! holds for parcels this class wrote.
     */
    private constructor(values: List<String?>, numbers: IntArray, source: Parcel) : this(
        values[0], values[1], values[2], values[3], numbers[0], values[4], numbers[1], values[5], values[6],
        values[7], values[8], values[9], values[10], values[11], values[12], numbers[2], values[13], values[14],
        values[15], values[16], values[17], numbers[3], numbers[4], values[18], values[19], values[20], values[21],
        values[22]!!
    ) {
        // Runs after the delegated call, so the flag is read only after both arrays are consumed.
        // This matches its place at the end of writeToParcel.
        `private` = source.readString()
    }

    /**
     * Arguments are evaluated left to right, so the string list is read before the int array, as
     * they were written.
     */
    constructor(source: Parcel) : this(source.createStringArrayList()!!, source.createIntArray()!!, source)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(listOf(country, pictureUrl, city, description, recoverCode, state, udid, firstName,
                headline, email, zip, lastUpdated, address, linkedinId, lastName, verified, pushNotification,
                dateAdded, phone, companyName, name, companyImage, imageName))
        dest.writeIntArray(intArrayOf(android, attendeeId, companyId, eventId, accountId))
        dest.writeString(`private`)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attendee> = object : Parcelable.Creator<Attendee> {
            override fun createFromParcel(source: Parcel): Attendee = Attendee(source)
            override fun newArray(size: Int): Array<Attendee?> = arrayOfNulls(size)
        }
    }
}

/**
 * How the attendee list is shown: currentActiveList names the list ("companies", "Full Contact"),
 * scheduleActivation ("yyyy-MM-dd HH:mm:ss") when it starts.
 */
data class Attendees(
    val scheduleActivation: String? = null,
    val currentActiveList: String? = null
)

/**
 * Stored settings row for the attendee list. Attendees is kept as JSON through Converters, and the
 * database assigns id.
 */
@Entity(tableName = "AtttendeeGlobalSettings")
data class AtttendeeGlobalSettings(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val attendees: Attendees? = null
)

/**
 * The attendee list response: the attendees plus their list settings. It is not a table itself.
 */
data class AttendeesResponse(
    var data: MutableList<Attendee> = mutableListOf(),
    var globalSettings: AtttendeeGlobalSettings? = null
)
