/* Stand-in for a minified Rx mapping step (a function returning the next SingleSource). */
package pipelines

interface StepTransform {
    fun invoke(o: Any?): Any?
}
