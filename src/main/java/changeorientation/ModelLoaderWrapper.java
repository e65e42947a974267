/*
 * Adapts a DelegateLoader into a ModelLoader for ModelData models; buildLoadData passes the
 * unwrapped model together with the delegate to LoadDataFactory.
 */
package changeorientation;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;

public final class ModelLoaderWrapper implements ModelLoader {
    public final DelegateLoader delegate;

    public ModelLoaderWrapper(DelegateLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(@NonNull Object model, @NonNull Options options) {
        // The cast throws ClassCastException for a model that is not ModelData, so such a model
        // fails here instead of getting false back.
        ModelData modelData = (ModelData) model;
        return true;
    }

    @Override
    public Resource buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        return LoadDataFactory.create(((ModelData)model).getModel(), delegate);
    }
}
