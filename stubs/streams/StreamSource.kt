/* Stand-in for a minified Rx single source type (RxJava's SingleSource). */
package streams

typealias StreamSource = io.reactivex.SingleSource<*>
