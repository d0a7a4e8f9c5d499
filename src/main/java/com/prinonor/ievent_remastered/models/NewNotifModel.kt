package com.prinonor.ievent_remastered.models

import java.util.Date

/**
 * One outstanding notification; documentId is the Firestore document it was read from.
 */
data class NewNotifModel(
    var type: String? = null,
    var senderId: String? = null,
    var documentId: String? = null,
    var threadId: String? = null,
    var senderImage: String? = null,
    var receiverImage: String? = null,
    var senderName: String? = null,
    var receiverName: String? = null,
    var content: String? = null,
    var pollId: String? = null,
    var surveyId: String? = null,
    var readStatus: String? = null,
    var created: Date? = null
)
