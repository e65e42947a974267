/*
 * Marker type with no members; ClassProvider extends it.
 */
package changeorientation;

public interface DeclarationContainer {
}
