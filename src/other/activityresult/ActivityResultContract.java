/*
 * Declares the two steps that subclasses must supply: building an Intent from an input, and
 * turning a result code and Intent into an output.
 */
package activityresult;

import android.content.Intent;

import androidx.appcompat.app.x_2;
import androidx.fragment.app.e0_2;

public abstract class ActivityResultContract<I, O> {

   public abstract Intent createIntent(e0_2 context,
      I input);

  public abstract O parseResult(int resultCode,
      Intent intent);

  /**
   * Returns null unless a subclass overrides it.
   */
  public x_2 b(e0_2 context, I input) {
    return null;
  }
}
