/*
 * Attaches and detaches LifecycleOwners; StartOnAttachListener starts each one it attaches.
 */
package changeorientation;

import android.support.annotation.NonNull;

public interface LifecycleHost {
    void attach(@NonNull LifecycleOwner lifecycleOwner);

    void detach(@NonNull LifecycleOwner lifecycleOwner);
}
