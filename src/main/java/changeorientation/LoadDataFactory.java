/*
 * Builds the Resource for a model by handing the model to the loader when it is read.
 */
package changeorientation;

public final class LoadDataFactory {
    public static Resource create(final Object model, final DelegateLoader loader) {
        return new Resource() {
            @Override
            public Object get() {
                return loader.load(model);
            }
        };
    }
}
