/*
 * Holds a map from ResourceClassKey to lists of classes, plus an atomic slot for a single pending
 * key; both start empty.
 */
package changeorientation;

import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ModelDecoderRegistry {
    public final AtomicReference<ResourceClassKey> pendingKey = new AtomicReference<>();
    public final ArrayMap<ResourceClassKey, List<Class<?>>> supportedClasses = new ArrayMap<>();

    public ModelDecoderRegistry() {
    }
}
