/*
 * Base type with no members of RequestBuilder, typed by the builder itself and what it loads.
 */
package changeorientation;

public abstract class RequestBuilderBase<CHILD extends RequestBuilderBase<CHILD, T>, T> {
}
