/*
 * Tells whether it handles a model and builds the Resource that loads it.
 */
package changeorientation;

import com.bumptech.glide.load.Options;

public interface ModelLoader {
    boolean handles(Object model, Options options);

    Resource buildLoadData(Object model, int width, int height, Options options);
}
