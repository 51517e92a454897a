/*
 * Pairs a required string tag with a value that may be null.
 */
package app.dispatch2

class TaggedValue (val tag:String, val value:String?) {
}
