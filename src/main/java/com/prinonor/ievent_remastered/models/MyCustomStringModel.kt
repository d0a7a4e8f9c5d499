/*
 * Wraps a single non-null heading string.
 */
package com.prinonor.ievent_remastered.models

data class MyCustomStringModel(val heading: String)
