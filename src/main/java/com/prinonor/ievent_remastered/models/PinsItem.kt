/*
 * Holds one map pin with optional id, name and position, and carries it through a Parcel so lists
 * of pins can be passed between Android components.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A pin on the venue map; xcoords and ycoords place it on the map image.
 */
data class PinsItem(
    val id: String? = null,
    val name: String? = null,
    val xcoords: Double? = null,
    val ycoords: Double? = null
) : Parcelable {

    /**
     * Reads the fields back in the order writeToParcel writes them; readValue returns null where a
     * null coordinate was written, so a missing position stays null rather than becoming 0.0.
     */
    constructor(source: Parcel) : this(
        source.readString(), source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeValue(xcoords)
        dest.writeValue(ycoords)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinsItem> = object : Parcelable.Creator<PinsItem> {
            override fun createFromParcel(source: Parcel): PinsItem = PinsItem(source)
            override fun newArray(size: Int): Array<PinsItem?> = arrayOfNulls(size)
        }
    }
}
