/*
 * Defines a reader that returns data from an underlying resource and must be cleaned up, plus a
 * factory that builds one reader per data object and reports its data class.
 */
package changeorientation;

import android.support.annotation.NonNull;

import java.io.IOException;

public interface DataRewinder<T> {

  /**
   * Reads data from the underlying resource.
   */
  @NonNull
  T read() throws IOException;

  /**
   * Cleans up any resources used by the rewinder.
   */
  void cleanup();

  interface RewinderFactory<T> {

    @NonNull
    DataRewinder<T> build(@NonNull T data);

    @NonNull
    Class<T> getDataClass();
  }
}
