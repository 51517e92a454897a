// TEMP-PLACEHOLDER
package androidx.appcompat.app

class r(val kind: Int, val a: Any?, val b: Any?) : Runnable {
    override fun run() {}
}
