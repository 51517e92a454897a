package app.config

/**
 * No config has been stored yet; it counts as fetched never.
 */
class ConfigNotReady : TimestampedConfig {
    override val timestamp: Long = 0L
}
