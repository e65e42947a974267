/*
 * Final concrete builder that binds RequestBuilderBase's self type to itself, adding nothing.
 */
package changeorientation;

public final class RequestBuilder<TranscodeType> extends RequestBuilderBase<RequestBuilder<TranscodeType>, TranscodeType> {
}
