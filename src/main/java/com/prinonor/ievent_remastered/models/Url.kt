/*
 * Wraps a single non-null url string.
 */
package com.prinonor.ievent_remastered.models

data class Url(val url: String)
