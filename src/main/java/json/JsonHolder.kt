package json

import annotations.JsonKey
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's shared Gson. Besides Gson's own @SerializedName it reads the field names the code
 * gives with @JsonKey, @JsonField or @JsonName.
 */
object JsonHolder {
    @JvmField
    val gson: Gson = GsonBuilder().setFieldNamingStrategy { field ->
        field.getAnnotation(JsonKey::class.java)?.value
            ?: field.getAnnotation(JsonField::class.java)?.value
            ?: field.getAnnotation(JsonName::class.java)?.value
            ?: FieldNamingPolicy.IDENTITY.translateName(field)
    }.create()

    @JvmField
    val instance: Gson = gson
}
