/*
 * Action carrying a SentenceSet, matching State's excludedSentences field.
 */
package app.assistant.state

import action.Action
import sentences.SentenceSet

data class ExcludedSentences(val sentences: SentenceSet) : Action()
