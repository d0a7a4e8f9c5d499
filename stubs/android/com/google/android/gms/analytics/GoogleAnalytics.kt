/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics 8.4.0, whose
 * play-services-basement 8.4.0 can't share the class path with firebase's 18.9.0): trackers accept
 * hits built with HitBuilders and only log them; nothing is sent.
 */
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {
    fun newTracker(configResId: Int) = Tracker()

    companion object {
        private val default by lazy { GoogleAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = default
    }
}

class Tracker internal constructor() {
    fun send(params: Map<String, String>) {
        Log.d("Tracker", "hit $params")
    }
}

class HitBuilders {
    class EventBuilder {
        private val params = hashMapOf("&t" to "event")

        fun setCategory(category: String) = apply { params["&ec"] = category }

        fun setAction(action: String) = apply { params["&ea"] = action }

        fun setLabel(label: String) = apply { params["&el"] = label }

        fun setValue(value: Long) = apply { params["&ev"] = value.toString() }

        fun build(): Map<String, String> = HashMap(params)
    }
}
