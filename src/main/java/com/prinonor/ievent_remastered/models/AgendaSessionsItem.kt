/*
 * Lets an agenda session be stored as a Room row and passed between Android components as a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * Nested speakers and pins go through their own CREATORs.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One session of the agenda. dateFrom and dateTo read "yyyy-MM-dd HH:mm:ss"; map holds the
 * session's room pins and pdfUrl its documents.
 */
@Entity(tableName = "AgendaSessionsItem")
data class AgendaSessionsItem(
    val speakers: List<SpeakersItem> = emptyList(),
    val name: String? = null,
    val icon: String? = null,
    @PrimaryKey val sessionId: Int = 0,
    val sessionTypeId: Int? = null,
    val description: String? = null,
    val pdfUrl: List<String> = emptyList(),
    val dateTo: String? = null,
    val type: String? = null,
    val map: List<PinsItem> = emptyList(),
    val dateFrom: String? = null
) : Parcelable {

    /**
     * Reads in writeToParcel's order. The !! on the typed and string lists holds for parcels
     * written by this class, because the written lists are non-null properties.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(SpeakersItem.CREATOR)!!,
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.createStringArrayList()!!,
        source.readString(),
        source.readString(),
        source.createTypedArrayList(PinsItem.CREATOR)!!,
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(speakers)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeInt(sessionId)
        // writeValue keeps a null sessionTypeId distinct from zero. The constructor's readValue
        // cast restores it as Int?.
        dest.writeValue(sessionTypeId)
        dest.writeString(description)
        dest.writeStringList(pdfUrl)
        dest.writeString(dateTo)
        dest.writeString(type)
        dest.writeTypedList(map)
        dest.writeString(dateFrom)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaSessionsItem> = object : Parcelable.Creator<AgendaSessionsItem> {
            override fun createFromParcel(source: Parcel): AgendaSessionsItem = AgendaSessionsItem(source)
            override fun newArray(size: Int): Array<AgendaSessionsItem?> = arrayOfNulls(size)
        }
    }
}
