/*
 * Stand-in for the data-binding library's component type, which no registry serves here.
 */
package android.databinding;

public interface DataBindingComponent {
}
