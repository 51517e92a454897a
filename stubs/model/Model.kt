/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package model

class TriggeredMessage(val message: Any?, val trigger: Any?)

interface MessageCache
