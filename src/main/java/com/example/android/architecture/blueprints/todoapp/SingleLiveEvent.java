package com.example.android.architecture.blueprints.todoapp;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and dialog messages.
 * <p>
 * Each value set is delivered once: an observer that subscribes again after a configuration change
 * does not receive it a second time. Only one observer is notified of each change.
 * <p>
 * Note that only calling {@link #setValue(Object)}, {@link #postValue(Object)} or {@link #call()}
 * emits an event.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Set by every new value and cleared by the first observer that receives it.
     */
    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, t -> {
            // Only the first observer to see a new value passes it on.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // postValue ends up here on the main thread, so posted values are marked too.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void or Unit, to make calls cleaner.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
