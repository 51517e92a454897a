/* Stand-in for a minified HTTP header list (OkHttp's Headers.Builder namesAndValues). */
package app.http

class HeaderList {
    val relayHeaders: MutableList<String> = ArrayList()
}
