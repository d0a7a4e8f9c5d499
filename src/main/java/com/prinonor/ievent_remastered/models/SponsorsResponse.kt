/*
 * Holds the event's sponsors as a Room row keyed by event_id, with categories that each list
 * sponsors; only SponsorsItem is Parcelable, so a single sponsor can be passed on its own.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The sponsors of the event, grouped by category; one row per event.
 */
@Entity(tableName = "SponsorsResponse")
data class SponsorsResponse(
    @PrimaryKey val event_id: String = "",
    val sponsorCategory: List<SponsorCategoryItem>? = null
)

/**
 * A named group of sponsors; either part may be null.
 */
data class SponsorCategoryItem(
    val name: String? = null,
    val sponsors: List<SponsorsItem>? = null
)

data class SponsorsItem(
    val name: String? = null,
    val largeLogoName: String? = null,
    val description: String? = null,
    val website: List<String>? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; createStringArrayList returns null when a null
     * website list was written.
     */
    constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.createStringArrayList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(largeLogoName)
        dest.writeString(description)
        dest.writeStringList(website)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SponsorsItem> = object : Parcelable.Creator<SponsorsItem> {
            override fun createFromParcel(source: Parcel): SponsorsItem = SponsorsItem(source)
            override fun newArray(size: Int): Array<SponsorsItem?> = arrayOfNulls(size)
        }
    }
}
