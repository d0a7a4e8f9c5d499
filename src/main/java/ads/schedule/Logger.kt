/*
 * Writes debug and info messages to the Android log only while a private constant flag, set to
 * true, allows it.
 */
package ads.schedule

import android.util.Log

object Logger {

    private val DEBUG = true

    fun debug(tag: String, msg: String) {
        if (DEBUG) {
            Log.d(tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (DEBUG) {
            Log.i(tag, msg)
        }
    }
}
