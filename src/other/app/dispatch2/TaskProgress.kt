/*
 * Pairs a possibly null id with its progress data.
 */
package app.dispatch2

import app.utils.ProgressData

class TaskProgress(
	val id: String?,
	val progress: ProgressData
)
