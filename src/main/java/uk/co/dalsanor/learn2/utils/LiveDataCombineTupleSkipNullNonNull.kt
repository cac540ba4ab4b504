/*
 * Merges two or three LiveData sources into one LiveData of a Pair or Triple, which emits only
 * while every source holds a non-null value. Each combiner first seeds the mediator from the
 * sources' current values. It then registers one mediator source per input, and that callback
 * reads the other inputs' current values. setValueIfNotEqual drops a new tuple that equals the
 * last one.
 */
package uk.co.dalsanor.learn2.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value only when it differs from the current one.
 */
internal fun <T> MutableLiveData<T>.setValueIfNotEqual(value: T) {
    // True when both refer to the same object, or a is non-null and equals b, so two nulls count
    // as equal.
    fun objectsEquals(a: T?, b: T?): Boolean = a === b || (a != null && a == b)
    if (!objectsEquals(getValue(), value)) this.value = value
}

/**
 * Returns a [LiveData] that can only emit when both of other [LiveData]s hold non-null values.
 */
fun <T1, T2> combineTupleSkipNullNotNull(f1: LiveData<T1>, f2: LiveData<T2>): LiveData<Pair<T1, T2>> =
    MediatorLiveData<Pair<T1, T2>>().apply {
        // Seeding here gives observers a combined value at once if both sources already hold
        // values.
        val v1 = f1.value
        val v2 = f2.value
        if (v1 != null && v2 != null) {
            setValueIfNotEqual(Pair(v1, v2))
        }
        addSource(f1) {
            val current2 = f2.value
            // A null from either source leaves the last combined value in place instead of
            // clearing it.
            if (it != null && current2 != null) setValueIfNotEqual(Pair(it, current2))
        }
        addSource(f2) {
            val current1 = f1.value
            if (current1 != null && it != null) setValueIfNotEqual(Pair(current1, it))
        }
    }

fun <T1, T2, T3> combineTupleSkipNullNotNull(
    f1: LiveData<T1>,
    f2: LiveData<T2>,
    f3: LiveData<T3>
): LiveData<Triple<T1, T2, T3>> =
    MediatorLiveData<Triple<T1, T2, T3>>().apply {
        val v1 = f1.value
        val v2 = f2.value
        val v3 = f3.value
        if (v1 != null && v2 != null && v3 != null) {
            setValueIfNotEqual(Triple(v1, v2, v3))
        }
        addSource(f1) {
            val current2 = f2.value
            val current3 = f3.value
            if (it != null && current2 != null && current3 != null) setValueIfNotEqual(
                Triple(
                    it,
                    current2,
                    current3
                )
            )
        }
        addSource(f2) {
            val current1 = f1.value
            val current3 = f3.value
            if (current1 != null && it != null && current3 != null) setValueIfNotEqual(Triple(current1, it, current3))
        }
        addSource(f3) {
            val current1 = f1.value
            val current2 = f2.value
            if (current1 != null && current2 != null && it != null) setValueIfNotEqual(Triple(current1, current2, it))
        }
    }
