/*
 * The model that ModelLoaderWrapper receives, wrapping the value handed to its DelegateLoader.
 */
package changeorientation;

public interface ModelData {
    Object getModel();
}
