/*
 * Lets any Iterable serve where an IterableSource is expected; iterator() returns whatever the
 * wrapped Iterable produces, and nothing is cached between calls.
 */
package changeorientation;

import java.util.Iterator;

/**
 * An {@link IterableSource} that wraps an existing {@link Iterable}.
 */
public final class IterableAdapter implements Iterable {
    public final Iterable iterable;

    public IterableAdapter(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public Iterator iterator() {
        return iterable.iterator();
    }
}
