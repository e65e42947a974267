/*
 * Loads the data for a model; LoadDataFactory wraps its answer as a Resource.
 */
package changeorientation;

public interface DelegateLoader {
    Object load(Object model);
}
