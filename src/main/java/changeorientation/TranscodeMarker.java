/*
 * Declares no members; its type parameter R is the only thing it carries.
 */
package changeorientation;

public interface TranscodeMarker<R> {}
