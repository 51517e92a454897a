/*
 * Describes a serializable type built from data gathered in a DescriptorBuilder. The builder's
 * element names, optional flags, descriptors and annotations are copied into arrays indexed by
 * element position, along with a name-to-index map and a name set. The per-element getters index
 * straight into those arrays, so an index outside their range throws. Equality compares the serial
 * name, the type parameters, the element count and each element's serial name and kind, while the
 * hash code is computed once, lazily, from the type parameters alone.
 */
package serialization

import internals.DescriptorUtils
import internals.TypedSerializer
import kinds.MessageUtils

class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: MessageUtils,
    override val elementCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder
) : SerialDescriptor, TypedSerializer {
    override val annotations: List<Annotation>
        get() = emptyList()
    override val isInline: Boolean
        get() = false
    override val isNullable: Boolean
        get() = false
    val elementNames: Array<String> = builder.elementNames.toTypedArray()
    val elementsOptionality: BooleanArray = builder.elementOptional.toBooleanArray()
    val typeParameters: Array<SerialDescriptor> = DescriptorUtils.toDescriptorArray(typeParameters)
    private val elementNamesSet: HashSet<String> = builder.elementNames.toHashSet()
    val elementDescriptors: Array<SerialDescriptor> = DescriptorUtils.toDescriptorArray(builder.elementDescriptors)
    val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    /**
     * If a name repeats, toMap keeps the last index: for names [x, y, x], x maps to 2.
     */
    val elementNameToIndexMap: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()
    override fun getElementIndex(name: String): Int {
        // -3 marks a name that is not an element of this descriptor
        return elementNameToIndexMap[name] ?: -3
    }

    override fun getElementName(index: Int): String {
        return elementNames[index];
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return elementAnnotations[index]
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return elementDescriptors[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return elementsOptionality[index]
    }

    /**
     * Descriptors that differ only in name or elements get the same hash; this stays consistent
     * with equals, which also requires equal type parameters.
     */
    val hashCodeLazy = lazy {
        DescriptorUtils.descriptorsHashCode(typeParameters)
    }

    override fun hashCode(): Int {
        return hashCodeLazy.value
    }

    private fun same(other: SerialDescriptor): Boolean {
        return if (other !is GeneratedSerialDescriptor) {
            false
        } else if (serialName != other.serialName) {
            false
        } else if (!typeParameters.contentEquals(other.typeParameters)) {
            false
        } else if (elementCount != other.elementCount) {
            false
        } else {
            // Elements are matched only by their descriptors' serial name and kind; element names,
            // annotations and optional flags are not compared.
            for (i in 0 until elementCount) {

                if (elementDescriptors[i].serialName != other.getElementDescriptor(i).serialName) {
                    return false
                }

                if (elementDescriptors[i].kind != other.getElementDescriptor(i).kind) {
                    return false
                }
            }
            true
        }
    }


    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is GeneratedSerialDescriptor) {
            same(other)
        } else {
            false
        }
    }

    /**
     * For example, a descriptor named P with elements a and b prints as P(a : <descriptor of a>, b
     * : <descriptor of b>).
     */
    override fun toString(): String {
        return (0 until elementCount).joinToString(", ", "$serialName(", ")",  transform =
            { "${this.getElementName(it)} : ${this.getElementDescriptor(it)}" })
    }

    override fun getElementNamesSet(): MutableSet<String> {
        return elementNamesSet
    }
}
