/*
 * Declares no members; it exists only as a type for implementers to declare.
 */
package changeorientation;

public interface ConfigMarker {}
