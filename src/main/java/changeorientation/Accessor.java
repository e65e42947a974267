/*
 * Adds const and lateinit flags and a nested listener type to Expression.
 */
package changeorientation;

/** A property accessor. */
public interface Accessor<V> extends Expression<V> {

    public static interface Listener extends Observer {
    }

    boolean isConst();
    boolean isLateinit();

}
