/*
 * Stand-in for the data-binding library's binding type, which no registry serves here.
 */
package android.databinding;

public abstract class ViewDataBinding {
}
