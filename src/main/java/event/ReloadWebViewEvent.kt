// TEMP-PLACEHOLDER
package event

/** Placeholder (main group): reload the web mail. */
class ReloadWebViewEvent
