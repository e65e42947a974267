/*
 * Abstract module whose subclasses must return a non-null set of supported classes.
 */
package changeorientation;

import android.support.annotation.NonNull;

import java.util.Set;

public abstract class SupportedClassesProvider extends BaseModule {
    public abstract @NonNull
    Set<Class<?>> getSupportedClasses();
}
