/*
 * Sends the app's log calls to Timber through a single object. The short and long method names all
 * lead to Timber's debug, info, warn or error calls. The six fields all refer to this same object,
 * so Java code can reach it as a static field under any of those names.
 */
package logging

import timber.log.Timber

/**
 * The app's logger, over Timber. The code reaches the one instance under several names
 * (LOG, instance, log, logger, root, tree).
 */
object Logger2 {
    @JvmField val LOG = this
    @JvmField val instance = this
    @JvmField val log = this
    @JvmField val logger = this
    @JvmField val root = this
    @JvmField val tree = this

    /**
     * The message is turned into a string before Timber formats it with args, so a null message is
     * logged as "null".
     */
    @JvmStatic fun debug(message: Any?, vararg args: Any?) = Timber.d(message.toString(), *args)
    @JvmStatic fun d(message: Any?, vararg args: Any?) = debug(message, *args)
    @JvmStatic fun log(message: Any?, vararg args: Any?) = debug(message, *args)
    @JvmStatic fun info(message: Any?, vararg args: Any?) = Timber.i(message.toString(), *args)
    @JvmStatic fun i(message: Any?, vararg args: Any?) = info(message, *args)
    @JvmStatic fun warn(message: Any?, vararg args: Any?) = Timber.w(message.toString(), *args)
    @JvmStatic fun logWarning(message: Any?, vararg args: Any?) = warn(message, *args)
    /**
     * A Throwable is logged with its stack trace and any args are dropped. Anything else is
     * formatted like the other levels.
     */
    @JvmStatic fun error(message: Any?, vararg args: Any?) =
        if (message is Throwable) Timber.e(message) else Timber.e(message.toString(), *args)
    @JvmStatic fun logError(message: Any?, vararg args: Any?) = error(message, *args)
    @JvmStatic fun logException(e: Throwable) = Timber.e(e)
    @JvmStatic fun report(e: Any?, vararg args: Any?) = error(e, *args)
}
