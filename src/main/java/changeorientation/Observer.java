/*
 * Marker type with no members; Accessor.Listener extends it.
 */
package changeorientation;

public interface Observer {
}
