/*
 * Reads and writes int, long and string values in a private SharedPreferences file opened through
 * the application context. Every put commits synchronously through one editor created at
 * construction. getInstance builds a new store on every call.
 */
package ads.schedule

import android.content.Context
import android.content.SharedPreferences

class PrefsStore private constructor(context: Context) {

    private val appContext: Context
    private val prefs: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        // Holding the application context rather than the caller's context keeps a short-lived
        // Activity from being retained by the store.
        appContext = context.applicationContext
        prefs = appContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = prefs.edit()
    }

    /**
     * A value stored under the key with another type makes getInt throw ClassCastException, which
     * is caught so the default is returned; getLong and getString have no such catch.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        try {
            return prefs.getInt(key, defaultValue)
        } catch (e: ClassCastException) {
        }

        return defaultValue
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultVal: String): String? {
        return prefs.getString(key, defaultVal)
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    companion object {

        private val PREF_NAME = "AgriSurveyPref"
        private val PRIVATE_MODE = Context.MODE_PRIVATE

        fun getInstance(context: Context): PrefsStore {
            return PrefsStore(context)
        }
    }
}
