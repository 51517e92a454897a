package events

import analytics.Analytics

/** Reports an event with its parameters ("name" reportEvent params). */
infix fun String.reportEvent(params: Map<String, String>) = Analytics.logEvent(this, params)
