/* Stand-in for the minified RxJava Action (io.reactivex.functions.Action). */
package ic;

public interface a_2 extends io.reactivex.functions.Action {
}
