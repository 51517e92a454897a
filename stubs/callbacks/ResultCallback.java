/* Stand-in for AndroidX's ActivityResultCallback under another name (callbacks.ResultCallback). */
package callbacks;

import androidx.activity.result.ActivityResultCallback;

public interface ResultCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
