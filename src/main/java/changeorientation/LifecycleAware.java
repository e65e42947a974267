/*
 * Combines LifecycleOwner with a nested ElementFactory interface that has no members.
 */
package changeorientation;

public interface LifecycleAware extends LifecycleOwner {
    interface ElementFactory{
    }
}
