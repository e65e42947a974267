/*
 * Bytes held in a chain of segments from head; size is the count of unread bytes in the chain.
 */
package changeorientation;

public final class Buffer {
    public Segment head;
    public long size;
}
