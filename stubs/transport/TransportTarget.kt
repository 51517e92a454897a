/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package transport

class TransportTarget(val backendName: String?, val priority: Any?, val extras: ByteArray?) {
    class Builder {
        private var backendName: String? = null
        var priority: Any? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }
        fun build() = TransportTarget(backendName, priority, extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
