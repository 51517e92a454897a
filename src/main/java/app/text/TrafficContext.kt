/*
 * Pairs a view scope with an optional folder name as immutable data.
 */
package app.text

import speech.ViewType

data class TrafficContext(
    val scope: ViewType,
    val folderName: String?
)
