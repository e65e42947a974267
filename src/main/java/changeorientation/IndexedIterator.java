/*
 * Iterator over int values in which subclasses supply nextInt, next autoboxes that result, and
 * remove always throws.
 */
package changeorientation;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A read-only iterator over primitive int values.
 *
 */
public abstract class IndexedIterator implements Iterator, KMappedMarker {
    /**
     * Returns the next value. This is equivalent to {@link #nextInt}, but boxed into an
     * {@link Integer}.
     */
    @Override


    public Object next() {
        return nextInt();
    }

    public abstract int nextInt();

    @Override
    public void remove() {
        // Removal always fails, so this iterator never changes the underlying data.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
