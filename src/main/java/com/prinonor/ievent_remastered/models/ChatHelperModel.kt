/*
 * Carries the two chat participants and the thread id between screens as a Parcel. writeToParcel
 * writes the seven strings in declaration order. The Parcel constructor reads them back by
 * position in that same order, so adding or moving a property means changing both.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Who chats with whom in which thread (documentId), handed to the chat screen.
 */
data class ChatHelperModel(
    val attendeeeId: String? = null,
    val userId: String? = null,
    val documentId: String? = null,
    val userAvatar: String? = null,
    val attendeeAvatar: String? = null,
    val attendeeName: String? = null,
    val userName: String? = null
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This list order must match the constructor's parameter order, because strings are read
        // back only by position.
        for (value in listOf(attendeeeId, userId, documentId, userAvatar, attendeeAvatar, attendeeName, userName)) {
            dest.writeString(value)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatHelperModel> = object : Parcelable.Creator<ChatHelperModel> {
            override fun createFromParcel(source: Parcel): ChatHelperModel = ChatHelperModel(source)
            override fun newArray(size: Int): Array<ChatHelperModel?> = arrayOfNulls(size)
        }
    }
}
