package com.prinonor.ievent_remastered.models.api_requests

/**
 * The body that uploads ad impressions and clicks.
 */
data class UploadAdvertisementRequest(val data: List<DataItem>)

data class DataItem(
    val eventId: String?,
    val trackingType: String?,
    val device: String?,
    val udId: String?,
    val type: String?,
    val ad_id: String?
)
