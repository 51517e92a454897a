/* Stand-in for the interface the data-binding compiler generates in every app (it lists the app's binding adapters; this app has none). */
package androidx.databinding;

public interface DataBindingComponent {
}
