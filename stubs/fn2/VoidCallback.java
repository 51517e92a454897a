/* Stand-in for a renamed no-argument callback (Kotlin's () -> Unit). */
package fn2;

public interface VoidCallback {
    void invoke();
}
