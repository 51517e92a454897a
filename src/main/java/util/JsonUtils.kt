package util

import com.google.gson.JsonObject

object JsonUtils {
    /**
     * The object's entries as strings (a non-string value as its JSON text).
     */
    @JvmStatic
    fun toMap(json: JsonObject): Map<String, String> =
        json.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }
}
