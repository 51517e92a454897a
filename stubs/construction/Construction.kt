/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package construction

abstract class InstanceAllocator {
    abstract fun allocate(type: Class<*>): Any?

    companion object {
        @JvmField
        var instance: InstanceAllocator = object : InstanceAllocator() {
            override fun allocate(type: Class<*>): Any? = type.getDeclaredConstructor().newInstance()
        }
    }
}
