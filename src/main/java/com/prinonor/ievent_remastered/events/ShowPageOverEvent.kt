/*
 * Holds a possibly null item with ad rank, ad index and timing strings, and makes them Parcelable
 * so the event can travel in a Bundle or Intent. Fields are written and read back in one fixed
 * order.
 */
package com.prinonor.ievent_remastered.events

import android.os.Parcel
import android.os.Parcelable
import com.prinonor.ievent_remastered.models.DataItem

class ShowPageOverEvent(
    var item: DataItem?,
    val previousAdRank: Int,
    val previousAdIndex: Int,
    val timeBeforeNextAd: String?,
    var imageLastModifiedTime:String? = null
) :
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(item, 0)
        dest.writeInt(previousAdRank)
        dest.writeInt(previousAdIndex)
        dest.writeString(timeBeforeNextAd)
        dest.writeString(imageLastModifiedTime)
    }

    override fun describeContents() = 0

    /**
     * Reads must match writeToParcel's order exactly: item, two ints, then two strings. Any change
     * to one side must be made on the other, or values land in the wrong fields.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<DataItem>(DataItem::class.java.classLoader),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
        // up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<ShowPageOverEvent> = object : Parcelable.Creator<ShowPageOverEvent> {
            override fun createFromParcel(source: Parcel): ShowPageOverEvent = ShowPageOverEvent(source)
            override fun newArray(size: Int): Array<ShowPageOverEvent?> = arrayOfNulls(size)
        }
    }
}
