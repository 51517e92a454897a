package annotations

/**
 * The JSON name of a field; read by the app's Gson (json.JsonHolder).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(val value: String)
