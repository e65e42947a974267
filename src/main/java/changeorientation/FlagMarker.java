/*
 * Has no members; classes implement it only to carry this type.
 */
package changeorientation;

public interface FlagMarker {}
