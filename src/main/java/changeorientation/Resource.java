/*
 * A loaded value.
 */
package changeorientation;

public interface Resource<Z> {
    Z get();
}
