/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: androidx.webkit's start-up callback. */
package initcallbacks

interface InitCallback
