/*
 * Posted on EventBus with an alert's title, message and type, plus a poll or survey id.
 */
package com.prinonor.ievent_remastered.events

class NotificationEvent(
    val title: String,
    val message: String,
    val type: String,
    val pollId: String,
    val surveyId: String
)
