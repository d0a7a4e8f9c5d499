package com.prinonor.ievent_remastered.models

import java.util.Date

/**
 * One chat message as stored in a thread; vars with defaults so Firestore can fill it.
 */
data class ChatModel(
    var content: String? = null,
    var created: Date? = null,
    var senderId: String? = null,
    var receiverId: String? = null,
    var senderName: String? = null,
    var receiverName: String? = null,
    var eventId: String? = null
)
