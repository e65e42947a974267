/*
 * Holds a map from data class to rewinder factory, plus a fallback factory that wraps any object
 * in a ValueHolder whose read returns that same object and whose cleanup does nothing.
 */
package changeorientation;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TypeFactoryRegistry {
    public static final DataRewinder.RewinderFactory<?> UNKNOWN_FACTORY = new DataRewinder.RewinderFactory<Object>() {
        @Override
        @NonNull
        public Class<Object> getDataClass() {
            // The fallback factory is bound to no particular class, so asking it for one throws.
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        @NonNull
        public DataRewinder<Object> build(@NonNull Object data) {
            return new ValueHolder(data);
        }
    };

    /**
     * Starts empty; nothing in this class adds entries.
     */
    public final Map<Class<?>, DataRewinder.RewinderFactory<?>> factories = new HashMap<>();

    public static final class ValueHolder implements DataRewinder<Object> {
        public final Object data;

        public ValueHolder(@NonNull Object data) {
            this.data = data;
        }

        @Override
        @NonNull
        public Object read() {
            return data;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }
    }
}
