/* Stand-in for the minified AppCompatActivity base (androidx.appcompat.app.m_2): the real
   AppCompatActivity with the short members the activity calls (m lifecycle, g register for a
   result, h fragment manager, e back-press dispatcher). */
package androidx.appcompat.app;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class m_2 extends AppCompatActivity {

    /** The activity's lifecycle: a(observer) adds an observer. */
    public final Lifecycle m = new Lifecycle(this);

    public static final class Lifecycle {
        private final LifecycleOwner owner;

        Lifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        public void a(LifecycleObserver observer) {
            owner.getLifecycle().addObserver(observer);
        }
    }

    /** The back-press dispatcher: a(owner, callback) adds a callback. */
    public static final class BackDispatcher {
        private final OnBackPressedDispatcher dispatcher;

        BackDispatcher(OnBackPressedDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
            dispatcher.addCallback(owner, callback);
        }
    }

    public final <I, O> ActivityResultLauncher<I> g(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, callback);
    }

    public final FragmentManager h() {
        return getSupportFragmentManager();
    }

    public final BackDispatcher e() {
        return new BackDispatcher(getOnBackPressedDispatcher());
    }
}
