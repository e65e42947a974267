/*
 * Holds a public, initially empty, mutable list of Glide ImageHeaderParser instances; the
 * constructor adds none.
 */
package changeorientation;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public ImageHeaderParserRegistry() {
    }
}
