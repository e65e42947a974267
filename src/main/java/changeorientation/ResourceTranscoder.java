package changeorientation;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import android.support.annotation.Nullable;

/**
 * Transcodes a resource of one type into a resource of another type.
 *
 * @param <Z>
 * @param <R>
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Returns a {@link Resource} containing the transcoded data, or {@code null}.
   *
   * @param toTranscode The non-null {@link Resource} to transcode.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
