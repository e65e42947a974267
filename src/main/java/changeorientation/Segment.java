/*
 * One piece of a Buffer: the bytes of data from pos up to limit are unread; next links the chain.
 */
package changeorientation;

public final class Segment {
    public static final int SIZE = 8192;
    public byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public Segment next;

    public Segment next() {
        return next;
    }
}
