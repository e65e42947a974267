/*
 * Holds a map from MultiClassKey to lists of classes, plus an atomic slot for a single pending
 * key; both start empty.
 */
package changeorientation;

import android.support.v4.util.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ModelDecoderRegistry {
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> supportedClasses = new ArrayMap<>();

    public ModelDecoderRegistry() {
    }
}
