/*
 * Implementations must accept a null argument, as the annotation allows.
 */
package changeorientation;

import android.support.annotation.Nullable;

/**
 * Tests whether an arbitrary object matches.
 */
public interface ObjectMatcher {
    boolean matches(@Nullable Object o);
}
