/*
 * Extends DeclarationContainer with one accessor that returns a resource class.
 */
package changeorientation;

public interface ClassProvider extends DeclarationContainer {
    Class<?> getResourceClass();
}
