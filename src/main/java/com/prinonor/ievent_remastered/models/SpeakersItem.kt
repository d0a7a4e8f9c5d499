/*
 * Holds the details of a speaker as shown inside a session, and carries them through a Parcel as
 * six strings, any of which may be null.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A speaker as listed inside a session.
 */
data class SpeakersItem(
    val name: String? = null,
    val title: String? = null,
    val companyName: String? = null,
    val thumbImage: String? = null,
    val largeImage: String? = null,
    val description: String? = null
) : Parcelable {

    /**
     * Reads the six strings in the order writeToParcel writes them: name, title, companyName,
     * thumbImage, largeImage, description; changing one order without the other swaps values.
     */
    constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(companyName)
        dest.writeString(thumbImage)
        dest.writeString(largeImage)
        dest.writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeakersItem> = object : Parcelable.Creator<SpeakersItem> {
            override fun createFromParcel(source: Parcel): SpeakersItem = SpeakersItem(source)
            override fun newArray(size: Int): Array<SpeakersItem?> = arrayOfNulls(size)
        }
    }
}
