package ads.schedule

import com.google.gson.Gson
import org.json.JSONObject

/**
 * Maps a backend answer onto a model; JSON names are the models' property names.
 */
object JsonMapper {
    private val gson = Gson()

    fun <T> fromJson(json: JSONObject, type: Class<T>): T = gson.fromJson(json.toString(), type)
}
