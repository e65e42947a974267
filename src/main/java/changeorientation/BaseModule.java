/*
 * Base type with no members; SupportedClassesProvider extends it.
 */
package changeorientation;

public abstract class BaseModule {
}
