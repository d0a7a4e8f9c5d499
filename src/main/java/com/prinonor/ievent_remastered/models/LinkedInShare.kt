package com.prinonor.ievent_remastered.models

/**
 * The body of a LinkedIn share: its text and the shared content.
 */
data class LinkedInShare(
    var text: Text? = null,
    var content: Content? = null
)

data class Text(val text: String? = null)

data class Content(val contentEntities: List<ContentEntitiesItem> = emptyList())

data class ContentEntitiesItem(
    val entityLocation: String? = null,
    val thumbnails: List<ThumbnailsItem> = emptyList()
)

data class ThumbnailsItem(val imageUrl: String? = null)
