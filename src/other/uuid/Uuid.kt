package uuid

import util.AppUtils
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID).
 * A UUID represents a 128-bit value.
 */
class Uuid(mostSigBits: Long, leastSigBits: Long) : Comparable<Uuid>, Serializable {
    /**
     * The most significant 64 bits of this UUID's 128 bit value.
     */
    @JvmField
    val mostSigBits: Long

    /**
     * The least significant 64 bits of this UUID's 128 bit value.
     */
    @JvmField
    val leastSigBits: Long

    init {
        this.mostSigBits = mostSigBits
        this.leastSigBits = leastSigBits
    }

    /**
     * Any direct Java deserialization of this class fails here with InvalidObjectException.
     */
    @Throws(InvalidObjectException::class)
    private fun readObject(ois: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    /**
     * Flipping the sign bit with Long.MIN_VALUE makes the signed compare order the halves as
     * unsigned: 0x8000000000000000 becomes 0 and sorts above 0x7FFFFFFFFFFFFFFF, which becomes -1.
     */
    override operator fun compareTo(other: Uuid): Int {
        if (mostSigBits != other.mostSigBits) {
            return java.lang.Long.compare(mostSigBits xor Long.MIN_VALUE, other.mostSigBits xor Long.MIN_VALUE)
        }
        return java.lang.Long.compare(leastSigBits xor Long.MIN_VALUE, other.leastSigBits xor Long.MIN_VALUE)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj === this) return true
        if (obj !is Uuid) return false
        if (mostSigBits != obj.mostSigBits) return false
        if (leastSigBits != obj.leastSigBits) return false

        return true
    }

    /**
     * Folds all 128 bits into 32, so values that are equal under equals always share a hash.
     */
    override fun hashCode(): Int {
        val hilo = mostSigBits xor leastSigBits
        return (hilo.toInt()) xor (hilo shr 32).toInt()
    }

    override fun toString(): String {
        // 36 bytes are 32 hex digits plus hyphens at indices 8, 13, 18 and 23.
        val buffer = ByteArray(36)

        //  8-4-4-4-12
        AppUtils.encodeBits(mostSigBits, buffer, 0, 0, 4) // most significant bytes 0-3
        buffer[8] = '-'.code.toByte()
        AppUtils.encodeBits(mostSigBits, buffer, 9, 4, 6) // most significant bytes 4-5
        buffer[13] = '-'.code.toByte()
        AppUtils.encodeBits(mostSigBits, buffer, 14, 6, 8) // most significant bytes 6-7
        buffer[18] = '-'.code.toByte()
        AppUtils.encodeBits(leastSigBits, buffer, 19, 0, 2) // least significant bytes 0-1
        buffer[23] = '-'.code.toByte()
        AppUtils.encodeBits(leastSigBits, buffer, 24, 2, 8) // least significant bytes 2-7

        return buffer.decodeToString()
    }

    companion object {
        @JvmField
        val NIL: Uuid = Uuid(0, 0)
    }
}
