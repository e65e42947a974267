/*
 * Declares an empty marker interface with no members.
 */
package changeorientation;

public interface PhotoSource {
}
