/*
 * Holds a name and an image string and carries both through a Parcel, which Survey uses through
 * writeParcelable.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Who presents a survey: a name and a logo file name.
 */
data class PresentedBy(val name: String? = null, val image: String? = null) : Parcelable {

    /**
     * Reads name then image, the order writeToParcel writes them; either may be null.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(image)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresentedBy> = object : Parcelable.Creator<PresentedBy> {
            override fun createFromParcel(source: Parcel): PresentedBy = PresentedBy(source)
            override fun newArray(size: Int): Array<PresentedBy?> = arrayOfNulls(size)
        }
    }
}
