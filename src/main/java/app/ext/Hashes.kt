package app.ext

import hash.HashUtil

/**
 * The hash under which an identifier is reported to analytics and crash reports; empty text
 * gives an empty hash.
 */
fun hashString(text: String): String = HashUtil.md5(text)
