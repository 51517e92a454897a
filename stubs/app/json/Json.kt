/* Stand-in names for Gson internals (library branch of DispatchCallback): ObjectConstructor and LinkedTreeMap, handing on to the real Gson. */
package app.json

typealias ObjectConstructor = com.google.gson.internal.ObjectConstructor<Any>

typealias OrderedMap = com.google.gson.internal.LinkedTreeMap<Any?, Any?>
