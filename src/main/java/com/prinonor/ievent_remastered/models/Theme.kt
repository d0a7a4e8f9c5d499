/*
 * Holds the event's colour strings and carries them through a Parcel as nine non-null strings in
 * declaration order.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The event's colours, each a "#RRGGBB" string.
 */
data class Theme(
    val mainBgColor: String = "",
    val navigationBgColor: String = "",
    val sectionSeprationPrimary: String = "",
    val sectionSeprationSecondary: String = "",
    val textColorPrimary: String = "",
    val textColorSecondary: String = "",
    val textColorBg: String = "",
    val secondaryColor: String = "",
    val primaryColor: String = ""
) : Parcelable {

    /**
     * The !! never fails for data written by writeToParcel, since every colour is a non-null
     * String defaulting to empty; the order matches the listOf there.
     */
    constructor(source: Parcel) : this(
        source.readString()!!, source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!, source.readString()!!,
        source.readString()!!, source.readString()!!, source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Empty colours are written as empty strings, not null, which keeps the !! reads valid.
        for (colour in listOf(mainBgColor, navigationBgColor, sectionSeprationPrimary, sectionSeprationSecondary,
                textColorPrimary, textColorSecondary, textColorBg, secondaryColor, primaryColor)) {
            dest.writeString(colour)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = object : Parcelable.Creator<Theme> {
            override fun createFromParcel(source: Parcel): Theme = Theme(source)
            override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
        }
    }
}
