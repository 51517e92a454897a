/* Stand-in for datatransport's Transformer under a renamed form (library branch of DispatchCallback): apply(value). */
package app.transform

interface ValueTransformer {
    fun apply(o: Any): Any
}
