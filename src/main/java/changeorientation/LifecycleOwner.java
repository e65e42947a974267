/*
 * Something that starts when a LifecycleHost attaches it.
 */
package changeorientation;

public interface LifecycleOwner {
    void onStart();
}
