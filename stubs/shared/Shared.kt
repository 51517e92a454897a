/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package shared

interface ImpressionStorage
interface MetricsLogger
interface RateLimit
interface RateLimiter

class DisplayCallbacks(
    val impressions: ImpressionStorage, val clock: clock.TimeSource, val limiter: RateLimiter, val limit: RateLimit,
    val cache: model.MessageCache, val metrics: MetricsLogger, val listeners: util.ListenerRegistry,
    val message: Any?, val trigger: Any?
)

class CursorCallback(val store: Any?, val map: Map<Any?, Any?>, val builder: Any?, val kind: Int)
