package uk.co.dalsanor.imagitechlibrary.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnceForever(observer: (T) -> Unit) {
    observeForever(object : Observer<T>{
        override fun onChanged(o: T) {
            // Removed before delivering, so a value set from inside the callback does not reach it
            // a second time.
            this@observeOnceForever.removeObserver(this)
            observer.invoke(o)
        }

    })
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T>{
        override fun onChanged(o: T) {
            this@observeOnce.removeObserver(this)
            observer.invoke(o)
        }
    })
}

fun <T> LiveData<T>.observeOnceNullable(lifecycleOwner: LifecycleOwner, observer: (T?) -> Unit) {
    observe(lifecycleOwner, object : Observer<T>{
        override fun onChanged(o: T) {
            observer.invoke(o)
            this@observeOnceNullable.removeObserver(this)
        }
    })
}

/**
 * Values that fail the predicate are ignored; the first one that passes is delivered, then
 * observing stops.
 */
fun <T> LiveData<T>.observeUntil(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit,
    predicate: (T) -> Boolean
) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(o: T) {
            if (predicate(o)) {
                observer.invoke(o)
                this@observeUntil.removeObserver(this)
            }
        }
    })
}

/**
 * Combines two LiveData objects into a LiveData emitting a pair of their values each time
 * either is updated. Will not emit a value until both sources have a non-null value.
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    // Latest values live in this closure, so each zipped result tracks its own pair.
    var latestA: A? = null
    var latestB: B? = null
    val result = MediatorLiveData<Pair<A, B>>()

    fun update() {
        // Only emit when both sources have a value.
        val aVal = latestA
        val bVal = latestB
        // A source that emits null holds back further pairs until it is non-null again.
        if (aVal != null && bVal != null) result.value = Pair(aVal, bVal)
    }

    result.addSource(a) { latestA = it; update() }
    result.addSource(b) { latestB = it; update() }
    return result
}

/**
 * Extension form of [zipLiveData] with this LiveData as the first source.
 */
fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Pair<A, B>> = zipLiveData(this, b)

/**
 * Debounces a LiveData so rapid successive updates only emit after the given timeout.
 */
fun <T> LiveData<T>.debounce(timeoutMs: Long = 1000L): MediatorLiveData<T> {
    val mediator = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    // Reads the source's value when the timer fires, not the value that scheduled it.
    val runnable = Runnable { mediator.value = this.value }

    mediator.addSource(this) {
        // Each update cancels the pending emit. With 1000 ms, updates at 0, 500 and 900 ms emit
        // once, at 1900 ms.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, timeoutMs)
    }
    return mediator
}
