package app.config

/**
 * A config with the time it was fetched.
 */
interface TimestampedConfig {
    val timestamp: Long
}
