/*
 * Holds one pending answer and carries it through a Parcel so Poll and Survey can keep a list of
 * them.
 */
package com.prinonor.ievent_remastered.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One answered question waiting to be sent: the chosen option ids, or the typed text.
 */
data class QuestionsItem(
    var answerIds: List<String>? = null,
    var questionId: String? = null,
    var text: String? = null
) : Parcelable {

    /**
     * Reads the answer id list, questionId and text in write order; createStringArrayList gives
     * null back for a null list.
     */
    constructor(source: Parcel) : this(source.createStringArrayList(), source.readString(), source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(answerIds)
        dest.writeString(questionId)
        dest.writeString(text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsItem> = object : Parcelable.Creator<QuestionsItem> {
            override fun createFromParcel(source: Parcel): QuestionsItem = QuestionsItem(source)
            override fun newArray(size: Int): Array<QuestionsItem?> = arrayOfNulls(size)
        }
    }
}
