/* Stand-in names for WorkManager's result types as the minified code names them. */
package work


class SuccessResult
class FailureResult
