/*
 * Keeps emptied segments for reuse, up to MAX_SIZE bytes in all.
 */
package changeorientation;

public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;
    public static Segment next;
    public static long byteCount;

    public static synchronized void recycle(Segment segment) {
        segment.next = null;
        segment.pos = 0;
        segment.limit = 0;
        if (byteCount + Segment.SIZE > MAX_SIZE) return;
        byteCount += Segment.SIZE;
        segment.next = next;
        next = segment;
    }
}
