/*
 * Marker type with no members; ValueCodec extends it.
 */
package changeorientation;

public interface ValueDecoder {
}
