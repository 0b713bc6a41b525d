/*
 * Derives new LiveData from an existing one through MediatorLiveData, which forwards source
 * changes only while the result has active observers. map applies a function to each source value.
 * switchMap uses each source value to pick an inner LiveData and relays that inner LiveData's
 * values, dropping the previous one when a different instance is chosen. Both must run on the main
 * thread because addSource and setValue require it.
 */
package android.arch.lifecycle;

import android.arch.core.util.Function;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Transformations {

    private Transformations() {
    }

    @MainThread
    public static <X, Y> LiveData<Y> map(@NonNull LiveData<X> source, @NonNull final Function<X, Y> mapFunction) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(@Nullable X x) {
                // setValue runs on every source change, even when the function returns an equal
                // value, and a null source value is passed straight to the function.
                result.setValue(mapFunction.apply(x));
            }
        });
        return result;
    }

    @MainThread
    public static <X, Y> LiveData<Y> switchMap(@NonNull LiveData<X> source, @NonNull final Function<X, LiveData<Y>> switchMapFunction) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            // The inner LiveData currently wired into result; it starts null, so the first
            // non-null choice is always added.
            LiveData<Y> mSource;

            @Override
            public void onChanged(@Nullable X x) {
                LiveData<Y> newLiveData = switchMapFunction.apply(x);
                // The same instance returned again is skipped, since calling addSource a second
                // time on one source with a new observer throws IllegalArgumentException.
                if (mSource == newLiveData) {
                    return;
                }
                if (mSource != null) {
                    // The old inner source is removed before the new one is added, so its later
                    // values cannot reach result.
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                // A null choice leaves result with no inner source, and result keeps its last
                // value until a later source value selects a non-null LiveData.
                if (mSource != null) {
                    result.addSource(mSource, new Observer<Y>() {
                        @Override
                        public void onChanged(@Nullable Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
