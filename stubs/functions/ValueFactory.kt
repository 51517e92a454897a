/* Stand-in name for a Kotlin function of no arguments (kotlin Function0) as crashlytics g_2 names it. */
package functions

typealias ValueFactory<T> = () -> T
