// TEMP-PLACEHOLDER
package androidx.appcompat.app

class v_2(val kind: Int, @JvmField val n: Any?)
