/*
 * Ad record passed between components as a Parcel and stored as JSON inside AdsResponse rows. Its
 * seven strings are written and read in one fixed order, so both sides change together.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One ad. type is "banner" or "overpage"; frequency is how many more times it may show, as text,
 * and the scheduler counts it down.
 */
data class DataItem(
    val id: String? = null,
    val categoryId: String? = null,
    val imageName: String? = null,
    val link: String? = null,
    val duration: String? = null,
    val type: String? = null,
    var frequency: String? = null
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString(), source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(categoryId)
        dest.writeString(imageName)
        dest.writeString(link)
        dest.writeString(duration)
        dest.writeString(type)
        // frequency is a var, so the parcel carries whatever value it holds when it is written.
        dest.writeString(frequency)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataItem> = object : Parcelable.Creator<DataItem> {
            override fun createFromParcel(source: Parcel): DataItem = DataItem(source)
            override fun newArray(size: Int): Array<DataItem?> = arrayOfNulls(size)
        }
    }
}
