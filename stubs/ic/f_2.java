/* Stand-in for the minified RxJava Consumer (io.reactivex.functions.Consumer). */
package ic;

public interface f_2<T> extends io.reactivex.functions.Consumer<T> {
}
