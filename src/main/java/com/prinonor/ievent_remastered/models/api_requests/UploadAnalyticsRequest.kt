package com.prinonor.ievent_remastered.models.api_requests

/**
 * The body that uploads tracked events.
 */
data class UploadAnalyticsRequest(val data: List<Data>)

data class Data(
    val eventId: String?,
    val trackingType: String?,
    val keyword: String?,
    val device: String?,
    val udId: String?
)
