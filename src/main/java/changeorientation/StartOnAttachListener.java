/*
 * Starts each lifecycle owner as soon as it is attached and does nothing on detach, so owners are
 * never stopped here.
 */
package changeorientation;

import android.support.annotation.NonNull;

public class StartOnAttachListener implements LifecycleHost {
    @Override
    public void attach(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.onStart();
    }

    @Override
    public void detach(@NonNull LifecycleOwner lifecycleOwner) {
        // no-op
    }
}
