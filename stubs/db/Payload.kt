/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use. */
package db

interface Payload
