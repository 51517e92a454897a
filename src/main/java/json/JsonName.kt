package json

/**
 * The JSON name of an IWA traffic message's field; read by the app's Gson (json.JsonHolder).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonName(val value: String)
