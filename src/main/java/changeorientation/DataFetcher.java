package changeorientation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data of type {@code T}.
 *
 * @param <T> The type of data that will ultimately be returned.
 */
public interface DataFetcher<T> {
    /**
     * Receives the loaded data, or the exception when the load fails.
     */
    interface DataCallback<T> {

        /**
         * Called with the loaded data.
         *
         * @param data The loaded data, may be null.
         */
        void onDataReady(@Nullable T data);

        /**
         * Called when the load fails.
         *
         * @param e a non-null {@link Exception} indicating why the load failed.
         */
        void onLoadFailed(@NonNull Exception e);
    }

    /**
     * Fetch data from which a resource can be decoded.
     *
     * @param priority The priority with which the request should be completed.
     * @param callback The callback to use when the request is complete.
     */
    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    /**
     * Cleanup or recycle any resources used by this data fetcher.
     */
    void cleanup();

    /**
     * Returns the class of the data this DataFetcher will attempt to obtain.
     */
    @NonNull
    Class<T> getDataClass();

    /**
     * Returns the {@link DataSource} this DataFetcher will return data from.
     */
    @NonNull
    DataSource getDataSource();

    /**
     * Attempt to cancel the current load.
     */
    void cancel();
}
