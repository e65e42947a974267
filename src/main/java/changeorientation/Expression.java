/*
 * Marker type with no members; Accessor extends it.
 */
package changeorientation;

public interface Expression<V> {
}
