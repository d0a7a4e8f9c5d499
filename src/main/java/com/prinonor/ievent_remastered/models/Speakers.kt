/*
 * Holds a speaker, cached as a Room row keyed by speakerId, with the sessions they speak at, and a
 * SessionsItem for each such session with its name, dates and map pins. Both types are Parcelable,
 * writing fields in the same order their Parcel constructors read them, and SpeakerResponse wraps
 * a list of speakers.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A speaker or advisor ("advisor" is "1" for advisors, "0" for speakers) with the sessions they
 * speak at. orderId is a number held as text and gives the list order.
 */
@Entity(tableName = "Speakers")
data class Speakers(
    val sessions: List<SessionsItem> = emptyList(),
    val smallImage: String? = null,
    val thumbImage: String? = null,
    @PrimaryKey val speakerId: String = "",
    val description: String? = null,
    val title: String? = null,
    val eventId: String? = null,
    val checkin: String? = null,
    val advisor: String? = null,
    val companyName: String? = null,
    val name: String? = null,
    val largeImage: String? = null,
    val orderId: String? = null,
    val status: String? = null
) : Parcelable {

    /**
     * The !! on the session list and speakerId holds for data from writeToParcel, which writes a
     * non-null list and a non-null id; the thirteen strings are read in the listOf order used
     * there.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(SessionsItem.CREATOR)!!,
        source.readString(), source.readString(), source.readString()!!, source.readString(),
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(sessions)
        // The order of this list is the read order of the Parcel constructor; reordering either
        // side swaps field values.
        for (value in listOf(smallImage, thumbImage, speakerId, description, title, eventId, checkin, advisor,
                companyName, name, largeImage, orderId, status)) {
            dest.writeString(value)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Speakers> = object : Parcelable.Creator<Speakers> {
            override fun createFromParcel(source: Parcel): Speakers = Speakers(source)
            override fun newArray(size: Int): Array<Speakers?> = arrayOfNulls(size)
        }
    }
}

/**
 * A session as listed under a speaker.
 */
data class SessionsItem(
    val sessionId: String? = null,
    val name: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val map: List<PinsItem> = emptyList()
) : Parcelable {

    /**
     * map is read last because writeToParcel writes it last; it is non-null when written, so !!
     * holds.
     */
    constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.createTypedArrayList(PinsItem.CREATOR)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(name)
        dest.writeString(dateFrom)
        dest.writeString(dateTo)
        dest.writeTypedList(map)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionsItem> = object : Parcelable.Creator<SessionsItem> {
            override fun createFromParcel(source: Parcel): SessionsItem = SessionsItem(source)
            override fun newArray(size: Int): Array<SessionsItem?> = arrayOfNulls(size)
        }
    }
}

/**
 * Defaults to an empty list when built without data.
 */
data class SpeakerResponse(val data: List<Speakers> = emptyList())
