/*
 * Hexadecimal digits, read by KeyedLruCache.Key when its class loads.
 */
package changeorientation;

public final class CharTable {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
