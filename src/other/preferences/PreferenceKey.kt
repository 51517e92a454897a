package preferences

/**
 * Key for accessing typed preference data.
 *
 * @param name identifier of the key
 */
class PreferenceKey<T>(val name: String) {
    /**
     * Keys match by name alone, so the type argument is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return other is PreferenceKey<*> && this.name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
