/*
 * Marks a type that is both a ValueEncoder and a ValueDecoder.
 */
package changeorientation;

public interface ValueCodec<T> extends ValueEncoder, ValueDecoder {
}
