/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package metrics

enum class DropReason { MESSAGE_TOO_OLD }

class MetricsSnapshot
