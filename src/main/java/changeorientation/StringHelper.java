/*
 * Starts a StringBuilder holding the given parts one after another.
 */
package changeorientation;

public class StringHelper {
    public static StringBuilder builder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder;
    }
}
